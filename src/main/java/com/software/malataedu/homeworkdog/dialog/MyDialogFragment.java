/*
 * Shows a custom confirm/cancel dialog and reports the outcome to an ActionListener. newInstance
 * packs the title and button labels into the argument bundle and stores the listener in a static
 * field that every instance shares and the next newInstance call replaces. onCreate reads the
 * labels back, onCreateView writes them into the inflated layout and routes both buttons to
 * onClick, and onDestroy reports a cancel only when no button set the answered flag.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

public class MyDialogFragment extends DialogFragment implements View.OnClickListener {
	private static ActionListener listener;
	private Context context;
	private String title;
	private String confirmText;
	private String cancelText;
	private boolean answered;


	public static MyDialogFragment newInstance(String title, String confirmText, String cancelText, ActionListener listener) {
		MyDialogFragment dialogFragment = new MyDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title",title);
		bundle.putString("confirm", confirmText);
		bundle.putString("cancel",cancelText);
		MyDialogFragment.listener = listener;
		dialogFragment.setArguments(bundle);

		return dialogFragment;
	}


@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The style is applied here, before the dialog is built, so the R.style.Dialog theme takes
	// effect.
	setStyle(MyDialogFragment.STYLE_NORMAL, R.style.Dialog);
	context = getActivity();
	title = getArguments().getString("title");
	confirmText = getArguments().getString("confirm");
	cancelText = getArguments().getString("cancel");
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// Touching outside dismisses the dialog without a button press, which leaves answered false so
	// onDestroy reports onCancel.
	getDialog().setCanceledOnTouchOutside(true);

    View linearLayout = inflater.inflate(R.layout.fragment_my_dialog, container,false);

	  TextView titleTv = (TextView)linearLayout.findViewById(R.id.textview_title);
	  Button confirmBtn = (Button)linearLayout.findViewById(R.id.btn_confirm);
	  Button cancelBtn = (Button)linearLayout.findViewById(R.id.btn_cancel);

	  titleTv.setText(title);
	  confirmBtn.setText(confirmText);
	  cancelBtn.setText(cancelText);
	  confirmBtn.setOnClickListener(this);
	  cancelBtn.setOnClickListener(this);

		return linearLayout;
	}



@Override
public void onDestroy() {
	super.onDestroy();
	// onCancel runs on destroy only when neither button was tapped, e.g. after a tap outside.
	if (!answered) {
		listener.onCancel();
	}
}


	@Override
	public void onClick(View v) {
		// Set before the callback so that onDestroy does not send a second onCancel after a button
		// tap.
		answered = true;
		switch (v.getId()){
			case R.id.btn_cancel:
				listener.onCancel();
				break;
			case R.id.btn_confirm:
				listener.onConfirm();
				break;
		}
	}

	public  interface ActionListener {
		 void onConfirm();
		 void onCancel();
	}
}
