/*
 * An invite screen with three pages in a pager: the phone's contacts, Sina Weibo friends and
 * Tencent Weibo friends. The contacts page loads phone and SIM entries once, on demand, sorts them
 * by name and sends one SMS to each checked entry. Each Weibo page either waits for its open
 * button or, with a valid ShareSDK session, requests friends ten per page and lists them, then
 * posts a single message that @-mentions the checked friends. Platform results arrive in
 * handleMessage as Messages carrying the Platform in obj and a state in arg1, which are routed to
 * handleSinaState or handleTencentState. A shared top-right view acts as the cancel-authorization
 * button, and its tag holds the page position it applies to.
 */
package com.software.malataedu.homeworkdog;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.malataedu.viewpagerindicatorlibrary.TitlePageIndicator;
import com.software.malataedu.homeworkdog.common.BasePagerAdapter;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.LoadingDialog;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * share invite
 * */
public class InviteActivity extends BaseIndicatorActivity implements Handler.Callback{
	String TAG = "InviteActivity";
	
	/**
	 * Action of the broadcast intents handed to SmsManager as sent intents, and of the filter the
	 * SMS result receivers register with, so the two must stay equal.
	 */
	String SMS_SENT_ACTION = "SENT_SMS_ACTION";
	
	/**
	 * Root views of the three pages, fetched by PAGE_ index after the pager pages are inflated.
	 */
	RelativeLayout contractPanel = null;
	RelativeLayout sinaPanel = null;
	RelativeLayout tencentPanel = null;
	
	Platform sinaPlatform = null;
	Platform tencentPlatform = null;
	
	/**
	 * Each time state 2 is handled, the contents of these lists are appended to the matching
	 * selected list.
	 */
	ArrayList sinaFriends = null;
	ArrayList tencentFriends = null;
	/**
	 * Stays null until the first open click; that null check makes the contact load run at most
	 * once per activity.
	 */
	ArrayList contacts = null;
	
	/**
	 * Backing lists of the Weibo adapters and the lists shareToFriends walks; they hold every
	 * listed friend, and each ShareFriend's checked flag marks the real selection.
	 */
	ArrayList selectedSinaFriends = null;
	ArrayList selectedTencentFriends = null;
	
	HashMap sinaCheckedMap = null;
	HashMap tencentCheckedMap = null;
	
	/**
	 * Null until a non-empty result is first shown; cancelling authorization sets the Weibo lists
	 * back to null so the next load looks up and configures them again.
	 */
	ListView contractList = null;
	ListView sinaList = null;
	ListView tencentList = null;
	
	ViewProviderAdapter contractAdapter = null;
	ViewProviderAdapter sinaAdapter = null;
	ViewProviderAdapter tencentAdapter = null;
	
	Button contractSendButton = null;
	Button sinaSendButton = null;
	Button tencentSendButton = null;
	
	Handler handler = null;
	
	final int STATE_1 = 1;
	final int STATE_2 = 2;
	final int STATE_3 = 3;
	final int STATE_4 = 4;
	final int STATE_5 = 5;
	
	
	/**
	 * The positions 1 and 2 that updateCancelButton and dealCancelAuthClick test match PAGE_SINA
	 * and PAGE_TENCENT.
	 */
	final int PAGE_CONTRACT = 0;
	final int PAGE_SINA = 1;
	final int PAGE_TENCENT = 2;
	
	/**
	 * Next friend page to request; reset to 0 by state 8 and post-incremented by each load call.
	 */
	int sinaPageIndex = 0;
	int tencentPageIndex = 0;
	
	/**
	 * The load methods send a request only while these are true; state 8 sets them.
	 */
	boolean sinaLoading = false;
	boolean tencentLoading = false;
	
	private TextView rightTitleView = null;
	
	/**
	 * Null whenever no dialog is held, which is what lets showProgress create a new one.
	 */
	private LoadingDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_indicator);
		// The SDK is initialized before initSinaWeibo and initTencentWeibo look up their
		// platforms.
		ShareSDK.initSDK(b);

        String[] title = getResources().getStringArray(R.array.invite_title);
        
        // The order here must match the PAGE_ constants and the order of the title array, since
        // pages are looked up by index.
        int[] layouts = new int[]{
        		R.layout.invite_contract_fragment, 
        		R.layout.invite_sinaweibo_fragment,
        		R.layout.invite_tencentweibo_fragment
        		};
        
        int count = layouts.length;
        LayoutInflater llInflater = LayoutInflater.from(b);
        
        c = new ArrayList<View>();
        for(int i = 0; i < count; i++){
        	View view = llInflater.inflate(layouts[i], null);
        	c.add(view);
        }  
        e = new BasePagerAdapter(b, c, title);
        
        d = (ViewPager)findViewById(R.id.viewpager_base_id);
        d.setAdapter(e);
        
        f = (TitlePageIndicator)findViewById(R.id.titlepage_base_id);
        f.a(d);
        f.a(new IndicatorPageChangeListener(this));
        
        contractPanel = (RelativeLayout) a(PAGE_CONTRACT);
        sinaPanel = (RelativeLayout) a(PAGE_SINA);
        tencentPanel = (RelativeLayout) a(PAGE_TENCENT);
        
        
        ((ImageButton) findViewById(R.id.imgbtn_base_backbar_id)).setOnClickListener(this);
        h = R.id.imgbtn_base_backbar_id;
        
        ((TextView) findViewById(R.id.txtview_base_title_id)).setText(R.string.invite_title_text);
        
        rightTitleView = (TextView) findViewById(R.id.txtview_base_right_id);
        
        // Only the text is set here; updateCancelButton decides whether the view is shown.
        rightTitleView.setText(R.string.invite_cancel_auth);
        
        // Created before the Weibo init calls, because a still-valid session goes straight into
        // loading and state handling that use these lists and maps.
        sinaFriends = new ArrayList();
        tencentFriends = new ArrayList();
        
        selectedSinaFriends = new ArrayList();
        sinaCheckedMap = new HashMap();
        
        selectedTencentFriends = new ArrayList();
        tencentCheckedMap = new HashMap();
        
        ((Button)contractPanel.findViewById(R.id.btn_invite_contract_open_id)).setOnClickListener(this);
        
        initSinaWeibo();
        initTencentWeibo();
        
        handler = new Handler(this);
        
        // Position 0 matches neither branch, so the view is hidden for the contacts page even if a
        // valid session made an init call show it.
        updateCancelButton(0);
        
        g = new InviteIndicatorSelectListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicks for which CommonUtils.isDoubleClick returns true are ignored entirely.
		if(!CommonUtils.isDoubleClick()){
			switch(v.getId()){
			case R.id.btn_invite_contract_open_id:
				if(null == contacts){
					showProgress();
					contacts = new ArrayList();
	        		// The projection order fixes the column indexes read below: 0 is the name, 1
	        		// is the number.
	        		String[] projection = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER};
	        		ContentResolver resolver = b.getContentResolver();
	        		Cursor cursor = resolver.query(Phone.CONTENT_URI, projection, null, null, null);
	        		if(null != cursor){
	        			while(cursor.moveToNext()){
	        				String number = cursor.getString(1);
	        				// Rows without a number are skipped, because the number becomes the
	        				// uid and SMS destination.
	        				if(TextUtils.isEmpty(number)){
	        					continue;
	        				} else {
	        					String name = cursor.getString(0);
	            				
	            				ShareFriend friend = new ShareFriend();
	            				friend.name = name;
	            				friend.icon = null;
	            				friend.checked = false;
	            				friend.uid = number;
	            				contacts.add(friend);
	        				}
	        			}
	        			cursor.close();
	        		}
	        		// contacts stored on the SIM card
	        		cursor = resolver.query(Uri.parse("content://icc/adn"), null, null, null, null);
	        		if(null != cursor){
	        			// Column indexes are looked up by name because this query asks for all
	        			// columns.
	        			int numberIndex = cursor.getColumnIndex("number");
	        			int nameIndex = cursor.getColumnIndex("name");
	        			while(cursor.moveToNext()){
	        				
	        				String number = cursor.getString(numberIndex);
		    				if(TextUtils.isEmpty(number)){
		    					continue;
		    				} else {
		    					String name = cursor.getString(nameIndex);
		        				
		        				ShareFriend friend = new ShareFriend ();
		        				friend.name = name;
		        				friend.icon = null;
		        				friend.checked = false;
		        				friend.uid = number;
		        				contacts.add(friend);
		    				}
	        			}
	        			cursor.close();
	        		}
	        		
	        		((RelativeLayout)contractPanel.findViewById(R.id.layout_invite_contract_id)).setVisibility(View.GONE);
	        		
	        		dismissProgress();
	        		
	        		// With no rows from either source, only the no-info text is shown and no list
	        		// is configured.
	        		if(contacts.size() > 0){
	        			if(null == contractList){
		        			// Sorted only when the list is first set up, using NameComparator.
		        			Collections.sort(contacts, new NameComparator());
		        			
							LayoutInflater ll = LayoutInflater.from(b);
							
							contractList = (ListView) contractPanel.findViewById(R.id.listview_invite_contract_id);
							contractList.setVisibility(View.VISIBLE);
							contractList.setOnItemClickListener(new InviteContactItemClickListener(this));
							
							
							if(null == contractAdapter){
								contractAdapter = new ViewProviderAdapter(contacts, 
			        					new InviteContactItemViewProvider(this, ll));
								contractList.setAdapter(contractAdapter);
							}
	        			}
	        		} else {
	        			((TextView)contractPanel.findViewById(R.id.txtview_invite_contract_noinfo_id)).setVisibility(View.VISIBLE);
	        		}
				}
				break;
			case R.id.btn_invite_contract_id:
				// The button is disabled before the messages are sent.
				contractSendButton.setBackgroundResource(R.drawable.btn_com_disabled);
				contractSendButton.setClickable(false);
				
				sendSmsInvites();
				break;
			case R.id.btn_invite_sinaweibo_open_id:
				if(null == sinaPlatform){
					CommonUtils.showToast(b, "null == mPlatformSinaweibo");
					return;
				}
				// With a valid session the friend load starts at once through state 8; otherwise
				// showUser(null) is requested with the listener attached and its result comes back
				// through that listener.
				boolean authValid = sinaPlatform.isValid();
				if(authValid){
					handleSinaState(8);
				} else {
					sinaPlatform.setPlatformActionListener(sinaListener);
					sinaPlatform.showUser(null);
				}
				break;
			case R.id.btn_invite_sinaweibo_id:
				sinaSendButton.setBackgroundResource(R.drawable.btn_com_disabled);
				sinaSendButton.setClickable(false);
				
				shareToFriends(sinaPlatform, selectedSinaFriends);
				break;
			case R.id.btn_invite_tencentweibo_open_id:
				if(null == tencentPlatform){
					CommonUtils.showToast(b, "null == mPlatformTencentweibo");
					return;
				}
				boolean tweValid = tencentPlatform.isValid();
				if(tweValid){
					handleTencentState(8);
				} else {
					tencentPlatform.setPlatformActionListener(tencentListener);
					tencentPlatform.showUser(null);
				}
				break;
			case R.id.btn_invite_tencent_id:
				tencentSendButton.setBackgroundResource(R.drawable.btn_com_disabled);
				tencentSendButton.setClickable(false);
				
				shareToFriends(tencentPlatform, selectedTencentFriends);
				break;

			case R.id.txtview_base_right_id:
				dealCancelAuthClick(v);
				break;
			}
		}
	}
	
	
	private void dealCancelAuthClick(View v){
		// The tag was stored as an Integer by updateCancelButton, so toString and valueOf recover
		// the position; the view is clickable only while shown, and it is always tagged then.
		int position = Integer.valueOf(rightTitleView.getTag().toString());
		Log.d(TAG, "dealCancelAuthClick position = " + position);
		if(1 == position){
			// Sina Weibo
			sinaPlatform.removeAccount();
			selectedSinaFriends.clear();
			sinaCheckedMap.clear();
			
			// Dropping the adapter and list forces the next load to re-find the list and build a
			// fresh adapter over the cleared selection.
			sinaAdapter = null;
			if(null != sinaList){
				sinaList.setVisibility(View.GONE);
				sinaList = null;
			}
			
			((RelativeLayout)sinaPanel.findViewById(R.id.layout_invite_sinaweibo_id)).setVisibility(View.VISIBLE);
			((TextView)sinaPanel.findViewById(R.id.txtview_invite_sinaweibo_noinfo_id)).setVisibility(View.GONE);
			initSinaWeibo();
		} else if(2 == position){
			// Tencent Weibo
			tencentPlatform.removeAccount();
			selectedTencentFriends.clear();
			tencentCheckedMap.clear();
			
			tencentAdapter = null;
			if(null != tencentList){
				tencentList.setVisibility(View.GONE);
				tencentList = null;
			}
			
			((RelativeLayout)tencentPanel.findViewById(R.id.layout_invite_tencent_id)).setVisibility(View.VISIBLE);
			((TextView)tencentPanel.findViewById(R.id.txtview_invite_tencent_noinfo_id)).setVisibility(View.GONE);
			initTencentWeibo();
		}
	}
	
	/**
	 * The local isValid is true when the page has no valid session; for example, position 1 with a
	 * valid Sina session gives false, so the view is shown and tagged 1, while position 0 always
	 * hides it.
	 */
	final void updateCancelButton(int position){
		boolean isValid = true;
		if(1 == position){
			if(sinaPlatform.isValid()){
				isValid = false;
			}
		} else if(2 == position){
			if(tencentPlatform.isValid()){
				isValid = false;
			}
		}

		if(isValid){
			// The hide and disable run only when the view is not already gone.
			if(View.GONE != rightTitleView.getVisibility()){
				rightTitleView.setVisibility(View.GONE);
				rightTitleView.setEnabled(false);
			}
		} else {
			if(View.VISIBLE != rightTitleView.getVisibility()){
				rightTitleView.setVisibility(View.VISIBLE);
				// The listener is attached only on the switch to visible.
				rightTitleView.setOnClickListener(this);
				rightTitleView.setEnabled(true);
			}
			// The tag is set every time the button is shown, so it holds the position of the
			// page currently displayed.
			rightTitleView.setTag(position);
		}
	}
	
	/**
	 * At most one dialog exists at a time; a call while one is held does nothing.
	 */
	private void showProgress(){
		if (null == progressDialog) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setDefaultMessage();
			progressDialog.show();
		}
	}
	
	private void dismissProgress(){
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Reset even when the dialog was not showing, so the next showProgress always builds a new
		// dialog.
		progressDialog = null;
	}
	
	/**
	 * One SMS goes to the number of each checked contact. The broadcast intent carries the contact
	 * name for InviteSmsResultReceiver.
	 */
	private void sendSmsInvites(){
		SmsManager sm = SmsManager.getDefault();
		
		String message = b.getResources().getString(R.string.invite_share_app);
		// A distinct request code for each message keeps each PendingIntent separate; with
		// FLAG_UPDATE_CURRENT, equal codes and equal intents would share one PendingIntent, since
		// extras are ignored in that match, and the later name would replace the earlier one.
		int requestCode = 0;
		for(ShareFriend friend : (ArrayList<ShareFriend>)contacts){
			if(friend.checked){
				Intent sendIntent = new Intent(SMS_SENT_ACTION);
        		sendIntent.putExtra("name", friend.name);
        		PendingIntent sendPI = PendingIntent.getBroadcast(b, requestCode++, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        		// One receiver is registered for each message sent; three checked contacts give
        		// request codes 0, 1 and 2 and three receivers.
        		b.registerReceiver(new InviteSmsResultReceiver(this), new IntentFilter(SMS_SENT_ACTION));
				// The delivery intent is null, so only the send status is reported.
				sm.sendTextMessage(friend.uid, null, message, sendPI, null);
			}
		}
	}
	
	private void shareToFriends(Platform platform, ArrayList friends){
		StringBuilder sb = new StringBuilder();
		
		int count = friends.size();
		
		sb.append(getResources().getString(R.string.invite_share_app));
		for(int i = 0; i < count; i++){
			ShareFriend friend = (ShareFriend)friends.get(i);
			if(friend.checked){
				sb.append("@" + friend.nickname + " ");
			}
		}
		Platform.ShareParams param = new Platform.ShareParams();
		param.text = sb.toString();
		// The result arrives through the listener attached to this platform in its init method.
		platform.share(param);
	}
	
	private void handleSinaState(int what){
		// Runs for every state, so the cancel view follows the Sina session whatever the state
		// value is.
		updateCancelButton(1);
		
		LayoutInflater ll;
		// State 8 hides the open prompt, restarts paging at 0 and requests the first page; state 9
		// re-enables the send button.
		if(8 == what){
			showProgress();
			
			((RelativeLayout)sinaPanel.findViewById(R.id.layout_invite_sinaweibo_id)).setVisibility(View.GONE);
			
			sinaLoading = true;
			sinaPageIndex = 0;
			loadSinaFriends();
		} else if(9 == what){
			sinaSendButton.setBackgroundResource(R.drawable.btn_com_selector);
			sinaSendButton.setClickable(true);
		} else if(STATE_2 == what){
			if(null != sinaFriends && 0 != sinaFriends.size()){
				// Each state 2 appends again, so the list grows page by page as further pages
				// arrive.
				selectedSinaFriends.addAll(sinaFriends);
			}
			
			if(null == selectedSinaFriends || 0 == selectedSinaFriends.size()){
				((TextView)sinaPanel.findViewById(R.id.txtview_invite_sinaweibo_noinfo_id)).setVisibility(View.VISIBLE);
			} else {
				ll = LayoutInflater.from(b);
				
				// The list and its click listener are set up once; later pages only notify the
				// existing adapter.
				if(null == sinaList){
					sinaList = (ListView) sinaPanel.findViewById(R.id.listview_invite_sinaweibo_id);
					sinaList.setVisibility(View.VISIBLE);
					sinaList.setOnItemClickListener(new InviteWeiboItemClickListener(this));
				}
				
				if(null == sinaAdapter){
					sinaAdapter = new ViewProviderAdapter(selectedSinaFriends, 
							new InviteWeiboItemViewProvider(this, ll));
					sinaList.setAdapter(sinaAdapter);
				} else {
					sinaAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	private void initSinaWeibo(){
		ShareSDK.initSDK(b);
		// Paging is reset before the platform is fetched again, which matters after a cancelled
		// authorization.
		sinaLoading = false;
		sinaPageIndex = 0;
		
		sinaPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
		sinaPlatform.setPlatformActionListener(sinaListener);
		// Without a valid session the page waits for its open button; with one it loads straight
		// away.
		if (!sinaPlatform.isValid()) {
            updateCancelButton(1);
            Button btn = (Button) sinaPanel.findViewById(R.id.btn_invite_sinaweibo_open_id);
            btn.setOnClickListener(this);
        } else {
        	handleSinaState(8);
        }
	}
	
	final void loadSinaFriends(){
		if(sinaLoading){
			ShareSDK.initSDK(b);
			CommonUtils.showToastRes(b, R.string.data_loading_text);
			// Requests page sinaPageIndex with ten friends and then increments it; after state 8
			// the first call asks for page 0 and leaves the index at 1.
			sinaPlatform.listFriend(10, sinaPageIndex++, null);
		}
	}
	
	private void initTencentWeibo(){
		// Unlike initSinaWeibo, this leaves tencentLoading and tencentPageIndex as they are; state
		// 8 resets them.
		tencentPlatform = ShareSDK.getPlatform(TencentWeibo.NAME);
		tencentPlatform.setPlatformActionListener(tencentListener);
		if (!tencentPlatform.isValid()) {
			Button btn = (Button) tencentPanel.findViewById(R.id.btn_invite_tencentweibo_open_id);
			btn.setOnClickListener(this);
			updateCancelButton(2);
		} else {
			handleTencentState(8);
		}
	}
	
	final void loadTencentFriends(){
		if(tencentLoading){
			CommonUtils.showToastRes(b, R.string.data_loading_text);
			ShareSDK.initSDK(b);
			// Same paging as loadSinaFriends: ten per request, index post-incremented.
			tencentPlatform.listFriend(10, tencentPageIndex++, null);
		}
	}
	
	private void handleTencentState(int what){
		// Runs for every state, keeping the cancel view in step with the Tencent session.
		updateCancelButton(2);
		
		LayoutInflater ll;
		if(8 == what){
			tencentLoading = true;
			tencentPageIndex = 0;
			showProgress();
			((RelativeLayout)tencentPanel.findViewById(R.id.layout_invite_tencent_id)).setVisibility(View.GONE);
			loadTencentFriends();
		} else if(9 == what){
			tencentSendButton.setBackgroundResource(R.drawable.btn_com_selector);
			tencentSendButton.setClickable(true);
		} else if(STATE_2 == what){
			// Appends the source list on each state 2, as on the Sina page.
			if(null != tencentFriends && 0 != tencentFriends.size()){
				selectedTencentFriends.addAll(tencentFriends);
			}
			
			if(null == selectedTencentFriends || 0 == selectedTencentFriends.size()){
				((TextView)tencentPanel.findViewById(R.id.txtview_invite_tencent_noinfo_id)).setVisibility(View.VISIBLE);
			} else {
				if(null == tencentList){
					tencentList = (ListView) tencentPanel.findViewById(R.id.listview_invite_tencentweibo_id);
					tencentList.setVisibility(View.VISIBLE);
					tencentList.setOnItemClickListener(new InviteTencentItemClickListener(this));
					
				}
				
				// The inflater is only needed the first time, when the adapter is created; later
				// calls notify the existing adapter.
				if(null == tencentAdapter){
					ll = LayoutInflater.from(b);
					tencentAdapter = new ViewProviderAdapter(selectedTencentFriends, 
							new InviteTencentItemViewProvider(this, ll));
					tencentList.setAdapter(tencentAdapter);
				} else {
					tencentAdapter.notifyDataSetChanged();
				}
			}
			
		}
	}
	
	
	/**
	 * Field initializers run when the instance is constructed, before onCreate, so these listeners
	 * exist when the init methods attach them.
	 */
	private PlatformActionListener sinaListener = new InviteSinaWeiboShareListener(this);
	
	private PlatformActionListener tencentListener = new InviteQqShareListener(this);
	
	
	
	@Override
	public boolean handleMessage(Message msg) {
		boolean ret = false;
		// msg.what: 1 action completed, 2 action failed; msg.arg1 carries the state
		Platform plat = (Platform) msg.obj;
		// The progress dialog is dismissed for every message, success or failure.
		dismissProgress();
		Log.d(TAG, "handleMessage what = " + msg.what);
		switch(msg.what) {
	      case 1:
	    	  // Only state 9 shows the success toast; every success is then passed on to the
	    	  // handler of the platform it came from.
	    	  if(9 == msg.arg1){
	    		  CommonUtils.showToastRes(b, R.string.invite_share_success);
	    	  }
	    	  if(SinaWeibo.NAME.equals(plat.getName())){
	    		  handleSinaState(msg.arg1);
	    	  } else if(TencentWeibo.NAME.equals(plat.getName())){
	    		  handleTencentState(msg.arg1);
	    	  }
	    	  break;
	      case 2:
	    	  // A failed state 9 re-enables that platform's send button so the share can be
	    	  // retried; any other failure only shows the network toast.
	    	  if(9 == msg.arg1){
	    		  CommonUtils.showToastRes(b, R.string.invite_share_failed);
	    		  if(SinaWeibo.NAME.equals(plat.getName())){
	    			sinaSendButton.setBackgroundResource(R.drawable.btn_com_selector);
	    			sinaSendButton.setClickable(true);
	    		  } else if(TencentWeibo.NAME.equals(plat.getName())){
	    			tencentSendButton.setBackgroundResource(R.drawable.btn_com_selector);
	    			tencentSendButton.setClickable(true);
	    		  }
	    	  } else {
	    		  CommonUtils.showToastRes(b, R.string.network_is_not_work);
	    	  }
	    	  break;
	      default:
	    	  break;
	    }
		// Always false here.
		return ret;
	}
	
	public final class NameComparator implements Comparator {
		@Override
		public final int compare(Object a, Object b) {
			String e1 = ((ShareFriend) a).name;
			String e2 = ((ShareFriend) b).name;
			// Collator.getInstance(Locale.CHINA) orders names by that locale's collation rules
			// rather than by raw character values; a new Collator is fetched for each comparison.
			return Collator.getInstance(Locale.CHINA).compare(e1, e2);
		}
	}
	
	/**
	 * For contacts, uid holds the phone number and icon stays null; on the Weibo pages nickname is
	 * the handle used in the @-mentions and checked marks selection.
	 */
	public final class ShareFriend{
		public String name;
		public String uid;
		public String icon;
		public boolean checked;
		
		public String nickname;
		
		@Override
		public String toString() {
			return "name = " + name + ", uid = " + uid + ", checked = " + checked + ", icon = " + icon;
		}
	}
	
}
