/*
 * Click handler that ends the held AboutUsActivity by calling finish whenever its attached view is
 * tapped.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class AboutUsClickListener implements android.view.View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsClickListener(AboutUsActivity aboutusactivity) {
        activity = aboutusactivity;
    }

    public final void onClick(View view) {
        activity.finish();
    }
}
