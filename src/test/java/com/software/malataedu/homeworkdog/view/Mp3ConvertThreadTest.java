package com.software.malataedu.homeworkdog.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.software.malataedu.homeworkdog.engine.EngineFile;

import de.sciss.jump3r.Main;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Mp3ConvertThreadTest
{
	/**
	 * Converts one second of 16 kHz mono PCM (a 440 Hz tone), written as PcmFileWriter writes it,
	 * decodes the MP3 again and checks that the tone carries most of the decoded signal.
	 */
	@Test
	public void convertsTheRecordingToMp3ThatKeepsTheTone() throws Exception
	{
		EngineFile.initEngine(RuntimeEnvironment.getApplication(), "");
		// The popup gives the paths: tempPath is the PCM input and mp3Path the MP3 output.
		RecordPopup popup = new RecordPopup(Robolectric.setupActivity(Activity.class), null);
		DataOutputStream pcm = new DataOutputStream(new FileOutputStream(popup.tempPath));
		// 16000 samples is one second at 16 kHz; amplitude 8000 stays well inside the 16-bit
		// range, and writeShort writes big-endian.
		for (int i = 0; i < 16000; i++)
			pcm.writeShort((short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000)));
		pcm.close();

		Mp3ConvertThread thread = new Mp3ConvertThread(popup);
		thread.start();
		// join waits until the conversion has finished writing the MP3.
		thread.join();

		// decodes to a WAV (16-bit little-endian after its 44-byte header), then compares the
		// Goertzel power at 440 Hz with the power of the whole decoded signal
		String wav = popup.mp3Path + ".wav";
		new Main().run(new String[] { "--decode", popup.mp3Path, wav });
		ByteBuffer samples = ByteBuffer.wrap(Files.readAllBytes(Paths.get(wav))).order(ByteOrder.LITTLE_ENDIAN);
		samples.position(44);
		// coeff = 2cos(2π·440/16000), about 1.970.
		double s1 = 0, s2 = 0, energy = 0, coeff = 2 * Math.cos(2 * Math.PI * 440 / 16000);
		int n = 0;
		for (; samples.remaining() >= 2; n++)
		{
			double x = samples.getShort();
			double s = x + coeff * s1 - s2;
			s2 = s1;
			s1 = s;
			energy += x * x;
		}
		// Scaled by 2/n so that a pure tone of amplitude A gives about A²·n/2, the same as its
		// energy, making the share near 1.
		double tone = (s1 * s1 + s2 * s2 - coeff * s1 * s2) * 2 / n;
		// At least 15000 of the 16000 samples must come back.
		assertTrue("decoded " + n + " samples", n >= 15000);
		assertTrue("tone share " + tone / energy, tone / energy > 0.8);
	}
}
