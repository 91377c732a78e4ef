/*
 * Modal confirmation dialog with a confirm button and a cancel button, whose message text is
 * parsed as HTML. The caller sets the message, and may hide the cancel button, before the dialog
 * is first shown, because onCreate reads both values once when it builds the layout. Every button
 * click dismisses the dialog, and only the confirm button notifies the ConfirmDialogListener given
 * to the constructor.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

/**
 * 这里只提供了带两个按钮的dialog 如果想要只带一个按钮的dialog，可以调用hideCancelButton实现
 * 但是按钮的名字还是不能修改
 *
 */
public final class ConfirmDialog extends Dialog implements View.OnClickListener
{
	private TextView titleView;
	private TextView messageView;
    private String message;
    private Button sureButton;
    private Button cancelButton;
    private View divider;
    private boolean cancelHidden = false;
    private ConfirmDialogListener listener;

    /**
     * This only stores the text. onCreate applies it, so a call made after the dialog has been
     * created does not change the shown message.
     */
    public final void setMessage(String s)
    {
        message = s;
    }

    //隐藏取消按钮
    public final void hideCancelButton()
    {
        // Read only in onCreate, so it takes effect only if set before the dialog is first
        // created; nothing in this class sets it back to false.
        cancelHidden = true;
    }

    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_confirm);
        titleView = (TextView) findViewById(R.id.tv_dialog_text);
        messageView = (TextView) findViewById(R.id.tv_dialog_text2);
        // Html.fromHtml interprets markup in the message, so tags in the string are rendered
        // rather than shown literally.
        messageView.setText(Html.fromHtml(message));
        sureButton = (Button) findViewById(R.id.bn_sure);
        cancelButton = (Button) findViewById(R.id.bn_cancel);
        divider = findViewById(R.id.view_fengei_line);
        if (cancelHidden)
        {
            // The divider is hidden along with the button so no stray line sits beside the single
            // button.
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Both buttons share this handler and are told apart by view id. Whichever id arrives, dismiss
     * runs after the switch, and onConfirm is called before the dialog closes.
     */
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.bn_cancel:
            if (listener != null)
            {
                ConfirmDialogListener cancelListener = listener;
            }
            break;
        case R.id.bn_sure:
            if (listener != null)
            {
                listener.onConfirm();
            }
            break;
        default:
        	break;
        }
        dismiss();
    }

    /**
     * The Dialog constructor applies the R.style.confirm_dialog theme. The listener may be null,
     * and then a click only dismisses.
     */
    public ConfirmDialog(Context context, ConfirmDialogListener dialogListener)
    {
        super(context, R.style.confirm_dialog);
        listener = dialogListener;
    }
    /**
     * Invoked for the confirm button only, while the dialog is still showing.
     */
    public interface ConfirmDialogListener
    {
        void onConfirm();
    }

}
