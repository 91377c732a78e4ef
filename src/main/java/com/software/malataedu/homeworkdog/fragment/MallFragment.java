/*
 * Shows one product category as a pull-to-refresh grid whose images fade in the first time each
 * image URL loads. newInstance stores the category under "type". onAttach, onCreate and
 * onCreateView must run in that order: the adapter built in onCreate needs the context saved in
 * onAttach, and the grid built in onCreateView needs that adapter. Requests go through
 * HomeworkApi.searchProducts. onCreateView and refresh ask for page 1, and loadMore asks for the
 * page after page. Each request gets its own callback object, which holds this fragment.
 */
package com.software.malataedu.homeworkdog.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.malataedu.pulltorefresh.library.PullToRefreshBase;
import com.malataedu.pulltorefresh.library.PullToRefreshGridView;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.adapter.MallGridAdapter;
import com.software.malataedu.homeworkdog.common.CommonUtils;
import com.software.malataedu.homeworkdog.common.HomeworkApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MallFragment extends BaseFragment
{
    private String category;
    
    /**
     * Image loading listener whose fade-in runs once per URI across all MallFragment instances,
     * because the list of URIs already shown is static.
     */
    public static final class FadeInImageListener extends SimpleImageLoadingListener
    {
        /**
         * Wrapped in a synchronized list. It gains one entry per distinct URI and keeps it until a
         * MallFragment's onDestroy clears the list.
         */
        static final List loadedUris = Collections.synchronizedList(new LinkedList());
        
        @Override
        public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            // A null bitmap gets no fade and is not recorded, so a later successful load of the
            // same URI still fades in.
            if (loadedImage != null)
            {
                ImageView imageView = (ImageView) view;
                // 是否第一次显示
                boolean firstDisplay = !loadedUris.contains(imageUri);
                // Repeat loads of a URI, such as a grid cell scrolled back into view, appear at
                // once without the one-second animation.
                if (firstDisplay)
                {
                    // 图片淡入效果
                    FadeInBitmapDisplayer.animate(imageView, 1000);
                    loadedUris.add(imageUri);
                }
            }
        }
    }
    
    public MallFragment()
    {
    }
    
    Context context;
    
    public static MallFragment newInstance(String type)
    {
        MallFragment fragment = new MallFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        context = activity;
        this.activity = activity;
    }
    
    private DisplayImageOptions imageOptions;
    private FadeInImageListener imageListener;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // One placeholder drawable covers loading, an empty URI and failure.
        // resetViewBeforeLoading blanks a recycled cell before its new image arrives. RGB_565
        // stores two bytes per pixel against four for ARGB_8888, which halves bitmap memory.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_mall_loading)
                .showImageForEmptyUri(R.drawable.img_mall_loading)
                .showImageOnFail(R.drawable.img_mall_loading)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageListener = new FadeInImageListener();
        // Precondition: the fragment was made by newInstance, which supplies the arguments read
        // here.
        category = getArguments().getString("type");
        adapter = new MallGridAdapter(context, items, imageOptions, imageListener);
    }
    
    MallGridAdapter adapter;
    List items = new ArrayList();
    PullToRefreshGridView refreshView;
    ProgressBar progressBar;
    private GridView gridView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        refreshView = (PullToRefreshGridView) view.findViewById(R.id.gridview_trade_id);
        refreshView.a(PullToRefreshBase.b_2.DISABLED);
        refreshView.p();
        gridView = (GridView) refreshView.i();
        refreshView.a(new MallRefreshListener(this));
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new MallItemClickListener(this));
        progressBar.setVisibility(View.VISIBLE);
        // The first page is requested while the progress bar is shown, using the same page number,
        // 1, that refresh asks for.
        HomeworkApi.searchProducts(getActivity(), category, 1, new MallRefreshCallback(this));
        return view;
    }
    
    /**
     * Reloads page 1 through MallUpdateCallback, a different callback type from the one used for
     * the first load.
     */
    public final boolean refresh()
    {
        HomeworkApi.searchProducts(getActivity(), category, 1, new MallUpdateCallback(this));
        return false;
    }
    
    /**
     * When hasMore is true this asks for page + 1; for example, page 2 when page holds 1.
     * Otherwise no request is sent, and a toast is shown instead.
     */
    public final boolean loadMore()
    {
        if (hasMore)
        {
            HomeworkApi.searchProducts(getActivity(), category, page + 1, new MallLoadMoreCallback(this));
        } else
        {
            CommonUtils.showToast(context, "没有更多数据啦！");
            refreshView.o();
        }
        return false;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the shared URI list, so images fade in again the next time any MallFragment shows
        // them.
        FadeInImageListener.loadedUris.clear();
    }
    
    private boolean initialized = true;
    /**
     * loadMore builds its next request from page and hasMore, so page must hold the number of the
     * last page shown.
     */
    int page = 0;
    private Activity activity;
    boolean hasMore = true;
    Object pendingObject;
}
