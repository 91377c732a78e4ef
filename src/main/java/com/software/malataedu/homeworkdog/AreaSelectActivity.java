/*
 * Lets the user drill down through area lists and returns the choice. Level 0 is fetched with
 * HomeworkApi.getCityList, level 2 is built locally from the chosen provinces entry, and level 3
 * is fetched by path. One adapter has its items swapped at each step. Back steps up one level,
 * clearing the selection and hiding confirm. returnSelection sends the area id, area name and city
 * name under result code 20497.
 */
package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.common.StringListHolder;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;

import java.util.ArrayList;

public class AreaSelectActivity extends Activity {

	ListView listView;
	ViewProviderAdapter adapter = null;
	Button confirmButton;
	
	ArrayList provinces = null;
	ArrayList cities = null;
	ArrayList districts = null;
	ArrayList towns = null;

	/**
	 * level counts the depth reached; loadLevel case 2 and onBackPressed move it up and down by
	 * one.
	 */
	int level = 0;
	int selectedIndex = -1;
	String areaId = "";
	String areaName = "";
	String cityName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_areaselect);

		listView = (ListView) findViewById(R.id.area_list);

		ImageButton back = (ImageButton) findViewById(R.id.imgbtn_editarea_back_id);
		back.setOnClickListener(new AreaBackClickListener(this));

		loadLevel(level, "", 0);
		confirmButton = (Button) findViewById(R.id.btn_editarea_confirm_id);
		confirmButton.setOnClickListener(new AreaRefreshClickListener(this));
	}

	// Shows the loaded area list, creating the adapter the first time
	final void showAreaList() {
		if (provinces != null && provinces.size() != 0) {
			listView.setVisibility(View.VISIBLE);
			listView.setOnItemClickListener(new AreaItemClickListener(this));
			if (adapter == null) {
				LayoutInflater inflater = LayoutInflater.from(this);
				adapter = new ViewProviderAdapter(towns, new AreaListAdapterHelper(this, inflater));
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	final void loadLevel(int l, String id, int index) {
		switch (l) {
		case 0: {
			HomeworkApi.getCityList(this, new AreaLoadListener(this));
			break;
		}
		case 2: {
			// Needs provinces and adapter to be set already. The holder's items are copied into a
			// fresh cities list before the adapter is switched to it.
			StringListHolder holder = (StringListHolder) provinces.get(index);
			cities = new ArrayList();
			for (int i = 0; i < holder.items.size(); i++) {
				cities.add(holder.items.get(i));
			}

			adapter.setItems(cities);
			level++;
			adapter.notifyDataSetChanged();

			break;
		}
		case 3: {
			HomeworkApi.getByPath(this, id, new SubAreaLoadListener(this));
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Level 1 closes the screen, level 2 returns to provinces and level 3 to cities. Any other
		// level ignores back, so at level 0, for example, the key does nothing.
		switch (level) {
		case 1: {
			finish();
			break;
		}
		case 2: {
			selectedIndex = -1;
			confirmButton.setVisibility(View.GONE);
			adapter.setItems(provinces);
			level--;

			adapter.notifyDataSetChanged();
			break;
		}
		case 3: {
			selectedIndex = -1;
			confirmButton.setVisibility(View.GONE);
			adapter.setItems(cities);
			level--;

			adapter.notifyDataSetChanged();
			break;
		}
		default:
			break;
		}
	}

	// Returns the chosen area to the caller
	final void returnSelection() {
		// The caller receives result code 20497 rather than RESULT_OK.
		Intent intent = new Intent();
		intent.putExtra("area_id", areaId);
		intent.putExtra("area_name", areaName);
		intent.putExtra("city_name", cityName);
		setResult(20497, intent);
		finish();
	}
}
