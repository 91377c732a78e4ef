/*
 * Text entry screen that forwards a typed query to IntelligentSearchActivity as the search extra
 * with search_type 2. Pressing commit with empty input shows a toast and keeps the screen open. A
 * non-empty commit starts the search, and any other click, including back, closes the screen.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class WriteSearchAct extends Activity implements View.OnClickListener{
	private EditText searchInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_search);
		findViewById(R.id.write_search_commit).setOnClickListener(this);
		findViewById(R.id.write_search_back).setOnClickListener(this);
		searchInput = (EditText)findViewById(R.id.write_search_text);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.write_search_commit){
			// Only a zero-length input is rejected, so input of spaces alone passes.
			if(searchInput.getText().length() == 0){
				Toast.makeText(this, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(this,IntelligentSearchActivity.class);
			intent.putExtra("search", searchInput.getText().toString());
			intent.putExtra("search_type", 2);
			startActivity(intent);
		}
		// Reached after a successful commit and for every other clicked view, so this screen does
		// not stay beneath the results.
		finish();
		
	}

}
