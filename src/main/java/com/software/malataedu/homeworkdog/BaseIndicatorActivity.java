package com.software.malataedu.homeworkdog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.malataedu.viewpagerindicatorlibrary.TitlePageIndicator;
import com.malataedu.viewpagerindicatorlibrary.UnderlinePageIndicator;
import com.software.malataedu.homeworkdog.common.BasePagerAdapter;

import java.util.ArrayList;

/**
 * Base for screens made of swipeable pages under a title indicator (activity_base_indicator). The
 * subclass builds the pages; the short names are the ones it uses.
 */
public class BaseIndicatorActivity extends Activity implements View.OnClickListener {
	/** context */
	Context b = null;
	/** page views */
	ArrayList c = null;
	/** pager */
	ViewPager d = null;
	/** pager adapter */
	BasePagerAdapter e = null;
	/** title indicator */
	TitlePageIndicator f = null;
	/** told the selected page index */
	IndicatorSelectListener g = null;
	/** back button id */
	int h = 0;

	UnderlinePageIndicator indicator = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate, so b is null before then.
		b = this;
	}

	/**
	 * The page view at index.
	 */
	public final View a(int index) {
		// Throws if c is still null or index is out of range; the subclass fills c.
		return (View) c.get(index);
	}

	public interface IndicatorSelectListener {
		void onIndicatorSelected(int index);
	}

	@Override
	public void onClick(View view) {
		// Only a click on the view whose id equals h finishes the screen; h starts at 0.
		if (h == view.getId()) {
			finish();
		}
	}
}
