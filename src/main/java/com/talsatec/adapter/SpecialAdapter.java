/*
 * Lists ProductItem rows with name, description, picture and a free marker. getView reuses the
 * row's SpecialViewHolder or inflates a new row. It then binds the item returned by the inherited
 * getItem. Pictures load asynchronously through ImageLoader.
 */
package com.talsatec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.model.recommend.ProductItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class SpecialAdapter extends BaseListAdapter {
	/**
	 * Overwritten by each getView call, so it holds only the most recently bound item.
	 */
	private ProductItem item = null;
	private LayoutInflater inflater;
	/**
	 * common_defult_product shows while loading, for an empty URI and on failure. Resetting before
	 * loading keeps an old picture off a recycled row.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.common_defult_product)
			.showImageForEmptyUri(R.drawable.common_defult_product)
			.showImageOnFail(R.drawable.common_defult_product).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
			.displayer(new FadeInBitmapDisplayer(100)).build();

	public SpecialAdapter(Context context, ArrayList items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialViewHolder holder;

		if (convertView == null) { 
			
			convertView = inflater.inflate(R.layout.activity_special_item, null);
			holder = new SpecialViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.sp_pro_name);
			holder.desc = (TextView) convertView.findViewById(R.id.sp_pro_desc);
			holder.picture = (ImageView) convertView.findViewById(R.id.sp_pro_img);
			holder.freeTag = (ImageView) convertView.findViewById(R.id.special_isfree);
			convertView.setTag(holder);
		} else {
			holder = (SpecialViewHolder) convertView.getTag();
		}

		// 为item视图控件绑定数据 ，items
		item = (ProductItem) getItem(position);
		// getItem gives null for an out-of-range position; then the row keeps its previous values.
		if (item != null) {
			holder.name.setText(item.getName());
			holder.desc.setText(item.getDescription());
			// Only exactly "1" shows the free tag, and getIsFree must not be null. GONE in every
			// other case resets a recycled row.
			if (item.getIsFree().equals("1")) {
				holder.freeTag.setVisibility(View.VISIBLE);
			} else {
				holder.freeTag.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage(item.getPicture(), holder.picture, options);
		}
		return convertView;
	}
}
