/*
 * Buttons of the dialog that ProductExchangeListener shows when the balance is too low. Both
 * buttons dismiss the dialog first. Confirm then opens MyGoodsActivity with "position" set to 1 in
 * its extras bundle.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.os.Bundle;

import com.software.malataedu.homeworkdog.dialog.MyDialogFragment;

final class ExchangeDialogListener
    implements MyDialogFragment.ActionListener
{

    final ProductExchangeListener exchangeListener;

    ExchangeDialogListener(ProductExchangeListener productexchangelistener)
    {
        exchangeListener = productexchangelistener;
    }

    @Override
    public final void onConfirm()
    {
        exchangeListener.activity.dismissDialog();
        Intent intent = new Intent(exchangeListener.activity, MyGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 1);
        intent.putExtras(bundle);
        exchangeListener.activity.startActivity(intent);
    }

    @Override
    public final void onCancel()
    {
        exchangeListener.activity.dismissDialog();
    }
}
