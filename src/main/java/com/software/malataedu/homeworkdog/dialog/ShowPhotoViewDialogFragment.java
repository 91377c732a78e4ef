/*
 * Dialog fragment that shows one bitmap from its arguments in a PhotoView, with four buttons
 * handled by a single click method. The two turn buttons pass -90 and 90 to the PhotoView's a
 * method.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.malataedu.photoviewlibrary.PhotoView;
import com.software.malataedu.homeworkdog.R;

public class ShowPhotoViewDialogFragment extends DialogFragment implements View.OnClickListener{
	
	private Button returnButton;
	private Button turnLeftButton;
	private Button turnRightButton;
	private Button deleteButton;
	private Bitmap bitmap;
	private Context context;
	private PhotoView photoView;
	
	//》》》》》》》》》》》》》》》》》回调方法
	private static PhotoActionListener listener;

	public interface PhotoActionListener//返回或者删除图片
    {
    }

	public void onCreate(Bundle savedInstancState){
		super.onCreate(savedInstancState);
		context=getActivity();
		// The arguments must be set and must hold a Parcelable under the key bitmap, or this line
		// fails.
		bitmap=(Bitmap) getArguments().getParcelable("bitmap");
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.layout_show_photo_fragment, container, false);
		photoView=(PhotoView)view.findViewById(R.id.photoview);
		// onCreate runs before onCreateView, so bitmap is already read here.
		photoView.setImageBitmap(bitmap);//设置显示的图片
		
		returnButton=(Button) view.findViewById(R.id.btn_return);
		returnButton.setOnClickListener(this);
		turnLeftButton=(Button) view.findViewById(R.id.btn_turn_left);
		turnLeftButton.setOnClickListener(this);
		turnRightButton=(Button) view.findViewById(R.id.btn_turn_right);
		turnRightButton.setOnClickListener(this);
		deleteButton=(Button) view.findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
    	
     	return view;
	}

	@Override
	public void onClick(View v) {
		// The buttons are told apart by view id. An id not listed matches no case and nothing
		// happens.
		switch(v.getId()){
		case R.id.btn_return:
			PhotoActionListener returnListener = listener;
			break;
		case R.id.btn_turn_left:
			photoView.a(-90.0F);
			break;
		case R.id.btn_turn_right:
			photoView.a(90.0F);
			break;
		case R.id.btn_delete:
			PhotoActionListener deleteListener = listener;
			break;
		}
		
	}

}
