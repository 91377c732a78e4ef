/*
 * Builds a two-button AlertDialog whose title and button labels come from the argument bundle,
 * read once in onCreate. The confirm and cancel buttons each get a listener object that is handed
 * this fragment.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class DeleteDialogFragment extends DialogFragment{
	private String title;
	private String confirmText;
	private String cancelText;
	private Context context;
	static Callback callback;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// Arguments must be set before the fragment is created, with keys title, confirm and
		// cancel; a missing key gives a null label.
		title = getArguments().getString("title");
		confirmText = getArguments().getString("confirm");
		cancelText = getArguments().getString("cancel");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(context).setTitle(title).setPositiveButton(confirmText,new DeleteDialogPositiveListener(this)).setNegativeButton(cancelText,new DeleteDialogNegativeListener(this)).create();
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	public interface Callback{

	}


}
