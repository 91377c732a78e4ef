/*
 * Runs a camera screen with shutter, album, exit and flash controls over a surface view that
 * doubles as its own camera callback. The shutter calls takePicture with a handler only when the
 * double-click check passes and canTakePhoto is set. The flag is cleared first and set again only
 * through enableTakePhoto. Album picks and returned results both go through ImageHelper. On
 * success, the crop screen opens and this one finishes.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.listener.CameraCallback;
import com.software.malataedu.homeworkdog.util.ToastUtil;

public class CameraActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private Button takePhotoButton;
    private Button albumButton;
    private Button exitButton;
    private CheckBox flashCheckBox;
    private CameraCallback surfaceView;
    private SurfaceHolder holder;
    CameraCallback camera;
    /**
     * Starts true so the first tap can shoot. While it is false, further shutter taps are ignored.
     */
    boolean canTakePhoto = true;
    private Handler handler = new CameraHandler(this);

    static void enableTakePhoto(CameraActivity activity) {
        activity.canTakePhoto = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_camera);
        albumButton = (Button)findViewById(R.id.btn_toalbum);
        albumButton.setOnClickListener(this);
        takePhotoButton = (Button)findViewById(R.id.btn_take_photo);
        takePhotoButton.setOnClickListener(this);
        exitButton =(Button)findViewById(R.id.btn_exit_camera);
        exitButton.setOnClickListener(this);
        flashCheckBox = (CheckBox) findViewById(R.id.ck_flash_light);
        flashCheckBox.setOnCheckedChangeListener(this);

        surfaceView = (CameraCallback)findViewById(R.id.surfaceView);

        holder = surfaceView.getHolder();
        // camera and surfaceView name the same object, which is also registered as the callback of
        // its own SurfaceHolder.
        camera = surfaceView;
        holder.addCallback(camera);
        Log.i("wj", "mHolder:befor+ camera" + surfaceView.getCamera());

        surfaceView.setOnTouchListener(new CameraTouchListener(this));
        Log.i("wj", "mHolder:last2");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_toalbum :
                EventTracker.onEvent(this,EventTracker.ALBUM_CLICK);
                // Request code 12290 is the one onActivityResult treats as the album result.
                startActivityForResult(ImageHelper.createPickImageIntent(),12290);
                break;
            case R.id.btn_take_photo :
                EventTracker.onEvent(this,EventTracker.TAKE_PHOTO_CLICK);
                if(!CommonUtils.isDoubleClick()) {
                    if (canTakePhoto) {
                        // Cleared before the call, so a second tap during capture does nothing
                        // even when isDoubleClick lets it through.
                        canTakePhoto = false;
                        camera.takePicture(handler);
                    }
                }
                break;
            case R.id.btn_exit_camera :
                EventTracker.onEvent(this,EventTracker.EXIT_CLICK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, cancelled ones included, before the RESULT_OK check below.
        ImageHelper.handleActivityResult(this,requestCode,resultCode,data);
        if (Activity.RESULT_OK == resultCode)
        {
            switch (requestCode) {
                // 12289 takes the same path as the album code: open the crop preview, then finish.
                case 12289:
                case 12290: // 相册
                {
                    //预览剪切的内容
                    startActivity(ImageHelper.createCropCameraIntent(this));
                    finish();//关闭相机页面
                    break;
                }

            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        /**
         * 闪光灯。
         */
        if(isChecked){//切换到开灯
            // Flash modes are passed as plain ints: 1 in the turn-on branch and 2 in the turn-off
            // branch.
            if(camera.supportsFlashModes()){
                camera.setFlashMode(1);
            }else{
                ToastUtil.show(this,"您的设备不支持闪光灯");
                buttonView.setBackgroundResource(R.drawable.check_close_flashlight);
            }
        }else{//切换到关灯
            // Turning the flash off sends mode 2 without a support check.
            camera.setFlashMode(2);
        }

    }
}
