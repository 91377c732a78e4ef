/*
 * Exchange button on the product screen. It logs a click event, then compares the price with the
 * balance. If the price is higher, it shows a message dialog containing the shortfall, with
 * ExchangeDialogListener handling its buttons. Otherwise it opens ExchangeActivity with the
 * product id and score.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.software.malataedu.homeworkdog.common.EventTracker;

final class ProductExchangeListener
    implements android.view.View.OnClickListener
{

    final ProductActivity activity;

    ProductExchangeListener(ProductActivity productactivity)
    {
        activity = productactivity;
    }

    @Override
    public final void onClick(View view)
    {
        EventTracker.onEvent(activity, EventTracker.EXCHANGE_CLICK);
        // A price equal to the balance counts as affordable and goes straight to the exchange
        // screen.
        if(activity.price > activity.balance)
        {
            // The shortfall is inserted into the message as an int; for example, price 120 and
            // balance 45 give 75.
            activity.showMessageDialog((new StringBuilder()).append("\u518D\u51D1").append((int)(activity.price - activity.balance)).append("\u4E2A\u8FBE\u8C46\u624D\u53EF\u4EE5\u5151\u6362\u8FD9\u4E2A\u5546\u54C1\u54E6~\u6211\u5728\u8FD9\u7B49\u7740\u4F60\u56DE\u6765\u54E6\uFF01").toString(), "\u53BB\u5145\u503C\uFF0C\u83B7\u53D6\u8FBE\u8C46", "\u53D6\u6D88", new ExchangeDialogListener(this));
        } else
        {
            Intent intent = new Intent(activity, ExchangeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("product_id", activity.productId);
            // productData must already be loaded by ProductInfoCallback, because getScore is
            // called on it here.
            bundle.putFloat("value", activity.productData.getScore());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
