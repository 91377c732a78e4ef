/*
 * Fills a grid of mall products from a list of ProductData, each cell showing a hot marker, a
 * title, an integer score and a remotely loaded picture. getView inflates
 * layout_mall_gridview_item only for fresh cells and keeps a MallViewHolder as the tag, rebinding
 * every field on each call. The display options and the fade-in listener come from the caller and
 * go unchanged to ImageLoader for every cell.
 */
package com.software.malataedu.homeworkdog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.software.malataedu.homeworkdog.R;
import com.software.malataedu.homeworkdog.engine.EngineFile;
import com.software.malataedu.homeworkdog.fragment.MallFragment;
import com.software.malataedu.homeworkdog.model2.ProductData;

import java.util.List;

public final class MallGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items;
	private DisplayImageOptions imageLoader;
	private MallFragment.FadeInImageListener imageListener;

	/**
	 * Views of one grid cell, resolved once per inflation and reused while the cell is recycled.
	 */
	final class MallViewHolder {
		public ImageView hotIcon;
		public TextView nameText;
		public ImageView merchandiseImage;
		public TextView valueText;
		public TextView exchangeText;
	}

	public MallGridAdapter(Context context, List items,
			DisplayImageOptions imageLoader,
			MallFragment.FadeInImageListener imageListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.imageLoader = imageLoader;
		this.imageListener = imageListener;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MallViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_mall_gridview_item,
					null);
			holder = new MallViewHolder();
			holder.hotIcon = (ImageView) convertView
					.findViewById(R.id.imageview_hot);
			holder.merchandiseImage = (ImageView) convertView
					.findViewById(R.id.imageview_merchandise);

			holder.nameText = (TextView) convertView
					.findViewById(R.id.textview_name);
			holder.valueText = (TextView) convertView
					.findViewById(R.id.textview_value);
			holder.exchangeText = (TextView) convertView
					.findViewById(R.id.textview_exchange);

			convertView.setTag(holder);
		} else {
			holder = (MallViewHolder) convertView.getTag();
		}
		// The cast assumes every element of the list is a ProductData.
		ProductData productData = (ProductData) items.get(position);

		// INVISIBLE keeps the marker's space in the layout, unlike GONE; both branches run so a
		// recycled cell drops a marker left by a selected product.
		if (productData.isSelected()) {
			holder.hotIcon.setVisibility(View.VISIBLE);
		} else {
			holder.hotIcon.setVisibility(View.INVISIBLE);
		}

		holder.nameText.setText(productData.getTitle());
		// The score is cast to int, so any fractional part is cut off toward zero. The picture
		// address is then rebuilt on every bind from EngineFile's value and the product path.
		holder.valueText.setText(new StringBuilder().append((int) productData
				.getScore()).toString());
		// The image address is the API base followed by the picture path in getAuthor().
		ImageLoader.getInstance().displayImage(
				new String(EngineFile.getEngineType(EngineFile.ENGINE_TYPE_APIKEY, null)) + "/" + productData.getAuthor(),
				holder.merchandiseImage, imageLoader, imageListener);

		return convertView;
	}
}
