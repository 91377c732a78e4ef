/*
 * Runs when the save dialog's ok button is pressed. It captures the paint view's bitmap and writes
 * it as PNG to savebitmap.png in a gamesurfaceview folder on external storage. It then recycles
 * the captured bitmap and has the activity request a media rescan so the file can be found by the
 * picker.
 */
package com.dalnebex.paintview.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveDialogListener implements android.content.DialogInterface.OnClickListener {
	GameSurfaceViewActivity activity;
	SaveDialogListener(GameSurfaceViewActivity act){
		activity = act;
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		 /** 图像路径 */
	    String photoRootPath = Environment.getExternalStorageDirectory().getPath() + "/gamesurfaceview/";
	    File f = new File(photoRootPath);

        // Creates the folder on the first save; a failed mkdirs only shows a toast, and the write
        // below is still tried.
        if(!f.exists()){
        	boolean mkdirs = f.mkdirs();
        	if(!mkdirs){
        		Toast.makeText(activity.getApplicationContext(), "create file error", Toast.LENGTH_LONG).show();
        	}
        }
        
       
        

        final String filePath = photoRootPath + "/savebitmap.png";
		final Bitmap bitmap = activity.paintView.captureBitmap();
		
	    if (bitmap != null&&filePath!=null) {
			   if (!filePath.equalsIgnoreCase("")){
				   
		           BufferedOutputStream out = null;
		           try 
		           {
		        	    File cfilePath = new File(filePath);
		        	   
		               // FileOutputStream truncates an existing file, so each save replaces the
		               // previous savebitmap.png.
		               out = new BufferedOutputStream(new FileOutputStream(cfilePath));

		               // PNG is lossless, so the quality argument 30 does not reduce the image.
		               bitmap.compress(Bitmap.CompressFormat.PNG, 30, out); 
		               out.flush();
		               out.close();
		           } 
		           catch (FileNotFoundException e) 
		           {
		               e.printStackTrace();
		           } 
		           catch (IOException e) 
		           {
		               e.printStackTrace();
		           
		           }
		           
		           if (bitmap != null){
		                  if (!bitmap.isRecycled()){
		                  bitmap.recycle();	            		                  
	                   }	    			    	
		           }
	       }
       }
	    // 刷新媒体
	    activity.refreshMedia();
	}
}
