/*
 * Shows a hint dialog with one message and one confirm button, styled by dialog_hint. The
 * constructor stores the message and callback, onCreate inflates the layout and wires the button,
 * and a tap on that button calls onConfirm when a callback was given. onClick itself does not
 * dismiss the dialog.
 */
package com.software.malataedu.homeworkdog.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

public final class HintDialog extends Dialog implements View.OnClickListener {
    private int iconRes = 0;
    private int layoutRes = 0;
    private String message = "";
    private ConfirmCallback confirmCallback = null;
    
    public HintDialog(Context context, String message, ConfirmCallback callback) {
        super(context, R.style.dialog_hint);
        layoutRes = R.layout.dialog_hint;
        this.message = message;
        confirmCallback = callback;
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // The constructor always sets layoutRes to dialog_hint, so this branch always runs. Both
        // view ids must exist in that layout, or findViewById returns null and the calls below
        // throw.
        if(R.layout.dialog_hint == layoutRes) {
            TextView txtViewInfo = (TextView)findViewById(R.id.txtview_hint_info_id);
            txtViewInfo.setText(message);
            Button confirmButton = (Button)findViewById(R.id.btn_hint_button_id);
            confirmButton.setText(R.string.common_confirm);
            confirmButton.setOnClickListener(this);
        }
    }

    public final void onClick(View v) {
        switch (v.getId()) { 
        case R.id.btn_hint_button_id:
            if(confirmCallback != null)
                confirmCallback.onConfirm();
            break;
        // Clicks from any other view are ignored.
        default:
            break; 
        }
    }
    
    public interface ConfirmCallback {
        void onConfirm();
    }
}
