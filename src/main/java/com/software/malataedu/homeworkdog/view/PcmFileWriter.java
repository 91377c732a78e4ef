/*
 * A Runnable that copies samples from the recorder's audioRecord into a file until the recorder's
 * recording flag is cleared; the recorder owns the buffer, the record object and the flag.
 */
package com.software.malataedu.homeworkdog.view;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class PcmFileWriter implements Runnable {
	final RecordPopup recorder;
	private final File outputFile;

	PcmFileWriter(RecordPopup recorder, File outputFile) {
		this.recorder = recorder;
		this.outputFile = outputFile;
	}

	// Writes the recorded 16-bit samples to the file for as long as recording is on.
	@Override
	public final void run() {
		DataOutputStream output = null;
		try {
			output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(this.outputFile)));
			// The flag is checked only between reads, so stopping waits for the read in progress
			// to return, and a read count of zero or less writes nothing.
			while (this.recorder.recording) {
				int read = this.recorder.audioRecord.read(this.recorder.buffer, 0, this.recorder.buffer.length);
				for (int i = 0; i < read; i++) {
					// writeShort stores each sample as two bytes, high byte first, so a read of
					// 1024 samples adds 2048 bytes.
					output.writeShort(this.recorder.buffer[i]);
				}
			}
		} catch (IOException e) {
			Log.e("test", e.getMessage());
		} finally {
			// Flush and close still run after an IOException, and close sits in an inner finally
			// so it runs even if flush fails.
			if (output != null) {
				try {
					output.flush();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				} finally {
					try {
						output.close();
					} catch (IOException ioe2) {
						ioe2.printStackTrace();
					}
				}
			}
		}
	}
}
