/*
 * Loads product details: on success the JSON reply is parsed into the activity's productData and
 * the product is shown. A failure is ignored, leaving productData as it was and showing nothing.
 */
package com.software.malataedu.homeworkdog;

import org.json.JSONObject;

import com.software.malataedu.homeworkdog.common.HomeworkApi;

final class ProductInfoCallback
    implements com.software.malataedu.homeworkdog.common.HomeworkApi.ApiCallback
{

    final ProductActivity activity;

    ProductInfoCallback(ProductActivity productactivity)
    {
        activity = productactivity;
    }

    @Override
    public final void onSuccess(int i, Object obj)
    {
        activity.productData = HomeworkApi.parseProduct((JSONObject)obj);
        activity.showProduct();
    }

    @Override
    public final void onFailure(int i, Object obj)
    {
    }
}
