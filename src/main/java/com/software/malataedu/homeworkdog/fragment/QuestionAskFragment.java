/*
 * Builds a screen for composing a question: the user types text, may attach a photo and a voice
 * recording, picks a grade and subject, a coin reward and a list of people, and then submits it
 * through HomeworkApi.askQuestion. onCreate loads sizes and colours and then calls selectSubject,
 * which rebuilds the subject button grid and resets the reward to the second coin option. Results
 * from the crop, preview and people-picker activities come back through onActivityResult, which
 * updates photoBitmap, hasPhoto and xuebaItems. submitQuestion reads that shared state and turns
 * the grade and subject indexes into request values. The static helpers take the screen instance
 * as a parameter and work on its fields.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.BaseActivity;
import com.software.malataedu.homeworkdog.IntelligentSearchActivity;
import com.software.malataedu.homeworkdog.MainActivity;
import com.software.malataedu.homeworkdog.PreviewBitmapActivity;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.XueBaActivity;
import com.software.malataedu.homeworkdog.b.AppConstants;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.EventTracker;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.ImageHelper;
import com.software.malataedu.homeworkdog.common.UserInfo;
import com.software.malataedu.homeworkdog.dialog.ConfirmDialog;
import com.software.malataedu.homeworkdog.dialog.SelectGradeDialogFragment;
import com.software.malataedu.homeworkdog.listener.SearchListener;
import com.software.malataedu.homeworkdog.util.BitmapUtils;
import com.software.malataedu.homeworkdog.view.MyCustomButton;
import com.software.malataedu.homeworkdog.view.MyCustomHorizontalButton;
import com.software.malataedu.homeworkdog.view.MyRightCustomHorizontalButton;
import com.software.malataedu.homeworkdog.view.PhotoTypePopup;
import com.software.malataedu.homeworkdog.view.PlayRecordPopup;
import com.software.malataedu.homeworkdog.view.RecordPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class QuestionAskFragment extends BaseActivity implements View.OnClickListener {
	
	private ImageView backBar;
	
	private ImageButton submitButton;
	
	EditText searchEdit;
	
	private MyCustomButton photoButton;
	/**
	 * Full-size photo for the question; the photo button shows a scaled copy. It is recycled when
	 * the preview reports a delete or after a successful submit.
	 */
	Bitmap photoBitmap;
	/**
	 * Set when a cropped image arrives from the intent extra or the crop result. submitQuestion
	 * saves photoBitmap to a file only while this is true, and onClick opens the preview instead
	 * of the picker.
	 */
	private boolean hasPhoto;
	MyCustomButton recordButton;
	/**
	 * Read only when hasRecording is true, both to replay the audio and to build the File sent
	 * with the question.
	 */
	String recordPath;
	private MyRightCustomHorizontalButton rewardButton;
	private MyRightCustomHorizontalButton askOtherButton;
	
	/** 科目 */
	private TableLayout subjectTable;
	
	private LinearLayout friendListLayout;
	
	/**
	 * Recreated on every selectSubject call. Entry j is the button for
	 * AppConstants.subjectsByGrade[subjectIndex][j], and its tag holds j.
	 */
	Button[] subjectButtons;
	private Drawable selectedDrawable;   
    private Drawable normalDrawable; 
    private float categoryTextSize;
    private int itemMargin;
    
    int normalTextColor;
    int selectedTextColor;
    
	/**
	 * Used both to start XueBaActivity and to recognise its result in onActivityResult.
	 */
	private int xuebaRequestCode;
	
	/**
	 * Stays null until the first picker result. Its order matches the children of
	 * friendListLayout, and each item's index equals its position; onClick keeps this true after a
	 * removal.
	 */
	private ArrayList xuebaItems;
	PopupWindow rewardPopup;
	private TextView totalCoinView;
	/**
	 * Parallel to coinButtonIds and coinSelected. Index 1 (5 coins) is the default reward.
	 */
	int[] coinOptions;
	private int[] coinButtonIds;
	/**
	 * computeSelectedCoins takes the coin value of the last true entry. It starts with only index
	 * 1 set.
	 */
	boolean[] coinSelected;
	int selectedCoins; // 悬赏的大头数
	private int screenWidth;
	/**
	 * Tells showRewardPopup which coin button to draw as selected. selectSubject resets it to 1.
	 */
	int selectedCoinIndex;
	/** 当前的subjectIndex */
	int subjectIndex; // 年级下标，对应 AppConstants 的年级和科目数组
	/** 当前的selectedSubject */
	int selectedSubject;
	/** 当前的索引 默认是5个大头 */
	int coinIndex;
	
	/**
	 * Cleared and refilled each time the reward popup opens, so repeated opens do not pile up
	 * stale buttons.
	 */
	ArrayList coinButtons;
	
	
	
	/** 当前的有没有存在录音 */
	boolean hasRecording;
	/** 当前dialog是否已经显示 */
	boolean gradeDialogShowing;
	SearchListener searchListener;
	
	/** 年级选择按钮 */
	MyCustomHorizontalButton gradeSelector;
	
	/** 年纪选择对话框 */
	SelectGradeDialogFragment gradeDialog;
	
	
	/**
	 * Sets the defaults: coin option 1 is marked selected, but selectedCoins stays 0 until
	 * computeSelectedCoins runs from selectSubject in onCreate.
	 */
	public QuestionAskFragment() {
		subjectIndex = 0;
		selectedSubject = 0;
		xuebaRequestCode = 769;
		coinOptions = new int[] { 1, 5, 10, 20, 30, 50 };
		coinButtonIds = new int[] { R.id.mbtn_coin0, R.id.mbtn_coin1, R.id.mbtn_coin2, R.id.mbtn_coin3,
				R.id.mbtn_coin4, R.id.mbtn_coin5 };
		coinSelected = new boolean[] { false, true, false, false, false, false };
		selectedCoins = 0;
		this.screenWidth = 0;
		selectedCoinIndex = 0;
		coinIndex = 1;
		coinButtons = new java.util.ArrayList();
		gradeDialogShowing = false;
		
	}

	/**
	 * Drops the popup reference; showRewardPopup builds a new PopupWindow on every open.
	 */
	static void clearRewardPopup(QuestionAskFragment fragment) {
		fragment.rewardPopup = null;
	}

	/**
	 * Clears the flag that showGradeDialog sets.
	 */
	static void resetGradeDialogShowing(QuestionAskFragment fragment) {
		fragment.gradeDialogShowing = false;
	}

	/**
	 * The order matters: selectSubject reads screenWidth, the drawables, text size, colours,
	 * subjectTable and rewardButton, so all of them are assigned before its first call.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_question_ask);
		
		// An optional search term; when present it is wrapped into a prefilled question text
		// below.
		String search = getIntent().getStringExtra("search");
		
		subjectTable = (TableLayout) this.findViewById(R.id.tlayout_subject);
		
		gradeSelector = (MyCustomHorizontalButton) this.findViewById(R.id.grade_selector);
		gradeSelector.setOnClickListener(new QuestionAskLoadClickListener(this));
		
		backBar = (ImageView) this.findViewById(R.id.iv_backbar);
		backBar.setOnClickListener(new QuestionAskBackClickListener(this));
		
		submitButton = (ImageButton) this.findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new QuestionAskShareClickListener(this));
		
		
		photoButton = (MyCustomButton) this.findViewById(R.id.mbtn_photo);
		photoButton.setOnClickListener(this);
		
		//截图后返回图片
		if(getIntent().getStringExtra("cropimg")!=null){
			// The "cropimg" extra is a file path that BitmapDrawable decodes. The thumbnail is
			// scaled with the normal photo-button drawable's intrinsic width passed as both width
			// and height.
			BitmapDrawable d=new BitmapDrawable(getIntent().getStringExtra("cropimg"));
			 photoBitmap=d.getBitmap();
			Drawable d1=getResources().getDrawable(R.drawable.btn_question_search_photo_normal);
			int width=d1.getIntrinsicWidth(); 
			int height=d1.getIntrinsicWidth(); 
			Bitmap bitmap=BitmapUtils.scaleBitmap(photoBitmap,width ,height );
			photoButton.setPhotoBitmap(bitmap);
			hasPhoto = true;
			onPhotoChanged();
		}
		

		recordButton = (MyCustomButton) this.findViewById(R.id.mbtn_record);
		recordButton.setOnClickListener(this);

		rewardButton = (MyRightCustomHorizontalButton) this.findViewById(R.id.mbtn_reward);
		rewardButton.setOnClickListener(this);
		// Appends " 5" to match the default reward, coin option index 1.
		String rewardText = rewardButton.getText() + " " + 5;
		rewardButton.setTextState(rewardText, true);
		askOtherButton = (MyRightCustomHorizontalButton) this.findViewById(R.id.mbtn_ask_other);
		askOtherButton.setOnClickListener(this);

		
		// 学霸
		friendListLayout = (LinearLayout) this.findViewById(R.id.layout_friend_list_id);
		// 搜索输入
		searchEdit = (EditText) this.findViewById(R.id.edittext_search_content);
		if(search!=null){
			searchEdit.setText("关于“"+search+"”的作文怎么写，求思路");
		}
		
		// 搜索输入
		searchEdit.addTextChangedListener(new QuestionAskSearchTextWatcher(this));
		
		selectedDrawable = getResources().getDrawable(R.drawable.img_subject_selected);    
		normalDrawable  = getResources().getDrawable(R.drawable.img_subject_normal);
		categoryTextSize = getResources().getDimension(R.dimen.select_subject_dialog_category_textSize);
		itemMargin = (int) getResources().getDimension(R.dimen.subject_item_margin);
		
		normalTextColor = getResources().getColor(R.color.select_subject_dialog_content_textColor_normal);
	    selectedTextColor = getResources().getColor(R.color.select_subject_dialog_content_textColor_selected);
	    
	    // Width in pixels, which selectSubject uses to size five buttons per row.
	    screenWidth=getWindowManager().getDefaultDisplay().getWidth();
	    
	    // 科目选择
	    this.selectSubject(subjectIndex);

	    // userGrade -1 is turned into 0, and 0 keeps grade index 0. Any other value is 1-based:
	    // userGrade 3 shows gradeNames[2], sets subjectIndex to 2 and rebuilds the grid. This
	    // writes back into the shared AppSettings.currentUser.
	    final UserInfo user = AppSettings.currentUser;
	    if(user.userGrade == -1) {
        	user.userGrade = 0;
        }
        if(user.userGrade != 0) {
        	gradeSelector.setTextAndInvalidate(AppConstants.gradeNames[user.userGrade - 1]);
        	subjectIndex = user.userGrade - 1;
        	this.subjectIndex = subjectIndex;
        	if(rewardButton != null) {
            	this.selectSubject(this.subjectIndex);
            }
        }
	    
	}
	
    final void onPhotoChanged() {
    	String content;
    	if(searchEdit == null) {
    		content = "";
    	}
    	else {
    		content = searchEdit.getText().toString();
    	}
    	
    	if(!this.hasPhoto && !this.hasRecording && TextUtils.isEmpty(content)) {
    		
    	}

    	SearchListener listener = this.searchListener;
    	if(listener != null) {
    		listener = this.searchListener;
    	}
    }
    
    //科目选择
	public final void selectSubject( int index) {
    	this.selectedSubject = 0;
    	this.subjectIndex = index;
    	boolean[] selections = this.coinSelected;
    	int i = 0;
    	while(true) {
    		int count = selections.length;
    		if(i >= count) {
    			break;
    		}

    		this.coinSelected[i] = false;
    		++i;
    	}

    	this.coinSelected[1] = true;
    	this.selectedCoinIndex = 1;
    	this.computeSelectedCoins();
    	this.updateRewardButton();
		this.subjectTable.removeAllViews();
    	int lenth = AppConstants.subjectsByGrade[this.subjectIndex].length;
    	
    	//  设置左右间距
    	int width=(screenWidth-20-itemMargin*2*5)/5;
    	// The number of rows is the subject count divided by 5 and rounded up; 9 subjects give 2
    	// rows, and j/5 puts buttons 5 to 8 in the second row.
    	int row = (int) (Math.ceil(((double) (((float) lenth)) * 1f / 5f)));
    	TableRow[] rows = new TableRow[row];
    	subjectButtons = new Button[lenth];
    	for(int pos=0;pos<row;pos++){
    		rows[pos] = new TableRow(QuestionAskFragment.this);
    		this.subjectTable.addView(rows[pos]);
    	}
    	for(int j=0;j< lenth;j++){
    		 int rowIndex = j/5;
             subjectButtons[j] = new Button(QuestionAskFragment.this);
             subjectButtons[j].setBackgroundResource(R.drawable.img_subject_normal);
             subjectButtons[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, categoryTextSize);
             subjectButtons[j].setTextColor(normalTextColor);
             subjectButtons[j].setText(AppConstants.subjectsByGrade[this.subjectIndex][j]);
             TableRow.LayoutParams params = new TableRow.LayoutParams(
            		 TableRow.LayoutParams.WRAP_CONTENT, 
            		 TableRow.LayoutParams.WRAP_CONTENT);
             params.width =width;
             // Only indexes 0 and 5, the first buttons of the first two rows, get no left margin.
             if(j==0 ||j==5 ){
            	 params.setMargins(0, itemMargin+5, itemMargin, itemMargin+5);
             }else{
            	 params.setMargins(itemMargin, itemMargin+5, itemMargin, itemMargin+5);
             }
             subjectButtons[j].setLayoutParams(params);
             subjectButtons[j].setPadding(itemMargin, itemMargin, itemMargin, itemMargin);
             rows[rowIndex].addView(subjectButtons[j]);
        	 // The tag holds the position within the grade's subject array for the shared click
        	 // listener.
        	 subjectButtons[j].setTag(j);
             subjectButtons[j].setOnClickListener(subjectClickListener);
    	}
    	// selectedSubject was set to 0 at the top, so the first button is the one highlighted
    	// here.
    	if(selectedSubject != -1) {
    		subjectButtons[selectedSubject].setBackgroundResource(R.drawable.img_subject_selected);
            subjectButtons[selectedSubject].setTextColor(selectedTextColor);
    	}
    	
    }
    private View.OnClickListener subjectClickListener=new QuestionAskSubjectClickListener(this);

    /**
     * Plays the animation on the static MainActivity.rootView.
     */
    static void startRootAnimation(Animation animation) {
    	MainActivity.rootView.startAnimation(animation);
    }
    
    /**
     * totalCoinView is assigned only in showRewardPopup, so this needs the popup's content view to
     * be built first.
     */
    final void showTotalCoin( int coins) {
    	StringBuilder builder = new StringBuilder();
    	String label = this.getResources().getString(R.string.my_total_coin);
    	String text = builder.append(label + String.valueOf(coins)).toString();
    	this.totalCoinView.setText(text);
    }

    /**
     * i and optionIndex advance together, so each true flag maps to the coin value at the same
     * index. The last true flag wins, and if none is set the result is 0. Example: only index 3
     * set gives 20.
     */
    private void computeSelectedCoins () {
    	this.selectedCoins = 0;
    	boolean[] selections = this.coinSelected;
    	int count = selections.length;
    	int optionIndex = 0;
    	int i = 0;
    	while(i < count) {
    		boolean selected = selections[i];
    		if(selected) {
    			int coins = this.coinOptions[optionIndex];
    			this.selectedCoins = coins;
    		}

    		++i;
    		++optionIndex;
    	}

    }
    /**
     * With no reward the button is reset. Otherwise the amount is appended to its text, for
     * example " 10" for option index 2.
     */
    final void updateRewardButton() {
    	if(this.selectedCoins == 0) {
    		rewardButton.reset();
    	}
    	else {
    		String text = rewardButton.getText() + " " + this.selectedCoins;
    		rewardButton.setTextState(text, true);
    	}
    }

    /**
     * Recomputes the reward, shows the user's dadou balance and opens a focusable full-width popup
     * at the bottom of the window. The confirm, cancel and six coin buttons share one listener and
     * are told apart by their tags: the strings "confirm" and "cancel", or the coin index 0 to 5.
     */
    private void showRewardPopup() {
    	this.coinButtons.clear();
    	
    	
    	UserInfo user = AppSettings.currentUser;
    	View decorView =this.getWindow().getDecorView();
    	
    	View contentView = LayoutInflater.from(QuestionAskFragment.this).inflate(R.layout.layout_reward_in_popupwindow,null);
		// 计算当前被选中的大头
		computeSelectedCoins();
		
		totalCoinView = (TextView) contentView.findViewById(R.id.textview_total_coin);
		
		this.showTotalCoin(user.dadou);
		
		// 显示当前悬赏的大头
		updateRewardButton();
		
		
    	rewardPopup = new PopupWindow(contentView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
		rewardPopup.setBackgroundDrawable(new ColorDrawable());
		rewardPopup.setAnimationStyle(R.style.SelectPhotoPopupWindowAnimation);
		rewardPopup.setOnDismissListener(new QuestionAskDismissListener(this));
		rewardPopup.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
		
		//  悬赏确定按钮
		Button confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
	 	confirmButton.setTag("confirm");
	 	confirmButton.setOnClickListener(rewardClickListener);
	 	
	 	
	 	//  悬赏取消按钮
	 	Button cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
    	cancelButton.setTag("cancel");
    	cancelButton.setOnClickListener(rewardClickListener);
    	
    	
    	int coinSize=this.coinButtonIds.length;
    	for(int b=0;b<coinSize;b++){
    		MyRightCustomHorizontalButton coinButton = (MyRightCustomHorizontalButton) contentView.findViewById(coinButtonIds[b]);
    		coinButton.setTag(b);
    		coinButtons.add(coinButton);
    		coinButton.setOnClickListener(rewardClickListener);
    		// 当前选中的悬赏显示为选中状态
    		if(this.selectedCoinIndex == b) {
    			coinButton.setTextState(null, true);
    		}
    	}
    }
    private View.OnClickListener rewardClickListener=new QuestionAskOptionClickListener(this);
    
	/**
	 * Does nothing if CommonUtils reports a double click. It hides the keyboard first and loads
	 * the fade animation that the popups play on MainActivity.rootView.
	 */
	@Override
	public void onClick(View v) {
		if(!CommonUtils.isDoubleClick()) {
			CommonUtils.hideSoftInput(this);
			Animation animation = AnimationUtils.loadAnimation(this, com.software.malataedu.homeworkdog.R.anim.alpha);
			Object tag = v.getTag();
			// Views tagged with a XueBaItem are the name chips added in onActivityResult. A click
			// removes that person from both the layout and the list. The remaining items are then
			// renumbered so index matches position again: removing A from [A,B,C] gives B index 0
			// and C index 1. It returns early, so the switch below is skipped.
			if(tag != null && (tag instanceof QuestionAskFragment.XueBaItem)) {
				int position = ((QuestionAskFragment.XueBaItem)tag).index;
				this.friendListLayout.removeViewAt(position);
				this.xuebaItems.remove(position);
				Iterator iterator = this.xuebaItems.iterator();
				int index = 0;
				while(true) {
					if(!iterator.hasNext()) {
						this.updateAskOtherButton();
						return;
					}

					((QuestionAskFragment.XueBaItem)iterator.next()).index = index;
					++index;
				}

			}
			
			switch(v.getId()){
				case R.id.mbtn_photo:{
					// An attached photo opens the preview with deleting allowed, under request
					// code 20480, which onActivityResult checks for a delete. Without a photo, the
					// photo source popup opens instead.
					if(this.hasPhoto) {
						CommonUtils.setPreviewBitmap(this.photoBitmap);
						Intent previewIntent = new Intent();
						previewIntent.putExtra("can_delete", true);
						previewIntent.setClass(this, PreviewBitmapActivity.class);
						this.startActivityForResult(previewIntent, 20480);
					}
					else {
						MainActivity.rootView.startAnimation(animation);
						new PhotoTypePopup(this, new QuestionAskPickerListener(this));
					}
					break;
				}

				case R.id.mbtn_record:{
					
					// An existing recording opens the playback popup for recordPath; otherwise the
					// recording popup opens.
					if(this.hasRecording) {
						MainActivity.rootView.startAnimation(animation);
						new PlayRecordPopup(this, this.recordPath, new QuestionAskVoiceSearchListener(this));
					}
					else {
						MainActivity.rootView.startAnimation(animation);
						new RecordPopup(this, new QuestionAskSpeechListener(this));
					}
					break;
				}
				case R.id.mbtn_reward:{
					// Visitor logins only get a toast; the reward and ask-other features need a
					// real account.
					if(AppSettings.LOGIN_TYPE_VISITOR==AppSettings.getLoginType()){
						CommonUtils.showToast(this, R.string.logged_can_use_this);
					}else{
						EventTracker.onEvent(this, EventTracker.EVENT_REWARD);
						this.updateRewardButton();
						MainActivity.rootView.startAnimation(animation);
						this.showRewardPopup();
					}
					break;
				}
				case R.id.mbtn_ask_other:{
					if(AppSettings.LOGIN_TYPE_VISITOR==AppSettings.getLoginType()){
						CommonUtils.showToast(this, R.string.logged_can_use_this);
					}else{
						EventTracker.onEvent(this, EventTracker.EVENT_ASK_OTHER);
						// ids stays null when nobody has been picked yet. Otherwise it carries the
						// current ids to the picker, together with a limit of 3.
						int[] ids = null;
						Intent intent = new Intent();
						intent.putExtra("max_num", 3);
						if(this.xuebaItems != null && this.xuebaItems.size() > 0) {
							int size = this.xuebaItems.size();
							ids = new int[size];
							int i = 0;
							while(i < size) {
								ids[i] = ((XueBaItem) this.xuebaItems.get(i)).id;
								++i;
							}
						}
						intent.putExtra("id", ids);
						intent.setClass(this, XueBaActivity.class);
						this.startActivityForResult(intent, this.xuebaRequestCode);
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Shows how many people are picked, or resets the button when the list is empty.
	 */
	private void updateAskOtherButton() {
    	int size = this.xuebaItems.size();
    	if(size == 0) {
    		this.askOtherButton.reset();
    	}
    	else {
    		String text = this.askOtherButton.getText() + " " + size;
    		this.askOtherButton.setTextState(text, true);
    	}
    }

	/**
	 * ImageHelper sees every result first, and this method then acts only on RESULT_OK (-1). Codes
	 * 8193 and 8194 lead to the crop intent started under 8195. A result for 8195 supplies the
	 * processed bitmap, xuebaRequestCode rebuilds the picked list, and 20480 handles a delete from
	 * the preview.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ImageHelper.handleActivityResult(this, requestCode, resultCode, data);
		if(-1 == resultCode) {
			if(8193 != requestCode && 8194 != requestCode) {
				if(8195 == requestCode) {
					Bitmap cropped = ImageHelper.getProcessedBitmap();
					this.photoBitmap = cropped;
					// Same square thumbnail scaling as for the "cropimg" extra in onCreate.
					Drawable d1=getResources().getDrawable(R.drawable.btn_question_search_photo_normal);
					int width=d1.getIntrinsicWidth(); 
					int height=d1.getIntrinsicWidth(); 
					Bitmap bitmap=BitmapUtils.scaleBitmap(this.photoBitmap,width ,height );
					this.photoButton.setPhotoBitmap(bitmap);
					this.hasPhoto = true;
					this.onPhotoChanged();
				}
				else if(this.xuebaRequestCode == requestCode) {
					if(this.xuebaItems == null) {
						this.xuebaItems = new ArrayList();
					}else {	
						this.xuebaItems.clear();
					}
					LayoutInflater inflater = LayoutInflater.from(this);
					this.friendListLayout.removeAllViews();
					// number 0 leaves the list empty, so updateAskOtherButton resets the button.
					// Otherwise the "xueba" and "id" arrays are read for the first number entries.
					int number = data.getIntExtra("number", 0);
					int i = 0;
					if(number > 0) {
						String[] names = data.getStringArrayExtra("xueba");
						int[] ids = data.getIntArrayExtra("id");
						while(i < number) {
							XueBaItem item = new XueBaItem(names[i], ids[i], i);
							View itemView = inflater.inflate(R.layout.layout_xueba_name, null);
							TextView nameView = (TextView) itemView.findViewById(R.id.textview_xueba_name_id);
							nameView.setText(item.text);
							itemView.setTag(item);
							itemView.setOnClickListener(this);
							this.friendListLayout.addView(itemView);
							this.xuebaItems.add(item);
							++i;
						}
					}

					this.updateAskOtherButton();
				}
				else if(20480 == requestCode) {
					boolean deleted = data.getBooleanExtra("is_delete", false);
					if(deleted) {
						// The preview is started only while hasPhoto is true, so photoBitmap is
						// set when a delete comes back.
						this.photoBitmap.recycle();
						this.photoBitmap = null;
						this.hasPhoto = false;
						this.onPhotoChanged();
						this.photoButton.setPhotoBitmap(null);
					}
				}
			}
			else {
				this.startActivityForResult(ImageHelper.createCropIntent(this, 2), 8195);
			}
		}
	}

	/**
	 * Runs after a successful ask. It takes the reward off the locally cached balance, clears the
	 * text and frees the photo. It then finishes the IntelligentSearchActivity instance if one
	 * exists, and finishes this screen.
	 */
	static void onQuestionSubmitted(QuestionAskFragment fragment) {
		if(fragment.selectedCoins != 0) {
			AppSettings.currentUser.dadou -= fragment.selectedCoins;
		}
		fragment.searchEdit.setText(null);
		boolean debug = CommonUtils.forceUpdate;
		if(fragment.photoBitmap != null && !fragment.photoBitmap.isRecycled()) {
			fragment.photoBitmap.recycle();
			fragment.photoBitmap = null;
		}
		new IntelligentSearchActivity();
		if(IntelligentSearchActivity.instance != null) {
			IntelligentSearchActivity.instance.finish();
		}
		fragment.finish();
	}
	
	/**
	 * Checks in order: a double click is ignored, then the balance after the reward, then a
	 * visitor login, then the content (valid and at least 6 characters), then a selected subject.
	 * Only after all of these does it build the request.
	 */
	public final void submitQuestion () {
    	if(!CommonUtils.isDoubleClick()) {
    		// A negative remainder opens a dialog with an OK button instead of submitting; for
    		// example a balance of 3 with a 5-coin reward gives -2.
    		int remainCoins = AppSettings.currentUser.dadou-this.selectedCoins;
    		if(remainCoins < 0) {
				AlertDialog alertDialog =new AlertDialog.Builder(this).create();
				alertDialog.show();
				Window window=alertDialog.getWindow();
		        window.setContentView(R.layout.dialog_dadou);
				TextView settingBtn=(TextView) window.findViewById(R.id.btn_ok);
				settingBtn.setOnClickListener(new QuestionAskDialogCancelListener(this, alertDialog));
    		}
    		else {
    			EventTracker.onEvent(this, EventTracker.EVENT_SUBMIT_QUESTION);
				CommonUtils.hideSoftInput(this);
				File photoFile = null;
				File recordFile = null;
				String content = searchEdit.getText().toString();
				if(AppSettings.LOGIN_TYPE_VISITOR==AppSettings.getLoginType()){
					CommonUtils.showToast(this, R.string.logged_can_use_this);
				}else if(!CommonUtils.isValidContent(content)||content.length()<6){
					CommonUtils.showToast(this,R.string.detail_the_content);
				}else{
					if(-1 != this.selectedSubject) {
						SearchListener listener = this.searchListener;
						if(listener != null) {
							listener = this.searchListener;
						}
						if(TextUtils.isEmpty(content)) {
							CommonUtils.showToast(this, R.string.toast_search_content_is_null);
						}
						else {
							if(this.hasPhoto) {
								// The photo is written to a file through ImageHelper so it can be
								// sent as a File.
								String path = ImageHelper.saveResultBitmap(this.photoBitmap);
								photoFile = new File(path);
							}

							if(this.hasRecording) {
								recordFile = new File(this.recordPath);
							}

							int coins = this.selectedCoins;
							String xuebaIds = null;
							// Joins the picked ids with commas and no trailing separator, for
							// example 12 and 34 become "12,34". It stays null when nobody is
							// picked.
							if(this.xuebaItems != null && this.xuebaItems.size() > 0) {
								int size = this.xuebaItems.size();
								StringBuilder builder = new StringBuilder();
								int i = 0;
								while(i < size) {
									builder.append(((XueBaItem) this.xuebaItems.get(i)).id);
									if(i + 1 < size) {
										char separator = ',';
										builder.append(separator);
									}
									++i;
								}

								xuebaIds = builder.toString();
							}
							// Both are sent 1-based: grade index 0 is sent as grade 1.
							int grade = this.subjectIndex + 1;
							int subject = this.selectedSubject + 1;
							// Maps the button position to the subject value that is sent.
							// Positions 0, 1 and 2 send 2, 3 and 1; positions 3 to 8 send position
							// + 1, that is 4 to 9; any later position sends -1. Example: the third
							// button (index 2) sends 1.
							switch (subject) {
							case 1:{
								subject = 2;
								break;
							}
							case 2: {
								subject = 3;
								break;
							}
							case 3:{
								subject=1;
								break;
							}

							case 4:
							case 5:
							case 6:
							case 7:
							case 8:
							case 9: {
								break;
							}
							default:{
								subject = -1;
								break;
							}
							}
							// Asks HomeworkApi to show its loading indicator before the request;
							// the outcome goes to QuestionAskCallback.
							HomeworkApi.setShowLoading(true);
							HomeworkApi.askQuestion(this, content, photoFile, recordFile, coins, xuebaIds, grade, subject, new QuestionAskCallback(this));
						}
					}
				}
			
    		
    		}
    	
    	}
	}

	/**
	 * Shows a confirm dialog that cannot be cancelled or closed by an outside touch and has only
	 * the confirm button, so the user must go through QuestionAskLogoutListener.
	 */
	static void showAccountDisabledDialog(QuestionAskFragment fragment) {
		ConfirmDialog dialog = new ConfirmDialog(fragment, new QuestionAskLogoutListener(fragment));
		dialog.setMessage(fragment.getString(R.string.question_account_disabled));
		dialog.hideCancelButton();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Marks the dialog as showing, then opens the grade picker with the current subjectIndex
	 * preselected, while the selector plays the rotate animation.
	 */
	static void showGradeDialog(QuestionAskFragment fragment) {
		fragment.gradeDialogShowing = true;
		fragment.gradeDialog = SelectGradeDialogFragment.newInstance("test", fragment.subjectIndex, new QuestionAskGradeListener(fragment));
		fragment.gradeDialog.setStyle(0, R.style.Dialog);
		Animation animation = AnimationUtils.loadAnimation(fragment, R.anim.rotate);
		FragmentTransaction transaction = fragment.getSupportFragmentManager().beginTransaction();
		animation.setAnimationListener(new QuestionAskGradeAnimationListener(fragment));
		fragment.gradeSelector.startAnimation(animation);
		fragment.gradeDialog.show(transaction, "dialog");
	}

	/**
	 * Reads subjectIndex as it stands, so the new grade index must be stored before this call. The
	 * dialog is dismissed only if it is still visible.
	 */
	static void onGradeChanged(QuestionAskFragment fragment) {
		if(fragment.gradeDialog != null && fragment.gradeDialog.isVisible()) {
			fragment.gradeDialog.dismiss();
		}
		fragment.gradeSelector.setTextAndInvalidate(AppConstants.gradeNames[fragment.subjectIndex]);
	}
	
	
	/**
	 * One picked person. text is the name with "@" in front, as shown on its chip. id is what gets
	 * sent, and index is the item's position in xuebaItems and friendListLayout.
	 */
	private final class XueBaItem  {
		public int id;
		public int index;
		public String text;

		 public XueBaItem(String name, int id, int index) {
			super();
			this.text = "@" + name;
			this.id = id;
			this.index = index;
		}
	}
  
	
}
