package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.QAPushReceiver;
import com.software.malataedu.homeworkdog.fragment.AnswerFragment;
import com.software.malataedu.homeworkdog.fragment.BaseFragment;
import com.software.malataedu.homeworkdog.fragment.DiscoveryFragmentNew;
import com.software.malataedu.homeworkdog.fragment.QuestionFragment;
import com.software.malataedu.homeworkdog.fragment.VideoFragment;
import com.software.malataedu.homeworkdog.fragment.ZoneFragment;
import com.software.malataedu.homeworkdog.view.BadgeView;
import com.tencent.android.tpush.XGPushManager;

/**
 * 主界面: the five tabs above a bottom tab bar. A tab's fragment is added the first time the tab
 * is picked and is hidden, not removed, when another tab is picked.
 */
public class MainActivity extends FragmentActivity implements ZoneFragment.BadgeListener, View.OnClickListener {

	/**
	 * Notification type handed over by LoginActivity: 0 messages and 7 friends (zone tab), 1/2/3/6
	 * my answers (answer tab), 4/5 my posts (discovery tab). The tab fragment opens the page and
	 * resets it to -1.
	 */
	public static int notifyMessageType = -1;
	/** Root view of the screen, animated by the screens opened over it. */
	public static View rootView = null;
	/**
	 * Set to the same root as rootView in onCreate.
	 */
	public static View animatedView = null;

	/**
	 * Cleared in onDestroy only while it still points to that activity, so a newer instance is
	 * kept.
	 */
	private static MainActivity instance = null;

	static final int TAB_QUESTION = 0;
	static final int TAB_ANSWER = 1;
	static final int TAB_VIDEO = 2;
	static final int TAB_DISCOVERY = 3;
	static final int TAB_ZONE = 4;

	/**
	 * Order must match the TAB_ indices; titles also serve as fragment tags and as each tab's
	 * newInstance argument.
	 */
	private static final String[] TAB_TITLES = { "搜题", "答疑", "视频", "发现", "我的" };

	QuestionFragment questionFragment = null;
	private BaseFragment[] fragments = new BaseFragment[TAB_TITLES.length];
	private TextView[] tabs = new TextView[TAB_TITLES.length];
	/**
	 * -1 means no tab is selected yet, so the first selectTab hides nothing.
	 */
	private int currentTab = -1;
	private BadgeView zoneBadge = null;

	private MainHandler handler = null;
	private boolean backPressedOnce = false;

	/**
	 * The main screen while it exists, or null.
	 */
	public static Activity getInstance() {
		return instance;
	}

	/**
	 * Message 65537 from MainHandler: the back-press window has expired.
	 */
	static void handleMainMessage(MainActivity activity) {
		activity.backPressedOnce = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		MyApplication.setCurrentActivity(this);
		handler = new MainHandler(this);

		float density = getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		FrameLayout content = new FrameLayout(this);
		content.setId(R.id.frame);
		// Height 0 with weight 1 lets the content fill what the tab bar leaves.
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout tabBar = new LinearLayout(this);
		// 48 dp; at density 3.0 that is 144 px.
		root.addView(tabBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
		for (int i = 0; i < TAB_TITLES.length; i++) {
			tabs[i] = new TextView(this);
			tabs[i].setText(TAB_TITLES[i]);
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setTextColor(getResources().getColor(R.color.invalid_text_color));
			// onClick reads this index back to select the tab.
			tabs[i].setTag(i);
			tabs[i].setOnClickListener(this);
			tabBar.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// The badge wraps the zone tab in a frame, where the tab fills the frame.
		zoneBadge = new BadgeView(this, tabs[TAB_ZONE]);
		tabs[TAB_ZONE].setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(root);
		rootView = root;
		animatedView = root;

		XGPushManager.registerPush(getApplicationContext(), new XGRegisterCallback(this));
		// Turned off before the startup requests below.
		HomeworkApi.setShowLoading(false);
		HomeworkApi.getAds(this, new PushCallbackListener(this));
		if (!AppSettings.isVisitor()) {
			HomeworkApi.fetchUserInfo(this, "", new SessionStartCallback(this));
		}

		// A pending notification starts on the tab whose fragment opens its page.
		int tab = TAB_QUESTION;
		if (0 == notifyMessageType || 7 == notifyMessageType) {
			tab = TAB_ZONE;
		} else if (4 == notifyMessageType || 5 == notifyMessageType) {
			tab = TAB_DISCOVERY;
		} else if (-1 != notifyMessageType) {
			tab = TAB_ANSWER;
		}
		// After a restart the manager already holds the tagged fragments; reusing them avoids
		// adding a second copy under the same tag.
		if (null != savedInstanceState) {
			// Fragments restored with the saved state are reused and start hidden.
			FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < TAB_TITLES.length; i++) {
				Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_TITLES[i]);
				if (fragment instanceof BaseFragment) {
					fragments[i] = (BaseFragment) fragment;
					if (TAB_QUESTION == i && fragment instanceof QuestionFragment) {
						questionFragment = (QuestionFragment) fragment;
					}
					restored.hide(fragment);
				}
			}
			restored.commit();
		}
		// Called after the restore so a restored fragment is shown, not added again.
		selectTab(tab);
		refreshBadges();
	}

	final void selectTab(int tab) {
		// Reselecting the current tab does nothing, so visibility callbacks do not repeat.
		if (tab == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (-1 != currentTab) {
			// Never null here, since a tab becomes current only after its fragment is set.
			transaction.hide(fragments[currentTab]);
			fragments[currentTab].onVisibilityChanged(false);
			tabs[currentTab].setTextColor(getResources().getColor(R.color.invalid_text_color));
		}
		if (null == fragments[tab]) {
			String path = TAB_TITLES[tab];
			if (TAB_QUESTION == tab) {
				questionFragment = QuestionFragment.newInstance(path);
				fragments[tab] = questionFragment;
			} else if (TAB_ANSWER == tab) {
				fragments[tab] = AnswerFragment.newInstance(path);
			} else if (TAB_VIDEO == tab) {
				fragments[tab] = VideoFragment.newInstance(path);
			} else if (TAB_DISCOVERY == tab) {
				fragments[tab] = DiscoveryFragmentNew.newInstance(path);
			} else {
				// Any index other than 0 to 3 builds the zone fragment.
				fragments[tab] = ZoneFragment.newInstance(path);
			}
			transaction.add(R.id.frame, fragments[tab], TAB_TITLES[tab]);
		} else {
			transaction.show(fragments[tab]);
		}
		transaction.commit();
		// commit is asynchronous, so the fragment may not be attached yet when this runs.
		fragments[tab].onVisibilityChanged(true);
		tabs[tab].setTextColor(getResources().getColor(R.color.valid_text_color));
		currentTab = tab;
	}

	@Override
	public void onClick(View view) {
		// Only the tabs register this listener, and each carries its index as an Integer tag.
		selectTab((Integer) view.getTag());
	}

	/**
	 * The zone tab shows a mark while friends or system messages have something new.
	 */
	@Override
	public void refreshBadges() {
		if (0 != QAPushReceiver.pushFlag(this, "get_friends", 0)
				|| 0 != QAPushReceiver.pushFlag(this, "system_message", 0)) {
			zoneBadge.show();
		} else {
			zoneBadge.hide();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on resume so returning from another screen makes this the current activity.
		MyApplication.setCurrentActivity(this);
		refreshBadges();
	}

	@Override
	protected void onDestroy() {
		if (this == instance) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press only arms a 1500 ms window; a second press inside it leaves.
		if (KeyEvent.KEYCODE_BACK == keyCode && !backPressedOnce) {
			backPressedOnce = true;
			CommonUtils.showToastRes(this, R.string.confirm_exit_app);
			handler.sendEmptyMessageDelayed(65537, 1500);
			return true;
		}
		// A second press inside the window reaches here and gets the default Back handling.
		return super.onKeyDown(keyCode, event);
	}
}
