/*
 * Maps OrderItem entries to order rows. The constructor keeps only the list and an inflater built
 * from the context. The first time a row view is made, getView inflates it and caches its four
 * child views in an OrderViewHolder tag; later calls reuse them before writing the item's name,
 * advisor name, price and picture.
 */
package com.talsatec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talsatec.activity.R;
import com.talsatec.model.order.OrderItem;

import java.util.ArrayList;

/**
 * Order rows: product picture and name, the advisor's name and the price.
 */
public class OrderListAdapter extends BaseListAdapter {

	private LayoutInflater inflater;

	/**
	 * One options object for all rows; the default product picture stands in while loading, for an
	 * empty URI and when loading fails.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.common_defult_product)
			.showImageForEmptyUri(R.drawable.common_defult_product)
			.showImageOnFail(R.drawable.common_defult_product).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public OrderListAdapter(Context context, ArrayList items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_order_list_item, null);
			holder = new OrderViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.order_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.order_item_name);
			holder.ctma = (TextView) convertView.findViewById(R.id.order_item_ctma);
			holder.price = (TextView) convertView.findViewById(R.id.order_item_price);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		OrderItem order = (OrderItem) getItem(position);
		// A null entry returns the row unchanged, still showing whatever order it last displayed.
		if (order != null) {
			holder.name.setText(order.getProductName());
			holder.ctma.setText(order.getExpertRealName());
			// Plain string concatenation: a price of "99.00" shows as "¥99.00", and a null price
			// as "¥null".
			holder.price.setText("¥" + order.getPrice());
			ImageLoader.getInstance().displayImage(order.getImg(), holder.picture, options);
		}
		return convertView;
	}
}
