/*
 * Picture callback that downsamples the camera's JPEG bytes and re-encodes them into a
 * "homeWorkDog" folder. The folder is on external storage when it is mounted and in the app cache
 * otherwise. The caller's Handler receives what=4 with the absolute path on success, or an empty
 * message 5 when compression fails or the file cannot be opened.
 */
package com.software.malataedu.homeworkdog.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class PictureSaver
  implements Camera.PictureCallback
{
  final CameraCallback owner;
  private final Handler handler;

  PictureSaver(CameraCallback paramCameraView, Handler paramHandler)
  {
    this.owner = paramCameraView;
    this.handler = paramHandler;
  }

  public final void onPictureTaken(byte[] paramArrayOfByte, Camera paramCamera)
  {
    File pictureFolder = null;
	DataOutputStream localDataOutputStream =null;
    try
    {
	  if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		  pictureFolder = new File(Environment.getExternalStorageDirectory(),"homeWorkDog");
	  else
		  pictureFolder = new File(owner.context.getCacheDir(),"homeWorkDog");
      // mkdir creates only the last level and its result is not checked. If the folder is still
      // missing, FileOutputStream throws FileNotFoundException, which sends message 5.
      if (!pictureFolder.exists()){
    	  pictureFolder.mkdir();
      }
      long startTime = System.currentTimeMillis();
      // Named by the current millisecond timestamp.
      File imageFile = new File(pictureFolder, System.currentTimeMillis() + ".jpg");
      BitmapFactory.Options opt = new BitmapFactory.Options();
      // Example: a 2592x1944 capture decodes to 648x486.
      opt.inSampleSize = 4;//图片宽高都缩小到原来的1/4，故整图大小缩小到原来1/16
      Bitmap bitmap = BitmapFactory.decodeByteArray(paramArrayOfByte, 0, paramArrayOfByte.length, opt);
      localDataOutputStream= new DataOutputStream(new BufferedOutputStream(new FileOutputStream(imageFile)));
      // Re-encodes at JPEG quality 70, writing through the buffered stream opened above.
      if(bitmap.compress(Bitmap.CompressFormat.JPEG, 70, localDataOutputStream)){
              Message message = new Message();
              message.what = 4;
              message.obj = imageFile.getAbsolutePath();;
              this.handler.sendMessage(message);
      }
      else
    	  this.handler.sendEmptyMessage(5);  
      long endTime = System.currentTimeMillis();
      System.out.println("保存照片时间:"+(endTime-startTime));
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      this.handler.sendEmptyMessage(5);
    }
    finally
    {
      // Flush and close run on both success and failure, and close errors are ignored.
      try
      {
        if (localDataOutputStream != null)
        {
        	localDataOutputStream.flush();
        	localDataOutputStream.close();
        }
      }
      catch (IOException localIOException2)
      {
      }
    }
  }
}
