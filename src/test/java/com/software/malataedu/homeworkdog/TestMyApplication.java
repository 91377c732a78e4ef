package com.software.malataedu.homeworkdog;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * The host's part: Robolectric runs the app with this application, which first gives the device
 * the primary storage volume and the media store that a phone has and Robolectric lacks.
 */
public class TestMyApplication extends MyApplication
{
	@Override
	public void onCreate()
	{
		// The volume and the provider are both set up before super.onCreate(), so the app's own
		// start already finds them.
		shadowOf(getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
				"primary", Environment.getExternalStorageDirectory(), "sdcard",
				Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
		ProviderInfo media = new ProviderInfo();
		media.authority = MediaStore.AUTHORITY;
		// Registered under MediaStore.AUTHORITY, so media store calls from the app reach this
		// provider.
		Robolectric.buildContentProvider(MediaProvider.class).create(media);
		super.onCreate();
	}

	/**
	 * The phone's media store, as far as starting the camera needs it: a file:// output is scanned
	 * ("scan_file", answered under Intent.EXTRA_STREAM as MediaStore.scanFile reads it) and handed
	 * to the camera as the content Uri that the scan gives it; the camera writes the photo through
	 * that Uri into the scanned file.
	 */
	public static class MediaProvider extends ContentProvider
	{
		/**
		 * Index i holds the path of scan i + 1; ids start at 1.
		 */
		private final ArrayList<String> scanned = new ArrayList<String>();

		@Override
		public Bundle call(String method, String arg, Bundle extras)
		{
			Bundle out = new Bundle();
			// Any other method gets an empty bundle.
			if ("scan_file".equals(method))
			{
				scanned.add(arg);
				// The id is the list size after adding. For example, the first scan gives
				// .../media/1 and the second gives .../media/2.
				out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, scanned.size()));
			}
			return out;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
		{
			// Maps id n to scanned[n - 1]; an id that was never handed out throws
			// IndexOutOfBoundsException.
			return ParcelFileDescriptor.open(new File(scanned.get((int) ContentUris.parseId(uri) - 1)),
					ParcelFileDescriptor.parseMode(mode));
		}

		public boolean onCreate()
		{
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			return null;
		}

		public String getType(Uri uri)
		{
			return null;
		}

		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
		}

		public int delete(Uri uri, String selection, String[] args)
		{
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args)
		{
			return 0;
		}
	}
}
