/*
 * Presents a two-tab mall screen whose pages are MallFragment instances for "real" and "virtual"
 * items. The pages sit in a ViewPager with titles from a string array, and a tab indicator is
 * bound to it. The launch intent's trade_type picks the title. Type 2 shows one title and leaves
 * the next button unwired. Any other value (default 1) shows the mall title and makes the next
 * button log an event and open MyGoodsActivity. Back closes the screen with a horizontal slide
 * animation.
 */
package com.software.malataedu.homeworkdog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.malataedu.viewpagerindicatorlibrary.TabPageIndicator;
import com.software.malataedu.homeworkdog.adapter.MyFragmentPagerAdapter;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.fragment.MallFragment;

import java.util.ArrayList;
import java.util.List;

public class TradeActivity extends FragmentActivity implements View.OnClickListener{
	private MyFragmentPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private Fragment realFragment;
	private Fragment virtualFragment;
	private List fragments;
	private String[] titles;
	private ImageButton nextButton;
	
	final int tradeTypeFirst = 1;
	final int tradeTypeSecond = 2;
    Context appContext = null;
    int tradeType = tradeTypeFirst;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trade);
        appContext = getApplicationContext();

        Intent intent = getIntent();
        if(intent != null) {
            // A missing extra or a null intent keeps tradeTypeFirst.
            tradeType = intent.getIntExtra("trade_type", tradeTypeFirst);
        }

        ImageButton imgBtn = (ImageButton) findViewById(R.id.imgbtn_trade_back_id);
        imgBtn.setOnClickListener(this);

        /*
        *	初始化标题信息
        */
        TextView txtView = (TextView) findViewById(R.id.txtview_trade_title_id);
        if (tradeTypeSecond == tradeType){
           txtView.setText(R.string.wodewupin_text);
        } else {
        	txtView.setText(R.string.wendashangcheng_text);
            nextButton = (ImageButton) findViewById(R.id.imgbtn_trade_next_id);
            // Only this branch assigns nextButton and registers its click, so its case in onClick
            // can only fire when the type is not tradeTypeSecond.
            nextButton.setOnClickListener(this);
        }

		// 把Fragment添加到List集合里面
    	fragments = new ArrayList();
    	titles = getResources().getStringArray(R.array.mall_viewpager_titles);
    	
		realFragment = MallFragment.newInstance("real");
		virtualFragment = MallFragment.newInstance("virtual");
		fragments.add(realFragment);
		fragments.add(virtualFragment);

		// 实例化viewpager的适配器
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
		// 实例化viewpager
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		
		// A limit of 2 covers both pages, so neither fragment is torn down when the user switches
		// tabs.
		viewPager.setOffscreenPageLimit(2);

		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewPager.setAdapter(pagerAdapter);

		tabIndicator.setViewPager(viewPager);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void finish() {
		super.finish();
        // Applied after super.finish() so these animations replace the default exit transition.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.imgbtn_trade_back_id:
			finish();
			break;
		case R.id.imgbtn_trade_next_id:
			// The event is logged before MyGoodsActivity starts; this screen is not finished and
			// stays beneath it.
			EventTracker.onEvent(TradeActivity.this, EventTracker.MALL_CLICK);
			Intent intent = new Intent();
			intent.setClass(this, MyGoodsActivity.class);
			startActivity(intent);
			break;
		}
	}
}
