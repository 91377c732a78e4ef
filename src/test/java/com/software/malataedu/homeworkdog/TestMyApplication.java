package com.software.malataedu.homeworkdog;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * The host's part: Robolectric runs the app with this application, which first gives the device
 * the primary storage volume that a phone has and Robolectric lacks.
 */
public class TestMyApplication extends MyApplication
{
	@Override
	public void onCreate()
	{
		shadowOf(getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
				"primary", Environment.getExternalStorageDirectory(), "sdcard",
				Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
		super.onCreate();
	}
}
