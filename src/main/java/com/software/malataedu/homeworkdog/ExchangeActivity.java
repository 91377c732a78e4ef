/*
 * Collects a real name, contact phone and delivery address to redeem one product, then calls
 * HomeworkApi.buyProduct with the product id from the launching intent and the current user's
 * UUID. onCreate reads product_id and value from the extras and wires the back and commit buttons.
 * onClick checks the three fields in order and stops at the first failure, showing a toast and
 * focusing that field. ExchangeCallback receives the purchase outcome.
 */
package com.software.malataedu.homeworkdog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExchangeActivity extends FragmentActivity implements View.OnClickListener
{
    
    private ImageButton backButton;
    private TextView titleView;
    private Button commitButton;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText addressInput;
    private long productId;
    float value;
    
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Bundle extras = getIntent().getExtras();
        // A missing product_id reads as 0, and a missing value reads as 0.0.
        productId = extras.getLong("product_id");
        value = extras.getFloat("value");
        
        //加载页面布局
        setContentView(R.layout.activity_exchange);
        
        //设置标题
        RelativeLayout titleLayout = (RelativeLayout)findViewById(R.id.layout_title);
        backButton = (ImageButton)titleLayout.findViewById(R.id.imgbtn_back_id);
        
        
        
        titleView = (TextView)titleLayout.findViewById(R.id.textview_title_id);
        titleView.setText(R.string.title_exchange);
        
        backButton.setOnClickListener(this);
        
        //提交按钮
        commitButton = (Button)findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        
        //获取用户输入
        nameInput = (EditText)findViewById(R.id.edittext_real_name);
        phoneInput = (EditText)findViewById(R.id.edittext_phone);
        addressInput = (EditText)findViewById(R.id.edittext_address);
        
        
       
       
    }
    
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.imgbtn_back_id:
                finish();
                break;
            case R.id.btn_commit:
                EventTracker.onEvent(this, EventTracker.EXCHANGE_COMMIT);
                // Each field is trimmed first, so input of only spaces counts as empty. The empty
                // branches below also clear the field to drop those spaces.
                String name = nameInput.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                String address = addressInput.getText().toString().trim();
                
                //验证输入
                if(name==null||name.equals(""))
                {
                    nameInput.requestFocus();
                    nameInput.setText(null);
                    CommonUtils.showToast(this, "请输入您的真实姓名");
                    return;
                }
                
                if(phone==null||phone.equals(""))
                {
                    phoneInput.requestFocus();
                    phoneInput.setText(null);
                    CommonUtils.showToast(this, "请输入您的联系电话");
                    return;
                }
                else
                {
                    // Accepts 11-digit mobile numbers: 13, 14, 17 or 18 followed by any digit, or
                    // 15 followed by any digit except 4, then eight more digits. For example,
                    // 15912345678 matches and 15412345678 does not.
                    Pattern mobile_pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
                    Pattern tel_pattern_1 = Pattern.compile("^[0][1-9][0-9]{1,2}-[0-9]{5,10}$");//带区号的固定电话匹配
                    Pattern tel_pattern_2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$"); //6到9位电话号码匹配
                    boolean correctPhone=false;
                    
                    // Mobile is tried first; if it fails, the length picks the landline rule. More
                    // than nine characters must be an area code starting with 0, a hyphen, then 5
                    // to 10 digits, as in 010-12345678. Nine or fewer characters must be 6 to 9
                    // digits not starting with 0, as in 1234567.
                    Matcher m = mobile_pattern.matcher(phone);
                    if(m.matches())
                    {
                        //匹配手机号码
                        correctPhone = true;
                    }
                    else
                    {
                        //其他的固定电话
                        if(phone.length()>9)
                        {
                            //匹配固定电话
                            m = tel_pattern_1.matcher(phone);
                            if(m.matches())
                            {
                                correctPhone = true;
                            }
                        }else
                        {
                            m = tel_pattern_2.matcher(phone);
                            if(m.matches())
                            {
                                correctPhone=true;
                            }
                        }
                        
                    }
                    
                    // Unlike the empty cases, an invalid number is left in the field so the user
                    // can correct it.
                    if(!correctPhone)
                    {
                        phoneInput.requestFocus();
                        CommonUtils.showToast(this, "您的联系电话无效，请重新输入");
                        return;
                    }
                }
                
                // Address is checked last, so the purchase request goes out only after name, phone
                // and address all pass.
                if(address==null||address.equals(""))
                {
                    addressInput.requestFocus();
                    addressInput.setText(null);
                    CommonUtils.showToast(this, "请输入您的收货地址");
                    return;
                }
                
                //请求购买该产品
                HomeworkApi.buyProduct(this, productId, new ExchangeCallback(this), AppSettings.getUserUUId(), name, phone, address);
                
                break;
        }
    }
    
    
    
}
