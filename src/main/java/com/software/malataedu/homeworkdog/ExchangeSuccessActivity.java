/*
 * Shows the finished state of either a product exchange or a recharge, chosen by the type extra (0
 * for exchange, 1 for recharge), with no network call. onCreate adjusts the title, prompt, amount
 * line and second button to that type. Both buttons and the hardware back key leave by starting an
 * existing screen with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.software.malataedu.homeworkdog;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 兑换-兑换结果页-启动即展示结果，不需要请求API
 *
 */
public class ExchangeSuccessActivity extends FragmentActivity implements View.OnClickListener
{
    private ImageButton backButton;
    private TextView titleView;
    private Button backToMallButton;
    private Button recordButton;
    private ImageView animView;
    private TextView infoView;
    private AnimationDrawable animation;
    private int resultType=0;   //区分是兑换页面还是充值页面标识， 默认是兑换
    private int value = 0;       //充值返回的结果
    private TextView valueView;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        resultType = getIntent().getIntExtra("type",0);    //0为兑换，1为充值
        value = getIntent().getIntExtra("value", 0);
        
        //加载页面布局
        setContentView(R.layout.activity_exchange_success);
        
        //设置标题
        RelativeLayout titleLayout = (RelativeLayout)findViewById(R.id.layout_title);
        // The title back button gets a listener but is then hidden, so the visible ways out are
        // the two buttons and the hardware back key.
        backButton = (ImageButton)titleLayout.findViewById(R.id.imgbtn_back_id);
        backButton.setOnClickListener(this);
        //设置返回按键不可见
        backButton.setVisibility(View.INVISIBLE);
        
        titleView = (TextView)titleLayout.findViewById(R.id.textview_title_id);
        // Type values other than 0 or 1 keep the layout's own title text.
        if(resultType==0)
        {
            titleView.setText(R.string.title_exchange_success);
        }else if(resultType==1)
        {
            titleView.setText(R.string.title_charge_success);
        }
        
        //设置闪烁动画
        animView = (ImageView)findViewById(R.id.imageview_anim);
        // The image view's drawable is cast to AnimationDrawable without a check and started
        // immediately.
        animation = (AnimationDrawable)animView.getDrawable();
        animation.start();
        
        //设置提示信息更改
        infoView = (TextView)findViewById(R.id.textview_info);
        if(resultType==1)
        {
            infoView.setText(R.string.charge_success_prompt);
        }
        
        //设置充值提示信息更改
        valueView = (TextView)findViewById(R.id.textview_value);
        // The amount line appears only for a recharge with a non-zero value; for example, 50 is
        // shown as the number 50 followed by the unit text.
        if(resultType==1&&value!=0)
        {
            valueView.setVisibility(View.VISIBLE);
            valueView.setText(value+"颗达豆");
        }
        
        //获取按钮
        backToMallButton = (Button)findViewById(R.id.btn_back_to_mall);
        recordButton = (Button)findViewById(R.id.btn_go_to_exchange_record);
        if(resultType == 1)
        {
            recordButton.setText(R.string.go_to_my_wealth);
        }
        backToMallButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        
    }
    
    
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.imgbtn_back_id:
                finish();
                break;
            case R.id.btn_back_to_mall:
                //跳转到达豆商城页面，并清理其上的Activity
                Intent intent0 = new Intent(this,TradeActivity.class);
                // CLEAR_TOP closes the activities above an existing TradeActivity in the task,
                // including this one, instead of stacking a new copy on top.
                intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent0);
                break;
            case R.id.btn_go_to_exchange_record:
                //跳转到我的物品记录页面，并清理其上的Activity
                Intent intent = new Intent(this,MyGoodsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                // The position extra is 2 after an exchange and 0 after a recharge; any other type
                // value puts no position into the bundle.
                if(resultType==0)
                {
                    bundle.putInt("position", 2);
                }else if(resultType==1)
                {
                    bundle.putInt("position", 0);
                }
                
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back starts TradeActivity and then still calls super, so the default back handling also
        // runs for this activity.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            //返回到达豆商城页面
            Intent intent = new Intent(this,TradeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
}
