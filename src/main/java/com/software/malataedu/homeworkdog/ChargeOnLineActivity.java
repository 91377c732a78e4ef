/*
 * Lists recharge options and starts a payment for the one chosen. onCreate reads two parallel
 * string arrays and shows them row by row: rules as counts followed by 颗达豆, and values as prices
 * followed by 元. It gives the item click listener the app name and a JSON string holding the
 * user's uid. requestPayment builds the order string, sends it to HomeworkApi.requestPaySign, and
 * passes the same string to PayCallback.
 */
package com.software.malataedu.homeworkdog;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class ChargeOnLineActivity extends FragmentActivity implements View.OnClickListener
{

    /**
     * 标题栏回退按钮
     */
    private ImageButton backButton;

    /**
     * 标题名称
     */
    private TextView titleView;

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_on_line);
        // values must have at least as many entries as rules, because getView reads both lists at
        // the same position.
        rules = Arrays.asList(this.getResources().getStringArray(R.array.dadou_charge_rules));
        values = Arrays.asList(this.getResources().getStringArray(R.array.dadou_charge_value));
        RelativeLayout titleLayout = (RelativeLayout)findViewById(R.id.layout_title);
        this.backButton = (ImageButton)titleLayout.findViewById(R.id.imgbtn_back_id);
        this.titleView = (TextView)titleLayout.findViewById(R.id.textview_title_id);
        // The starting intent must carry extras with a title. With no extras, getExtras() returns
        // null and this line throws.
        this.titleView.setText(this.getIntent().getExtras().getString("title"));
        this.backButton.setOnClickListener(this);
        
        listView = (ListView)findViewById(R.id.listview);
        listView.setAdapter(new ChargeItemAdapter(rules));
        String partner = this.getResources().getString(R.string.app_name);
        JSONObject param = new JSONObject();
        try
        {
            // If put throws, the exception is dropped and params ends up as an empty object, "{}".
            param.put("uid", AppSettings.getUserUUId());
        }catch(Exception e)
        {
        }
        String params = param.toString();
        // The listener keeps the partner and params strings fixed at creation, so a later uid
        // change is not seen by it.
        listView.setOnItemClickListener(new ChargeItemClickListener(this, partner, params));
    }

    List rules, values;
    int chargeIndex;

    Handler handler = new ChargeResultHandler(this);

    /**
     * Each row pairs the entry of rules and the entry of values at the same index.
     */
    private final class ChargeItemAdapter extends ArrayAdapter
    {
        private List items;

        public ChargeItemAdapter(List objects)
        {
            super(ChargeOnLineActivity.this, 0, objects);
            items = objects;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent)
        {
            // A fresh row is inflated on every call, and the incoming convertView is overwritten.
            convertView = LayoutInflater.from(ChargeOnLineActivity.this).inflate(R.layout.layout_dadou_charge_item, null);
            TextView num = (TextView)convertView.findViewById(R.id.textview);
            convertView.findViewById(R.id.textview_flag);
            TextView value = (TextView)convertView.findViewById(R.id.textview_value);

            num.setText((String)items.get(position) + "颗达豆");
            value.setVisibility(View.VISIBLE);
            value.setText((String)values.get(position) + "元");
            return convertView;
        }

    }

    @Override
    public void onClick(View v)
    {

        switch(v.getId()){
        case R.id.imgbtn_back_id:
        {
            finish();
            break;
        }
        }
    }

    /**
     * 拼接支付宝订单信息并请求签名
     */
    static void requestPayment(ChargeOnLineActivity activity, String subject, String body, String totalFee)
    {
        // Fields are joined as key="value" pairs separated by &. This exact string is sent for
        // signing and also handed to PayCallback.
        String orderInfo = "partner=\"YOUR_PARTNER_ID\"" + "&seller_id=\"seller@shop.example\"";
        String tradeNo = new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date());
        Random random = new Random();
        // Keeps the first 15 characters: the 10 digits from the MMddHHmmss pattern plus the first
        // 5 characters of the random int. For example, -123456789 contributes "-1234". The joined
        // string must be at least 15 characters long for substring to succeed.
        orderInfo += "&out_trade_no=\"" + (tradeNo + random.nextInt()).substring(0, 15) + "\"";
        orderInfo += "&subject=\"" + subject + "\"";
        orderInfo += "&body=\"" + body + "\"";
        orderInfo += "&total_fee=\"" + totalFee + "\"";
        orderInfo += "&notify_url=\"http://api.payments.example/paygate/notify/alipay/\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";
        // The callback also receives the order string exactly as it was sent for signing.
        HomeworkApi.requestPaySign(activity, orderInfo, new PayCallback(activity, orderInfo));
    }

    /**
     * Returns the sign type in the same quoted key="value" form as the order fields, without a
     * leading &.
     */
    public static String getSignType()
    {
        return "sign_type=\"RSA\"";
    }
}
