/*
 * Hosts three tabbed pages (wealth, charge and exchange records) in a ViewPager driven by a
 * TabPageIndicator, with a title bar whose back button closes the screen. The optional "position"
 * extra picks the first tab shown. It stays 0 when the intent carries no extras.
 */
package com.software.malataedu.homeworkdog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.malataedu.viewpagerindicatorlibrary.TabPageIndicator;
import com.software.malataedu.homeworkdog.adapter.MyFragmentPagerAdapter;
import com.software.malataedu.homeworkdog.fragment.ChargeFragment;
import com.software.malataedu.homeworkdog.fragment.ExchangeRecordFragment;
import com.software.malataedu.homeworkdog.fragment.MyWealthFragment;

import java.util.ArrayList;
import java.util.List;

public class MyGoodsActivity extends FragmentActivity implements View.OnClickListener{

	private ViewPager viewPager;
	private ImageButton backButton;
	private TextView titleText;
	private TabPageIndicator indicator;
	private Fragment wealthFragment;
	private Fragment chargeFragment;
	private Fragment exchangeFragment;
	private MyFragmentPagerAdapter pagerAdapter;
	private String[] titles;
	private List fragments;
	
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			position = extras.getInt("position");
		}
		
		setContentView(R.layout.activity_my_goods);
		
		fragments = new ArrayList<Fragment>();
		
		// The fragments are added in the order wealth, charge, exchange, and the adapter receives
		// that list together with this titles array.
		titles = getResources().getStringArray(R.array.my_goods_viewpager_titles);
		
		//页面内容
		wealthFragment = MyWealthFragment.newInstance("wealth");
		chargeFragment = ChargeFragment.newInstance();
		exchangeFragment = ExchangeRecordFragment.newInstance();
		fragments.add(wealthFragment);
		fragments.add(chargeFragment);
		fragments.add(exchangeFragment);
		pagerAdapter = new MyFragmentPagerAdapter(this.getSupportFragmentManager(),fragments,titles);
		
		//初始化标题
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.layout_title);
		backButton = (ImageButton) layout.findViewById(R.id.imgbtn_back_id);
		titleText = (TextView) layout.findViewById(R.id.textview_title_id);
		titleText.setText(R.string.title_my_goods);
		backButton.setOnClickListener(this);
		
		//初始化控件
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		// With three pages, a limit of 2 keeps every page within range of the selected one, so
		// switching tabs does not drop any of them.
		viewPager.setOffscreenPageLimit(2); //设置默认预加载页数,超出则不缓存
		indicator = (TabPageIndicator)findViewById(R.id.indicator);
		viewPager.setAdapter(pagerAdapter);

		// The indicator is bound after the adapter is set on the pager, and only then is the
		// initial tab selected through it.
		indicator.setViewPager(viewPager);
		indicator.setCurrentItem(position);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back_id: //点击返回
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly, and the key event is still passed to super
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
