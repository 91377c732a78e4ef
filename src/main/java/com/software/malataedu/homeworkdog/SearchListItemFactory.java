/*
 * Builds each row of the search result list for ViewProviderAdapter. It reuses or inflates the
 * row, loads the item's title as HTML into its MyWebView, and attaches a touch listener that opens
 * the item. When the last row is drawn it requests the next page.
 */
package com.software.malataedu.homeworkdog;

import android.view.LayoutInflater;
import android.view.View;

import com.software.malataedu.homeworkdog.common.ExtraInfo;
import com.software.malataedu.homeworkdog.common.ViewProviderAdapter;
import com.software.malataedu.homeworkdog.view.MyWebView;

final class SearchListItemFactory implements ViewProviderAdapter.ViewProvider {

	final SearchListActivity activity;

	SearchListItemFactory(SearchListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View provideView(int i, View view) {
		StringBuffer sb = new StringBuffer();
		ExtraInfo info = (ExtraInfo) activity.searchData.list.get(i);
		sb.append(info.title.toString());
		// A recycled view is reused as it is, and only a null view is inflated.
		if (view == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			view = layoutInflater.inflate(R.layout.searlist_item, null);
		}

		MyWebView titleWebView = (MyWebView) view
				.findViewById(R.id.webview_item);
		// SearchListItemTouchListener reads the item back from this tag when the finger lifts.
		titleWebView.setTag(info);
		titleWebView.setClickable(true);
		titleWebView.setEnabled(true);
		titleWebView.setOnTouchListener(new SearchListItemTouchListener(this));
		titleWebView.loadDataWithBaseURL("about:blank", sb.toString(),
				"text/html", "utf-8", null);

		// 显示到最后一项时加载下一页
		if (activity.resultAdapter.getCount() <= i + 1 && activity.canSearch) {
			// With 20 items, drawing row 19 meets 20 <= 20 and loads more. canSearch carries the
			// success flag of the last response.
			activity.loadResults();
		}

		return view;
	}

}
