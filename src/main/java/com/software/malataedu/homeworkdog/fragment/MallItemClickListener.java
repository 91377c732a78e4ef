/*
 * Opens ProductActivity for a tapped mall item and passes the item's id as a long "product_id"
 * extra. Rapid repeat taps are ignored.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.software.malataedu.homeworkdog.ProductActivity;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.model2.ProductData;

final class MallItemClickListener implements AdapterView.OnItemClickListener {
    final MallFragment mallFragment;

    MallItemClickListener(MallFragment fragment) {
        mallFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!CommonUtils.isDoubleClick()) {
            Intent intent = new Intent(mallFragment.context, ProductActivity.class);
            Bundle bundle = new Bundle();
            // The position indexes items directly, with no header offset, so items must match the
            // list rows one to one.
            bundle.putLong("product_id", ((ProductData) mallFragment.items.get(position)).getId());
            intent.putExtras(bundle);
            mallFragment.context.startActivity(intent);
        }
    }
}
