/*
 * Shows a one-shot frame animation in a dialog, then fills in the bean count text and closes
 * itself. show starts the animation and queues two delayed messages on AdoptDialogHandler: after
 * 1200 ms the stored text is set, and after 3200 ms the dialog dismisses.
 */
package com.software.malataedu.homeworkdog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

public final class AdoptAnimDialog extends Dialog {
    /**
     * Message codes; AdoptDialogHandler switches on the same literal values, 1 and 2.
     */
    private final int messageSetText = 1;
    private final int messageDismiss = 2;
    TextView beanNumText;
    private ImageView animationView;
    private AnimationDrawable animation;
    String text = "";
    Handler handler = new AdoptDialogHandler(this);

    public AdoptAnimDialog(Context context, String text) {
        super(context, R.style.Dialog);
        this.text = text;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adopt_anim);
        animationView = (ImageView) findViewById(R.id.iv_adopt_anim);
        beanNumText = (TextView) findViewById(R.id.tv_bean_num);
        // The frames come from the ImageView background, and one-shot means the animation stops on
        // its last frame.
        animation = (AnimationDrawable) animationView.getBackground();
        animation.setOneShot(true);
    }

    @Override
    public final void show() {
        // super.show runs onCreate on first display, so the animation field is set before start is
        // called on it.
        super.show();
        animation.start();
        handler.sendEmptyMessageDelayed(messageSetText, 1200);
        handler.sendEmptyMessageDelayed(messageDismiss, 3200);
    }

    @Override
    public final void dismiss() {
        animation = (AnimationDrawable) animationView.getBackground();
        animation.stop();
        super.dismiss();
    }
}
