/*
 * Click handler that opens the product screen's photo dialog, using the option array and selected
 * index captured when the listener was built.
 */
package com.software.malataedu.homeworkdog;

import android.view.View;

final class ProductOptionClickListener
    implements android.view.View.OnClickListener
{

    final ProductActivity activity;
    private final String options[];
    private final int selected;

    ProductOptionClickListener(ProductActivity productactivity, String as[], int i)
    {
        activity = productactivity;
        options = as;
        selected = i;
    }

    @Override
    public final void onClick(View view)
    {
        activity.showPhotoDialog(options, selected);
    }
}
