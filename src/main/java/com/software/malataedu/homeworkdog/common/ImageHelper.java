/*
 * Builds the intents for camera capture, gallery picking and the two crop screens, and keeps the
 * chosen image path, the last resized bitmap and the saved result path in static fields shared by
 * every caller. A camera intent, or a gallery result passed through handleActivityResult, sets
 * imagePath, which the crop intents then forward, so one of these must run before a crop intent is
 * built. resizeBitmap replaces the previous processed bitmap, and saveResultBitmap writes the JPEG
 * whose path getOcrResult hands to the OCR engine.
 */
package com.software.malataedu.homeworkdog.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.software.malataedu.homeworkdog.CropActivity;
import com.software.malataedu.homeworkdog.CropCameraActivity;
import com.software.malataedu.homeworkdog.engine.EngineFile;
import com.software.malataedu.homeworkdog.engine.EngineOCR;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图像帮助类，提供获取Intent，
 * OCR结果，裁切结果等操作
 *
 */
public final class ImageHelper {
	//用于保存（相机拍照）和（获取相册图片）的图片的路径
	private static String imagePath = "";
	
	//裁切结果图片的路径
	private static String resultPath = "";
	
	//被裁切或拉伸的Bitmap图片
	private static Bitmap processedBitmap = null;

	/**
	 * 获取启动相机的Intent
	 * 
	 * @return 
	 * 相机Intent
	 * 
	 */
	public static Intent createCameraIntent(){
		Intent camera = new Intent();
		
		//初始化测试图片文件
		String AppPath = new String(EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APPPATH, null));
		// Every call points the camera at the same file under the app path, so a new capture
		// overwrites the previous one.
		imagePath = AppPath + "test.jpg";
		
		camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(new File(imagePath));
		camera.putExtra("orientation", 0);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		return camera;
	}

	/**
	 * 获取打开相册的Intent
	 * 
	 * @return 
	 * 相册标识的Intent
	 * 
	 */
	public static Intent createPickImageIntent(){
		Intent picker = new Intent();
		picker.setAction(Intent.ACTION_PICK);
		picker.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

		return picker;
	}

	/**
	 * 获取打开裁切页面的Intent
	 * 
	 * @param ctx
	 * 当前所属Activity
	 * 			
	 * @param cropType
	 * 裁切类型
	 * 			
	 * @return 
	 * 打开裁切界面的Intent
	 * 
	 */
	public static Intent createCropIntent(Activity ctx, int cropType){
		Intent cropImage = new Intent();
		
		cropImage.setClass(ctx, CropActivity.class);
		// Forwards whatever imagePath currently holds, which is still an empty string if no
		// capture or valid pick has set it.
		cropImage.putExtra("image_path", imagePath);
		cropImage.putExtra("crop_type", cropType);
		
		return cropImage;
	}

	/**
	 * 获取启动相机裁切页面的Intent
	 * 
	 * @return 
	 * 打开带相机裁切界面的Intent
	 * 
	 */
	public static Intent createCropCameraIntent(Activity ctx){
		Intent cropImage = new Intent();
		
		cropImage.setClass(ctx, CropCameraActivity.class);
		cropImage.putExtra("image_path", imagePath);
		cropImage.putExtra("crop_type", 3);
		cropImage.putExtra("need_back_camera", true);
		
		return cropImage;
	}
	
	/**
	 * 获取结果路径
	 * 
	 * @return 
	 * 结果路径
	 * 
	 */
	public static String getResultPath(){
		return resultPath;
	}
	
	/**
	 * 对Bitmap进行拉伸处理
	 * 
	 * @param bitmap
	 * 当前要拉伸Bitmap
	 * 
	 * @param recogType
	 * 当前要识别的类型
	 * 
	 */
	public static void resizeBitmap(Bitmap bitmap, int recogType ){
		if(null != bitmap){
			int orgWidth = bitmap.getWidth();
			int orgHeight = bitmap.getHeight();
			
			//释放上一次处理得到的Bitmap
			if(null != processedBitmap){
				// The old bitmap is recycled, so any reference obtained earlier from
				// getProcessedBitmap must not be drawn after this call.
				processedBitmap.recycle();
				processedBitmap = null;
			}
			
			if( (1 != recogType) && (2 != recogType) ){
				//其他类型：直接把右下坐标各减1个像素取图片
				processedBitmap = Bitmap.createBitmap(bitmap, 0, 0, orgWidth-1, orgHeight-1);
			}else if(1 == recogType){
				// Each side is clamped on its own, so the aspect ratio is not kept: 320x200
				// becomes 159x159, while 100x300 becomes 100x159.
				if(160 <= orgWidth){
					//当宽度大于等于160时，直接取159
					orgWidth = 159;
				}

				if(160 <= orgHeight){
					//当高度大于等于160时，直接取159
					orgHeight = 159;
				}
				
				//类型1时，将传过来的图像拉伸成不超过159*159
				processedBitmap 
				= Bitmap.createScaledBitmap(bitmap, orgWidth, orgHeight, false);	
				
			}else {
				if((960 >= orgWidth) && (1280 >= orgHeight)){
					//不超过960*1280时，直接把右下坐标各减1个像素取图片
					processedBitmap = Bitmap.createBitmap(bitmap, 0, 0, orgWidth-1, orgHeight-1);
				}else{
					//超过960*1280时，宽度上，960/orgWidth；高度上，1280/orgHeight，
					//保证拉伸后图片的宽高比和现在的一致
					float rWidth = (float) 960 / orgWidth;
					float rHeight = (float) 1280/ orgHeight;
					// Defaulting to rHeight covers the height-only case: 800x2560 gives rHeight
					// 0.5 and scales to 400x1280.
					float rTimes = rHeight;
				
					//宽高都大于960*1280，那么按最小的比例缩小
					if((960 < orgWidth) && (1280 < orgHeight)){
						if(rWidth < rHeight){
							rTimes = rWidth;
						}else{
							rTimes = rHeight;
						}
				
						//只有宽度大于960时，按宽度拉伸		
					}else if(960 < orgWidth){
						rTimes = rWidth;
					}
					
					// The int casts truncate, so a scaled side can land one pixel below the exact
					// product.
					processedBitmap 
					= Bitmap.createScaledBitmap(bitmap, (int)(orgWidth * rTimes), (int)(orgHeight * rTimes), false);
				}
			}
		}
	}

	/**
	 * 获取已被拉伸的Bitmap
	 * 
	 * @return 
	 * 被拉伸处理过的Bitmap
	 * 
	 */
	public static Bitmap getProcessedBitmap(){
		return processedBitmap;
	}
	
	/**
	 * 保存识别到的Bitmap
	 * 
	 * @param resBitmap
	 * 识别到的Bitmap
	 * 
	 * @return 
	 * 结果路径
	 * 
	 */
	public static String saveResultBitmap(Bitmap resBitmap){
		String AppPath = new String(EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APPPATH, null));
		// resultPath is set before writing, so getResultPath returns this path even when the save
		// below fails.
		resultPath = AppPath + "result.jpg";
		
		File result = new File(resultPath);
		
		//将Bitmap保存为JPEG文件
		try{
			if(result.exists()){
				result.delete();
			}
			
			FileOutputStream fos = new FileOutputStream(result);
			resBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
			fos.flush();
			fos.close();
			
			if(result.exists()){
				// The path is returned only when the file exists and is non-empty after
				// compressing; an empty file or any exception yields null.
				if(0 < result.length()){
					return resultPath;
				}
			}

		}catch(Exception e){
			return null;
		}
		
		return null;
	}

	/**
	 * 打开完其他 Activity 后处理获得的图片路径
	 * 
	 * @param ctx
	 * 当前所属Activity
	 * 
	 * @param requestCode
	 * 标识Result的请求号
	 * 
	 * @param resultCode
	 * Result的结果号
	 * 
	 * @param data
	 * Result传递过来的Intent
	 * 
	 */
	public static void handleActivityResult(Activity ctx, int requestCode, int resultCode, Intent data){
		if(Activity.RESULT_OK == resultCode){
			switch(requestCode){
			// Both request codes are handled as gallery picks; other codes and non-OK results
			// leave imagePath unchanged.
			case 8194: //选择图片后读取其文件路径
			case 12290:
				ContentResolver cr = ctx.getContentResolver();
				Uri uri = data.getData();
				Cursor cursor = null;
				
				try{
					//获取图片文件路径
					cursor = cr.query(uri, new String[]{ MediaStore.Images.Media.DATA }, null, null, null);
					// An empty cursor also leaves imagePath at its previous value.
					if((null != cursor) && cursor.moveToFirst()){
						imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
						
						// A stored path whose file is missing clears imagePath to "", which the
						// crop intents would then forward.
						if(false == (new File(imagePath)).exists()){
							//选择的图片文件不存在
							imagePath = "";
							return;
						}
					}
					
				}catch(Exception e){
					// Query failures are only printed, so imagePath keeps whatever it held before.
					e.printStackTrace();
				}finally{
					if(null != cursor){
						cursor.close();
					}
				}
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * 返回OCR后的结果
	 * 
	 * @return 
	 * OCR结果文本
	 * 
	 */
	public static String getOcrResult(){
		// Relies on saveResultBitmap having set resultPath; before any save, the engine receives
		// an empty string.
		return EngineOCR.getResultByImagePath(resultPath);
	}
	
	/**
	 * 返回图片结果路径，若路径为空，则返回null
	 * 
	 * @return 
	 * 结果图片路径
	 * 
	 */
	public static String getResultPathOrNull(){
		// resultPath starts as "" and is only ever assigned a concatenated string, so before any
		// save this returns "" rather than null.
		return (null != resultPath) ? resultPath : null;
	}
}
