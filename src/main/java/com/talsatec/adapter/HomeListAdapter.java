/*
 * Drives the home list, where each HomeProduct row is a title, a product or a footer according to
 * its tag. Every row inflates one layout that holds all three sections. getView shows the section
 * that matches the tag and hides the other two. Product and footer sections get click listeners
 * bound to their item, and product images load asynchronously through ImageLoader. The last
 * position also turns on the footer and the thin divider.
 */
package com.talsatec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talsatec.model.HomeProduct;

import java.util.ArrayList;

/**
 * 首页列表适配器
 * 
 */
public class HomeListAdapter extends BaseListAdapter {

	Intent intent;

	private LayoutInflater inflater;

	Context context;

	/**
	 * These tag values are compared with HomeProduct.getTag to choose the row's section. A tag
	 * that matches none of the three changes no visibility, so a recycled row keeps its previous
	 * layout.
	 */
	private final String titleTag = "productTitleTag";
	private final String contentTag = "productContentTag";
	private final String footerTag = "productFooterTag";
	String type;

	/**
	 * common_defult_product covers loading, an empty URI and failure. resetViewBeforeLoading
	 * clears a recycled row's old image before the new one arrives.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.common_defult_product)
			.showImageForEmptyUri(R.drawable.common_defult_product)
			.showImageOnFail(R.drawable.common_defult_product)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
			.displayer(new FadeInBitmapDisplayer(100)).build();

	public HomeListAdapter(Context context, ArrayList items, String type) {
		this.items = items;
		this.context = context;
		// A null or empty type falls back to the fixed code "000100010001".
		if (!TextUtils.isEmpty(type)) {
			this.type = type;
		} else {
			this.type = "000100010001";
		}
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeViewHolder viewHolder;
		// A new row inflates the layout with parent and attachToRoot false. The row takes layout
		// params from the list without being attached, because the list attaches it itself.
		if (convertView == null) {
			viewHolder = new HomeViewHolder(this);
			/** 采用三中布局类型的模式 */
			convertView = inflater.inflate(R.layout.fragment_home_listview,
					parent, false);
			viewHolder.titleLayout = (LinearLayout) convertView
					.findViewById(R.id.fragment_home_listview_title_linear);
			viewHolder.contentLayout = (LinearLayout) convertView
					.findViewById(R.id.fragment_home_listview_content_linear);
			viewHolder.footerLayout = (LinearLayout) convertView
					.findViewById(R.id.fragment_home_listview_footer_linear);

			viewHolder.titleLeft = (TextView) convertView
					.findViewById(R.id.fragment_home_page_listview_item_title_name);
			viewHolder.titleRight = (TextView) convertView
					.findViewById(R.id.fragment_home_page_listview_item_title_name_desc);

			viewHolder.productImage = (ImageView) convertView
					.findViewById(R.id.fragment_home_page_listview_item_image);
			viewHolder.freeTag = (ImageView) convertView
					.findViewById(R.id.fragment_home_page_listview_item_isfree);

			viewHolder.productName = (TextView) convertView
					.findViewById(R.id.fragment_home_page_listview_item_name);
			viewHolder.productInfo = (TextView) convertView
					.findViewById(R.id.fragment_home_page_listview_item_desc);
			/** 设置分割线 */
			viewHolder.thinDivider = convertView
					.findViewById(R.id.home_list_bottom_thin_lines);
			viewHolder.fatDivider = convertView
					.findViewById(R.id.home_list_bottom_fat_lines);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HomeViewHolder) convertView.getTag();
		}

		final HomeProduct homeProduct = (HomeProduct) items.get(position);
		if (homeProduct != null) {
			// TextUtils.isEmpty guards every tag check, so a null tag falls through all three
			// branches.
			if (!TextUtils.isEmpty(homeProduct.getTag())
					&& homeProduct.getTag().equals(titleTag)) {
				/** 标题 */
				viewHolder.titleLayout.setVisibility(View.VISIBLE);
				viewHolder.contentLayout.setVisibility(View.GONE);
				viewHolder.footerLayout.setVisibility(View.GONE);
				// When the name equals one of two fixed names, titleRight gets the matching fixed
				// subtitle. Any non-empty name also goes to titleLeft.
				if (!TextUtils.isEmpty(homeProduct.getProductName())) {
					if (homeProduct.getProductName().equals(
							"\u521b\u4e1a\u5b9d")) {

						viewHolder.titleRight
								.setText("\u52a9\u529b\u4f60\u7684\u521b\u4e1a");
					} else if (homeProduct.getProductName().equals(
							"\u53d1\u5c55\u5b9d")) {
						viewHolder.titleRight
								.setText("\u62a4\u822a\u4f60\u7684\u53d1\u5c55");
					}
					viewHolder.titleLeft.setText(homeProduct.getProductName());
				}

			} else if (!TextUtils.isEmpty(homeProduct.getTag())
					&& homeProduct.getTag().equals(contentTag)) {
				/** 内容 */
				viewHolder.titleLayout.setVisibility(View.GONE);
				viewHolder.contentLayout.setVisibility(View.VISIBLE);
				viewHolder.footerLayout.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(homeProduct.getProductPic(),
						viewHolder.productImage, imageOptions);
				if (!TextUtils.isEmpty(homeProduct.getProductName())) {
					viewHolder.productName.setText(homeProduct.getProductName());
				}
				if (!TextUtils.isEmpty(homeProduct.getProductInfo())) {
					viewHolder.productInfo.setText(homeProduct.getProductInfo());
				}

				// freeTag changes only when isFree has a value: "1" shows it, and any other value
				// hides it.
				if (!TextUtils.isEmpty(homeProduct.getIsFree())) {
					if ("1".equals(homeProduct.getIsFree())) {
						viewHolder.freeTag.setVisibility(View.VISIBLE);
					} else {
						viewHolder.freeTag.setVisibility(View.GONE);
					}
				}
				// A new listener is set on every bind and replaces the old one, so a recycled row
				// clicks through to the product it now shows.
				viewHolder.contentLayout
						.setOnClickListener(new ChooseCtmaClickListener(this,homeProduct));
			} else if (!TextUtils.isEmpty(homeProduct.getTag())
					&& homeProduct.getTag().equals(footerTag)) {
				viewHolder.titleLayout.setVisibility(View.GONE);
				viewHolder.contentLayout.setVisibility(View.GONE);
				viewHolder.footerLayout.setVisibility(View.VISIBLE);
				// The footer listener is replaced the same way, bound to this row's item.
				viewHolder.footerLayout
						.setOnClickListener(new SpecialProductClickListener(this,homeProduct));
			}
		}

		// This check runs after the tag branches, so it wins over them. For example, position 9 of
		// 10 items always shows its footer and thin divider and hides the fat one. Other positions
		// do not set the dividers here.
		if (position == (items.size() - 1)) {
			viewHolder.footerLayout.setVisibility(View.VISIBLE);
			viewHolder.thinDivider.setVisibility(View.VISIBLE);
			viewHolder.fatDivider.setVisibility(View.GONE);
		}

		return convertView;
	}

}
