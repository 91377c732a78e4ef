package com.software.malataedu.homeworkdog.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.software.malataedu.homeworkdog.engine.EngineFile;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Mp3ConvertThreadTest
{
	/** Converts one second of recorded 16 kHz mono PCM (a 440 Hz tone) and checks the MP3 start. */
	@Test
	public void convertsTheRecordingToMp3() throws Exception
	{
		EngineFile.initEngine(RuntimeEnvironment.getApplication(), "");
		RecordPopup popup = new RecordPopup(Robolectric.setupActivity(Activity.class), null);
		DataOutputStream pcm = new DataOutputStream(new FileOutputStream(popup.tempPath));
		for (int i = 0; i < 16000; i++)
			pcm.writeShort(Short.reverseBytes((short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 16000))));
		pcm.close();

		Mp3ConvertThread thread = new Mp3ConvertThread(popup);
		thread.start();
		thread.join();

		byte[] head = new byte[3];
		FileInputStream mp3 = new FileInputStream(popup.mp3Path);
		mp3.read(head);
		mp3.close();
		boolean frame = (head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0;
		assertTrue(frame || new String(head, "ISO-8859-1").equals("ID3"));
	}
}
