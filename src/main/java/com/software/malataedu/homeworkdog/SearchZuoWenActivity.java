/*
 * Search entry screen for compositions (zuowen). It shows nine hot words drawn at random from a
 * fixed pool, the search history fetched through HomeworkApi, and a search field. Both the search
 * button and the Enter key send the typed text to SearchZuoWenResultAct in the "searchKey" extra.
 * The history is reloaded in onCreate and again in every onResume.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.software.malataedu.homeworkdog.adapter.HotWordAdapter;
import com.software.malataedu.homeworkdog.adapter.SearchZuoWenAdapter;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.view.MyGridView;

import java.util.ArrayList;

public class SearchZuoWenActivity  extends Activity implements View.OnClickListener{
	
	/** 热门词 */
	private HotWordAdapter hotWordAdapter;
	ArrayList hotWords;
	
	SearchZuoWenAdapter suggestionAdapter;
	
	/** 顶部 */
	private View headerView; 
	/** 底部 */
	private View footerView;
	
	ListView suggestionList;
	/** 搜索 */
	private ImageView searchButton;
	private EditText searchEdit;
	/**
	 * pickRandomWords indexes up to position 49, so this pool must hold at least 50 entries.
	 */
	private String[] hotWordPool = new String[]{"童年","春天","我的家乡","我的偶像",
			"校园","日记","自我介绍","动物","我的理想","感恩","爸爸","妈妈","幸福",
			"读后感","中国梦","梦想","奋斗","坚持","快乐","难忘","生命","感动","分享",
			"我的同桌","风景","青春","成长","母爱","运动会","环保","秋天","冬天",
			"自信","思考","微笑","同学","哥哥","姐姐","奶奶","端午节","劳动节",
			"第一次","朋友","未来","礼物","爱心","观后感","科幻","家","生日"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_zuowen);
		findViewById(R.id.back).setOnClickListener(this);
		// The hot-word grid and the "change" button sit in a header view, and the clear-history
		// button in a footer view. Both are attached to suggestionList further down.
		headerView=LayoutInflater.from(this).inflate(R.layout.search_head_view, null);
		Button changeButton=(Button) headerView.findViewById(R.id.search_hot_change_button);
		changeButton.setOnClickListener(this);
		MyGridView hotWordGridView=(MyGridView) headerView.findViewById(R.id.search_hot_gridview);
		String[] hotNews = pickRandomWords();
		hotWordAdapter = new HotWordAdapter(this, hotNews);
		hotWordGridView.setAdapter(hotWordAdapter);
		footerView=LayoutInflater.from(this).inflate(R.layout.search_foot_view, null);
		footerView.findViewById(R.id.search_foot_clear_history_search).setOnClickListener(this);
		searchButton = (ImageView) findViewById(R.id.search_zuowen_button);
		searchButton.setOnClickListener(this);
		searchEdit = (EditText)findViewById(R.id.search_zuowen_edit);
		suggestionList = (ListView)findViewById(R.id.auto_listview);
		suggestionList.addHeaderView(headerView);
		suggestionList.addFooterView(footerView);
		suggestionList.setOnItemClickListener(new SearchZuoWenItemClickListener(this));
		loadHistory();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The history is fetched again each time the screen returns to the foreground, for example
		// after coming back from the result screen.
		loadHistory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden from the search field's window before finishing, so it does
			// not stay on screen.
			inputmanger.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
			this.finish();
			break;
		case R.id.search_zuowen_button:
			// The emptiness test is on raw length, so text of only spaces still counts as a
			// search.
			if (searchEdit.getText().toString().length() == 0) {
				Toast.makeText(this, R.string.toast_search_content_is_null,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent in = new Intent(this, SearchZuoWenResultAct.class);
			   in.putExtra("searchKey",searchEdit.getText().toString());
			   startActivity(in);
			}
			break;
		case  R.id.search_foot_clear_history_search:
			HomeworkApi.setShowLoading(true);
			HomeworkApi.clearZuowenHistory(this, new SearchZuoWenClearCallback(this));
			break;
		case R.id.search_hot_change_button:
			// Replaces the nine words shown in the grid with a new random pick.
			hotWordAdapter.updateItems(pickRandomWords());
			break;

		default:
			break;
		}
		
	}
	
	private void loadHistory(){
		HomeworkApi.setShowLoading(true);
		HomeworkApi.getZuowenHistory(this, new SearchZuoWenResultCallback(this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Enter is consumed for both down and up events and never reaches the views below. The
		// keyboard is hidden on each of these events.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputmanger.isActive()) {
				inputmanger.hideSoftInputFromWindow(searchEdit
						.getWindowToken(), 0);
			}
			// The search runs, or the empty-text toast shows, only on ACTION_UP, so one key press
			// triggers one action.
			if (event.getAction() == KeyEvent.ACTION_UP && searchEdit.getText().toString().length() == 0) {
				Toast.makeText(this, R.string.toast_search_content_is_null,
						Toast.LENGTH_SHORT).show();
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				Intent in = new Intent(this, SearchZuoWenResultAct.class);
			    in.putExtra("searchKey",searchEdit.getText().toString());
			    startActivity(in);
			}
			  
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
	
	/**
	 * Fills 9 slots, and the bound i shrinks by one after each pick. Slot 0 draws an index in
	 * 0..49, slot 1 in 0..48, and slot 8 in 0..41, so the last entries of the pool appear only in
	 * the early slots.
	 */
	private String[] pickRandomWords(){
		int i = 50;
		int j = 9;
		String[] randomHotWords = new String[j];
		for(int k =0;k<randomHotWords.length;k++){
			int index = (int) (Math.random()*i);
			randomHotWords[k]=hotWordPool[index];
			i--;
		}
		return randomHotWords;
	}
}
