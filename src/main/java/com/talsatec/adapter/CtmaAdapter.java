/*
 * Shows one ChooseCtmaDetail per row: photo, name, rating, years of experience, order count,
 * domain and price. getView inflates a row and caches its views in a CtmaViewHolder on first use.
 * It then binds the item at that position from the inherited items list. Photos load
 * asynchronously through the ImageLoader singleton.
 */
package com.talsatec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talsatec.model.ChooseCtmaDetail;

import java.util.ArrayList;

public class CtmaAdapter extends BaseListAdapter {
	private LayoutInflater inflater;

	private Context context;

	/**
	 * ctma_default stands in while loading, for an empty URI and on failure. Images are cached in
	 * memory and on disk, decoded as RGB_565 and faded in over 100 ms. resetViewBeforeLoading
	 * clears a recycled row's old photo.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ctma_default)
			.showImageForEmptyUri(R.drawable.ctma_default)
			.showImageOnFail(R.drawable.ctma_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
			.displayer(new FadeInBitmapDisplayer(100)).build();

	public CtmaAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CtmaViewHolder holder;

		if (convertView == null) { // holder 模式

			holder = new CtmaViewHolder(this);

			convertView = inflater.inflate(R.layout.activity_ctma__item, null); // item
																				// view

			holder.img = (ImageView) convertView
					.findViewById(R.id.choose_ctma_layout_item_img); // 头像图片

			holder.name = (TextView) convertView
					.findViewById(R.id.choose_ctma_layout_item_user_name); // 用户姓名

			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.choose_ctma_layout_item_ratingBar); // 等级

			holder.experience = (TextView) convertView
					.findViewById(R.id.choose_ctma_layout_item_experience); // 工作经验年数

			holder.completeNum = (TextView) convertView
					.findViewById(R.id.choose_ctma_layout_item_complete_num); // 完成单数

			holder.goodAt = (TextView) convertView
					.findViewById(R.id.choose_ctma_layout_item_good_at); // 擅长领域

			holder.price = (TextView) convertView
					.findViewById(R.id.choose_ctma_layout_item_years);
			convertView.setTag(holder); // 设置view的 tag
		} else {
			holder = (CtmaViewHolder) convertView.getTag();
		}

		// 为item视图控件绑定数据 ，items
		ChooseCtmaDetail cd = (ChooseCtmaDetail) items.get(position);
		if (cd != null) {
			holder.name.setText(cd.getName());
			// getRating must be a numeric string; parseFloat throws on anything else, including
			// null.
			holder.ratingBar.setRating(Float.parseFloat(cd.getRating()));
			holder.experience
					.setText(cd.getWorkingAge() + "年经验");

			ImageLoader.getInstance().displayImage(cd.getHeadImg(), holder.img,options);
			
			holder.completeNum.setText("完成" + cd.getOrderCount() + "单");

			// The literal text "null" is treated like an empty domain, so both cases show the
			// placeholder text.
			if (TextUtils.isEmpty(cd.getJobDomain()) || cd.getJobDomain().equals("null")) {
				holder.goodAt.setText("尚待完善");
			} else {
				holder.goodAt.setText(cd.getJobDomain());
			}
			// The price shows with a ¥ prefix. A price of 200 shows "¥200".
			holder.price.setText("¥" + cd.getPrice());
		}

		return convertView;
	}
}
