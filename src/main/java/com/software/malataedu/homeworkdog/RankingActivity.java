/*
 * Shows three ranking lists as fragments in a ViewPager, selected by three tab labels, with an
 * underline one third of the screen wide. Tapping a tab moves the pager to pages 0, 1 or 2, and
 * swipes are handled by RankingPageChangeListener, which is given this activity. Starting another
 * screen and leaving this one both use horizontal slide transitions.
 */
package com.software.malataedu.homeworkdog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.fragment.RankCaiNaFragment;
import com.software.malataedu.homeworkdog.fragment.RankHuiDaFragment;
import com.software.malataedu.homeworkdog.fragment.RankZanFragment;

import java.util.ArrayList;

public class RankingActivity extends FragmentActivity implements View.OnClickListener{
	Context context = null;
	Animation inFromLeftAnim = null;
	Animation inFromRightAnim = null;
	Animation outToLeftAnim = null;
	Animation outToRightAnim = null;
	TextView huidaTab = null;
	TextView cainaTab = null;
	TextView zanTab = null;
	private ViewPager pager;
	ArrayList fragments;
	private Fragment huidaFragment;
	private Fragment cainaFragment;
	private Fragment zanFragment;
	View indicatorLine;//下划线
	int screenWidth;
	int currentPage;
	//tab标示
	private final int huidaTabIndex = 0;
	private final int cainaTabIndex = 1;
	private final int zanTabIndex = 2;
	private final int backTabIndex = 3;
	private int currentTab = 0;
	
	/**
	 * Holds a dp value until onCreate converts it to pixels in place, so it means pixels only
	 * after that point.
	 */
	int lineWidthDp = 120;
	
	/**
	 * This method is called when the activity is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化和全局参数设计相关的数据
		setContentView(R.layout.activity_ranking);
		CommonUtils.initScreenScale(this);
		
		//初始化
		context = getApplicationContext();
		inFromLeftAnim = AnimationUtils.loadAnimation(context, R.anim.in_from_left);
		outToLeftAnim = AnimationUtils.loadAnimation(context, R.anim.out_to_left);
		inFromRightAnim = AnimationUtils.loadAnimation(context, R.anim.in_from_right);
		outToRightAnim = AnimationUtils.loadAnimation(context, R.anim.out_to_right);
		
		// The conversion runs once per onCreate; calling it again would convert the
		// already-converted pixel value a second time.
		lineWidthDp = (int)CommonUtils.dpToPx(lineWidthDp);
		
		
		huidaTab = (TextView)findViewById(R.id.txtview_ranking_huida_id);
		indicatorLine = (View)findViewById(R.id.view_ranking_line);
		huidaTab.setOnClickListener(this);
		cainaTab = (TextView)findViewById(R.id.txtview_ranking_caina_id);
		cainaTab.setOnClickListener(this);
		zanTab = (TextView)findViewById(R.id.txtview_ranking_zan_id);
		zanTab.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.viewpager);  
		
		//标题栏  
		RelativeLayout layoutTitle = (RelativeLayout)findViewById(R.id.layout_title);
		
		ImageButton imgBackBtn = (ImageButton)layoutTitle.findViewById(R.id.imgbtn_back_id);
		TextView imgTitle = (TextView)layoutTitle.findViewById(R.id.textview_title_id);
		imgTitle.setText(R.string.paihangbang_text);
		imgBackBtn.setOnClickListener(this);
		fragments = new ArrayList();  
		cainaFragment = RankCaiNaFragment.newInstance();
		huidaFragment = RankHuiDaFragment.newInstance();
		zanFragment = RankZanFragment.newInstance();
		
		// The order of adding sets each fragment's position in the list: answer ranking at 0,
		// adoption at 1, likes at 2.
		fragments.add(huidaFragment);
		fragments.add(cainaFragment);  
		fragments.add(zanFragment);  
		 //给ViewPager添加适配器  
	    RankingPagerAdapter pagerAdapter = new RankingPagerAdapter(this,getSupportFragmentManager());
	    pager.setAdapter(pagerAdapter); 
	    DisplayMetrics metrics = new DisplayMetrics();
	    this.getWindow().getWindowManager().getDefaultDisplay()  
        .getMetrics(metrics);
	    //屏幕宽度
	    screenWidth = metrics.widthPixels;
	    LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) indicatorLine.getLayoutParams();  
	    // One third of the width per tab; e.g. a 1080-pixel-wide screen gives a 360-pixel
	    // underline.
	    para.width = screenWidth / 3;
	    indicatorLine.setLayoutParams(para);  
	    pager.setOnPageChangeListener(new RankingPageChangeListener(this)); 
	    //设置默认页
	    pager.setCurrentItem(currentPage);
	    
	}

	protected final void resetTabColors() {
		// Sets all three tab labels back to the normal colour.
		huidaTab.setTextColor(getResources().getColor(R.color.video_normal_txt));
		cainaTab.setTextColor(getResources().getColor(R.color.video_normal_txt));
		zanTab.setTextColor(getResources().getColor(R.color.video_normal_txt));
	}
	
	/**
	 * 退出动画
	 */
	@Override
	public void finish() {
		super.finish();
		// The transition is set right after super.finish so this screen slides out to the right
		// while the previous one enters from the left.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
	
	/**
	 * 进入动画
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// New screens slide in from the right while this one moves out to the left, the mirror of
		// finish.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.txtview_ranking_huida_id: {//解答榜
				// Tab clicks only move the pager; any change of tab look is left to the page
				// change listener.
				pager.setCurrentItem(0);//自动变换页面
			}
			break;
			case R.id.txtview_ranking_caina_id: {//采纳榜
				pager.setCurrentItem(1);//自动变换页面
			}
			break;
			case R.id.txtview_ranking_zan_id: {//获赞榜
				pager.setCurrentItem(2);//自动变换页面
			}
			break;
			case R.id.imgbtn_back_id: {//后退
				finish();
			}
			break;
			default:
				break;
		}
	}

		
}
