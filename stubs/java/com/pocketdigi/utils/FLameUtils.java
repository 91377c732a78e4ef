package com.pocketdigi.utils;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

/**
 * Stand-in for the LAME (JNI) MP3 encoder: hands on to de.sciss:jump3r. It encodes the raw PCM that
 * RecordPopup records (16 kHz, mono, 16-bit big-endian, as PcmFileWriter's DataOutputStream writes) to a 32 kbit/s MP3.
 */
public class FLameUtils {
	public FLameUtils(byte unused) {
	}

	/** Encodes the raw PCM file at pcmPath to an MP3 at mp3Path; false on any failure. */
	public boolean a(String pcmPath, String mp3Path) {
		LameEncoder encoder = new LameEncoder(new AudioFormat(16000f, 16, 1, true, true), 32,
				LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
		try {
			InputStream in = new FileInputStream(pcmPath);
			OutputStream out = new FileOutputStream(mp3Path);
			byte[] pcm = new byte[encoder.getPCMBufferSize()];
			byte[] mp3 = new byte[encoder.getMP3BufferSize()];
			int n;
			while ((n = in.read(pcm)) > 0) {
				out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, n & ~1, mp3));
			}
			out.write(mp3, 0, encoder.encodeFinish(mp3));
			in.close();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			encoder.close();
		}
	}
}
