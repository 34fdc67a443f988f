/*
 * Maps Product entries to product rows. Only the list and an inflater are kept from the
 * constructor. getView inflates and tags a ProductViewHolder the first time a row view is made and
 * reuses it when the view is recycled. For a non-null entry it writes the name, description,
 * price, buyer count and picture.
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
import com.talsatec.model.Product;

import java.util.ArrayList;

/**
 * Product rows: picture, name, short description, price and number of buyers.
 */
public class ProductListAdapter extends BaseListAdapter {

	private LayoutInflater inflater;

	/**
	 * Same placeholder, caching and RGB_565 decoding as the order list, built once per adapter and
	 * shared by all its rows.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.common_defult_product)
			.showImageForEmptyUri(R.drawable.common_defult_product)
			.showImageOnFail(R.drawable.common_defult_product).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public ProductListAdapter(Context context, ArrayList items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the layout parameters on the row's root element in
			// the XML are not applied.
			convertView = inflater.inflate(R.layout.activity_prolist_item, null);
			holder = new ProductViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.prolist_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.prolist_item_name);
			holder.desc = (TextView) convertView.findViewById(R.id.prolist_item_desc);
			holder.price = (TextView) convertView.findViewById(R.id.prolist_item_price);
			holder.buyNumber = (TextView) convertView.findViewById(R.id.prolist_item_buy_number);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		Product product = (Product) getItem(position);
		if (product != null) {
			holder.name.setText(product.getProductName());
			holder.desc.setText(product.getProductInfo());
			holder.price.setText("¥" + product.getPrice());
			// A buyer count of 35 shows as "35人购买"; the count goes in as given, with no
			// formatting.
			holder.buyNumber.setText(product.getBuyNumber() + "人购买");
			ImageLoader.getInstance().displayImage(product.getProductPic(), holder.picture, options);
		}
		return convertView;
	}
}
