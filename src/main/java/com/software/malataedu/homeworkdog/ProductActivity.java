/*
 * Shows one product. onCreate reads product_id, builds the shared image display options, shows the
 * user's balance and requests the product through HomeworkApi with a ProductInfoCallback.
 * showProduct expects productData to be set already; it fills a ViewPager with one clickable image
 * per entry of getTags() and shows the title, price and summary. Tapping an image opens a photo
 * pager dialog at that image's index. showMessageDialog dismisses any earlier message dialog
 * before showing a new one.
 */
package com.software.malataedu.homeworkdog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.malataedu.viewpagerindicatorlibrary.CirclePageIndicator;
import com.malataedu.viewpagerindicatorlibrary.PageIndicator;
import com.software.malataedu.homeworkdog.common.AppSettings;
import com.software.malataedu.homeworkdog.common.HomeworkApi;
import com.software.malataedu.homeworkdog.model2.ProductData;
import com.software.malataedu.homeworkdog.dialog.MyDialogFragment;
import com.software.malataedu.homeworkdog.dialog.ShowPhotoViewPagerDialogFragment;
import com.software.malataedu.homeworkdog.engine.EngineFile;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends FragmentActivity implements OnClickListener {
	
	 private ProgressBar progressBar;
	/**
	 * Static and public, so it outlives this activity; each onCreate rebuilds it.
	 */
	public static com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    private ImageButton backButton;

	ViewPager viewPager;
	
	PageIndicator pageIndicator;
	
	List<ImageView> imageViews;
	
	ProductData productData;
	
	PagerAdapter pagerAdapter;
	
	TextView nameView;
	TextView valueView;
	
	private TextView balanceView;
	
	Button exchangeButton;
	
	TextView  descView;
	
	ShowPhotoViewPagerDialogFragment photoDialog;
	
	MyDialogFragment dialogFragment;
	
	long productId;
	
	/**
	 * balance stays 0 when no user is logged in. Both values are shown cut down to whole numbers.
	 */
	float balance;
	float price;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		// getExtras() is used without a null check, so the launching intent must carry extras;
		// getLong returns 0 when product_id is absent.
		productId = bundle.getLong("product_id");
		
		setContentView(R.layout.activity_product);

		// Every state shows the same loading image, and each view is reset before it loads.
		// RGB_565 uses half the memory per pixel of ARGB_8888 but has no transparency.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_mall_loading)
		.showImageForEmptyUri(R.drawable.img_mall_loading)
				.showImageOnFail(R.drawable.img_mall_loading).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		progressBar=(ProgressBar) findViewById(R.id.progressbar_product);
		backButton = (ImageButton) findViewById(R.id.imgbtn_pruduct_back_id);
		backButton.setOnClickListener(this);

		viewPager=(ViewPager) findViewById(R.id.viewpager_product);
		pageIndicator =(CirclePageIndicator) findViewById(R.id.indicator_product);
		
		nameView=(TextView) findViewById(R.id.textview_name);
		valueView=(TextView) findViewById(R.id.textview_value);
		balanceView = (TextView) findViewById(R.id.textview_balance);
		exchangeButton=(Button) findViewById(R.id.btn_exchange);
		descView=(TextView) findViewById(R.id.textview_desc_content);
		
		if(AppSettings.currentUser!=null){
			balance=AppSettings.currentUser.dadou;
		}
		
		// The cast drops the fraction: a balance of 12.7 shows as 12.
		balanceView.setText("余额："+((int)balance));
		
		
		HomeworkApi.getProduct(this, productId, new ProductInfoCallback(this));
		
	}

	/**
	 * 商品信息返回后显示图片和详情
	 */
	void showProduct() {
		imageViews = new ArrayList<>();
		// Each entry is treated as an image path relative to the API base, and the array must be
		// non-null.
		String[] images = productData.getTags();
		for (int i = 0; i < images.length; i++) {
			String image = images[i];
			ImageView imageView = new ImageView(this);
			// Each listener gets the whole array plus its own index, so the dialog can open on the
			// image that was tapped.
			imageView.setOnClickListener(new ProductOptionClickListener(this, images, i));
			// Each image path is appended to the API base to form its download address.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(new String(EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APIKEY, null)) + "/" + image, imageView, displayOptions);
			imageViews.add(imageView);
		}
		// The adapter is created only here, after imageViews exists, because getCount reads its
		// size.
		pagerAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		pageIndicator.a(viewPager);
		nameView.setText(productData.getTitle());
		price = productData.getScore();
		valueView.setText(new StringBuilder(String.valueOf((int) price)).toString());
		descView.setText(productData.getSummary());
		// The exchange button gets its listener only once the product data has been shown.
		exchangeButton.setOnClickListener(new ProductExchangeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_pruduct_back_id:
			this.finish();
			break;
		}
	}
	
	/**
	 * 显示大图浏览对话框
	 */
	void showPhotoDialog(String[] images, int position) {
		// Any open photo dialog is dismissed before a new one is shown, so at most one is tracked.
		if (photoDialog != null) {
			photoDialog.dismiss();
		}
		photoDialog = ShowPhotoViewPagerDialogFragment.newInstance(images, position);
		photoDialog.show(getSupportFragmentManager(), "dialog");
	}
	
	void showMessageDialog(String title, String content, String buttonText, MyDialogFragment.ActionListener listener) {
		dismissDialog();
		dialogFragment = MyDialogFragment.newInstance(title, content, buttonText, listener);
		dialogFragment.show(getSupportFragmentManager(), "dialog");
	}
	
	final void dismissDialog()
	{
		if( dialogFragment != null ){
			dialogFragment.dismiss();
		}
	}
	private final class ImagePagerAdapter  extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so comparing identity
			// is enough.
			return view == object;
		}

		@Override
		public final int getCount() {
			return imageViews.size();
		}

		@Override
		public final void destroyItem(ViewGroup container, int position,
				Object object) {
			// Pages are prebuilt and kept in imageViews. Destroying a page only detaches it from
			// the pager, so the same view can be added back later.
			container.removeView(imageViews
					.get(position));
		}

		
		 @Override
         public Object instantiateItem(ViewGroup container, final int position) {
			container.addView((View) imageViews.get(position));
			return imageViews.get(position);
		 }
	}
}
