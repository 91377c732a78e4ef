/*
 * Full-screen dialog fragment that pages through images with a ViewPager and a circle indicator.
 * newInstance packs the image paths and the start index into the arguments. onCreate creates one
 * PhotoView per path up front, starts ImageLoader loading each one and builds the adapter.
 * onCreateView connects the pager and the indicator. The adapter adds and removes those same
 * PhotoViews as pages come and go, so a page keeps its loaded image.
 */
package com.software.malataedu.homeworkdog.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.malataedu.photoviewlibrary.PhotoView;
import com.malataedu.viewpagerindicatorlibrary.CirclePageIndicator;
import com.malataedu.viewpagerindicatorlibrary.PageIndicator;
import com.software.malataedu.homeworkdog.ProductActivity;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.engine.EngineFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示图片的viewpager形式
 *
 */
public class ShowPhotoViewPagerDialogFragment extends DialogFragment implements View.OnClickListener {

	private Context context;
    private ViewPager viewPager;
    private List photoViews;
    private PagerAdapter adapter;
    private PageIndicator pageIndicator;
    /**
     * Each full image address is the EngineFile value, a slash, and one of these paths.
     */
    private String[] urls;
    /**
     * The start page, handed to the indicator in onCreateView.
     */
    private int index;
    
    public static ShowPhotoViewPagerDialogFragment newInstance(String[] urls, int index){
    	ShowPhotoViewPagerDialogFragment fragment=new ShowPhotoViewPagerDialogFragment();
    	Bundle args=new Bundle();
    	args.putStringArray("urls", urls);
    	args.putInt("index", index);
    	fragment.setArguments(args);
		return fragment;
    }
	
	public void onCreate(Bundle savedInstancState){
		super.onCreate(savedInstancState);
		context=getActivity();
		// setStyle runs in onCreate, before the dialog is created, so the full-screen theme
		// without a title bar takes effect.
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		urls=getArguments().getStringArray("urls");
		index = getArguments().getInt("index");
		photoViews=new ArrayList<PhotoView>();
		// All views are created and their loads started at once. An empty array gives a pager with
		// no pages, and a missing array throws here.
		for (int i = 0; i < urls.length; i++) {
            PhotoView photoView = new PhotoView(context);
            // ProductActivity.displayOptions supplies the display settings shared with other
            // ImageLoader calls.
            ImageLoader.getInstance().displayImage(new String(EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APIKEY, null)) + "/" + urls[i], photoView,
                    ProductActivity.displayOptions);
            photoViews.add(photoView);
        }
		adapter=new PhotoPagerAdapter();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		// A tap outside the content cancels the dialog. getDialog() returns non-null only when the
		// fragment is shown as a dialog.
		getDialog().setCanceledOnTouchOutside(true);
		View view = inflater.inflate(R.layout.layout_show_photo_viewpager_fragment, container, false);
		viewPager=(ViewPager)view.findViewById(R.id.viewpager_product);
		pageIndicator=(CirclePageIndicator)view.findViewById(R.id.indicator_product);
		viewPager.setAdapter(adapter);
		pageIndicator.a(viewPager);
		pageIndicator.a(index);
     	return view;
     	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Each page is one of the prebuilt PhotoViews. instantiateItem returns the view itself, so
	 * isViewFromObject can compare by identity.
	 */
	private final class PhotoPagerAdapter extends PagerAdapter {
		@Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
		@Override
        public int getCount() {
            return photoViews.size();
        }
		@Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This only detaches the view. It stays in photoViews and is added back when its page
            // is needed again.
            container.removeView((View) photoViews.get(position));
        }
		@Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView((View) photoViews.get(position));
            return photoViews.get(position);
        }
	}

}
