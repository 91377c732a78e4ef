/*
 * Shows the current user's exchange records in a pull-to-refresh list, loading pages of trade
 * records from HomeworkApi. onCreate prepares the image display options, the fade-in listener and
 * a footer view, which onCreateView attaches to the list before setting the adapter. onCreateView
 * then requests the first page with an ExchangeDataCallback. The static refreshRecords and
 * loadMoreRecords helpers reissue page 1 or page + 1 with their own callbacks. RecordAdapter reads
 * from the shared records list, and the static set of already displayed image URLs is cleared in
 * onDestroy.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.malataedu.pulltorefresh.library.PullToRefreshBase;
import com.malataedu.pulltorefresh.library.PullToRefreshListView;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.engine.EngineFile;
import com.software.malataedu.homeworkdog.model2.ExchangeRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ExchangeRecordFragment extends Fragment {

	/**
	 * Built in onCreate from the context saved in onAttach, attached as the list footer in
	 * onCreateView and left GONE there.
	 */
	View footerView;
	ProgressBar footerProgressBar;
	TextView footerPrompt;

	Context context;

	Activity activity;

	PullToRefreshListView listView;

	TextView toExchangeText;

	ProgressBar progressBar;

	/**
	 * Backing list handed by reference to RecordAdapter, so filling it and notifying the adapter
	 * updates the rows.
	 */
	List records = new ArrayList();

    ExchangeRecord exchangeData;
    
	/**
	 * Last loaded page number; loadMoreRecords asks for page + 1, so after page 2 the next request
	 * is for page 3.
	 */
	int page;

	private boolean firstLoad = true;

	boolean hasMore = true;

	boolean loadingMore;

	Object lock;

	RecordAdapter adapter;

	private DisplayImageOptions displayOptions;

	private ImageFadeInListener imageListener;
	/** Called when a fragment is first attached to its activity. */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.context = activity;

	}

	public static ExchangeRecordFragment newInstance() {
		ExchangeRecordFragment fragment = new ExchangeRecordFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same placeholder is used for loading, an empty URI and failure. Images are cached in
		// memory and on disk and decoded as RGB_565, which takes 2 bytes per pixel instead of 4.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_mall_loading)
				.showImageForEmptyUri(R.drawable.img_mall_loading)
				.showImageOnFail(R.drawable.img_mall_loading).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		imageListener = new ImageFadeInListener();

		// Needs the context from onAttach, because it is inflated here before any view of the
		// fragment exists.
		footerView = LayoutInflater.from(context).inflate(
				R.layout.layout_listview_footer_view, null);
		footerProgressBar = (ProgressBar) footerView
				.findViewById(R.id.progressbar_footer);
		footerPrompt = (TextView) footerView.findViewById(R.id.textview_prompt);
	}

	/** Reloads the first page of exchange records. */
	static void refreshRecords(ExchangeRecordFragment fragment) {
		HomeworkApi.getTradeRecordsByUser(fragment.getActivity(),
				AppSettings.getUserUUId(), 1, new ExchangeRefreshCallback(fragment));
	}

	/** Requests the page after the current one; loadingMore stays set until the reply. */
	static void loadMoreRecords(ExchangeRecordFragment fragment) {
		fragment.loadingMore = true;
		HomeworkApi.getTradeRecordsByUser(fragment.activity,
				AppSettings.getUserUUId(), fragment.page + 1,
				new ExchangeAppendCallback(fragment));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_exchange_record,
				container, false);

		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);

		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.pull_refresh_list);

		toExchangeText = (TextView) rootView.findViewById(R.id.to_exchange);

		listView.a(PullToRefreshBase.Mode.DISABLED);
		listView.p();
		((ListView) listView.i()).addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        
		// The adapter wraps records itself, so whatever fills records only has to notify it.
		adapter = new RecordAdapter(records);
		listView.a(adapter);

		listView.a(new ExchangeRefreshListener(this));

		listView.a(new ExchangeLoadMoreListener(this));
		// Initial page 1 request, using the activity captured in onAttach and the stored user
		// UUID.
		HomeworkApi.getTradeRecordsByUser(activity,
				AppSettings.getUserUUId(), 1, new ExchangeDataCallback(this));

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}



	private static final class ImageFadeInListener extends SimpleImageLoadingListener {

        /**
         * Static, so it is shared by every instance of this fragment; wrapped as a synchronized
         * list so concurrent add and contains calls stay consistent.
         */
        static final List displayedUrls = Collections
                .synchronizedList(new LinkedList());

        @Override
        public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            // A null bitmap skips both the fade and the recording, so an image that failed to load
            // can still fade in after a later successful load.
            if (bitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedUrls.contains(imageUri);
                if (firstDisplay) {
                    // Fades over 1000 ms and records the URL, so later loads of the same image
                    // appear without fading.
                    FadeInBitmapDisplayer.animate(imageView, 1000);
                    displayedUrls.add(imageUri);
                }
            }
        }
    }

	final class RecordAdapter extends ArrayAdapter<Object> {

		private List items;

		public RecordAdapter(List _items) {
			super(activity, 0, _items);
			items = _items;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			View mView = LayoutInflater.from(context).inflate(
					R.layout.layout_exchange_record_item, null);

			ImageView imageView = (ImageView) mView
					.findViewById(R.id.imageview);
			// The image URL is the engine value, then "/", then the item's ISBN field.
			ImageLoader.getInstance().displayImage(
					new String(EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APIKEY, null)) + "/"
							+ ((ExchangeRecord.ExchangeRecordItem) items.get(position)).getIsbn(),
					imageView, displayOptions, imageListener);

			TextView nameText = (TextView) mView
					.findViewById(R.id.textview_name);
			nameText.setText(((ExchangeRecord.ExchangeRecordItem) items.get(position)).getTitle());

			TextView dateText = (TextView) mView
					.findViewById(R.id.textview_date);
			// Puts the first 10 characters of the author field into the date slot.
			dateText.setText(((ExchangeRecord.ExchangeRecordItem)items.get(position)).getAuthor().substring(0, 10));

			TextView valueText = (TextView) mView
					.findViewById(R.id.textview_value);
			// The publisher field is parsed as a float and truncated toward zero, so "12.9" shows
			// as 12.
			valueText.setText(((int) Float.parseFloat(((ExchangeRecord.ExchangeRecordItem) items.get(position)).getPublisher())) + "");

			return mView;

		}
	}
    
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		// Clears the static set so images fade in again for a new instance; because the set is
		// static, this also affects any other live instance.
		ImageFadeInListener.displayedUrls.clear();
	}
	

}
