/*
 * Fills comment rows with avatar, nickname, date, rating and comment text, and shows a placeholder
 * message in a different colour when the text is empty. Each row is inflated once and its views
 * kept in an EvaluateViewHolder. Every getView call rebinds the row from the inherited items list.
 * Avatars load asynchronously through ImageLoader.
 */
package com.talsatec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talsatec.model.Comment;
import com.talsatec.util.DateUtil;
import com.talsatec.view.HeadImage;

import java.util.ArrayList;

/**
 * 评论列表适配器
 * 
 */
public class EvaluateAdapter extends BaseListAdapter {

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Loading and failure show common_defult_product, while an empty URI shows ctma_default
	 * instead. Images are cached in memory and on disk, and a recycled view is cleared before
	 * loading.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.common_defult_product)
			.showImageForEmptyUri(R.drawable.ctma_default)
			.showImageOnFail(R.drawable.common_defult_product)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
			.displayer(new FadeInBitmapDisplayer(100)).build();

	public EvaluateAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EvaluateViewHolder holder;

		if (convertView == null) { // holder 模式

			holder = new EvaluateViewHolder(this);

			convertView = inflater.inflate(
					R.layout.activity_evaluate_listview_item, null); // item

			holder.avatar = (HeadImage) convertView
					.findViewById(R.id.activity_evaluate_listview_item_image);

			holder.name = (TextView) convertView
					.findViewById(R.id.activity_evaluate_listview_item_name);
			holder.date = (TextView) convertView
					.findViewById(R.id.activity_evaluate_listview_item_date);

			holder.rating = (RatingBar) convertView
					.findViewById(R.id.activity_evaluate_listview_item_ratingBar);
			holder.desc = (TextView) convertView
					.findViewById(R.id.activity_evaluate_listview_item_desc);
			convertView.setTag(holder); // 设置view的 tag
		} else {
			holder = (EvaluateViewHolder) convertView.getTag();
		}

		// Reads items directly, so position must be within the list. A null entry leaves the
		// recycled row with its old values.
		Comment comment = (Comment) items.get(position);
		if (comment != null) {
			ImageLoader.getInstance().displayImage(comment.getHeadImg(),
					holder.avatar, options);
			// An empty name clears the recycled row's previous name.
			if (!TextUtils.isEmpty(comment.getNickName())) {
				holder.name.setText(comment.getNickName());
			} else {
				holder.name.setText("");
			}

			// getCreateTime must hold a numeric long string, or parseLong throws. The result is
			// formatted with DateUtil.DATE_FORMAT.
			holder.date.setText(DateUtil.formatDate(Long.parseLong(comment
					.getCreateTime()), DateUtil.DATE_FORMAT));

			// Caps the bar at 5 before the parsed rating is applied. getRating must parse as a
			// float.
			holder.rating.setMax(5);

			holder.rating.setRating(Float.parseFloat(comment.getRating()));

			// Both branches set the text colour as well as the text, so a recycled row never keeps
			// the colour from the other branch.
			if (!TextUtils.isEmpty(comment.getComment())) {
				holder.desc.setText(comment.getComment());
				holder.desc
						.setTextColor(context.getResources().getColor(
								R.color.ctma_info_layout_text_service));
			} else {
				holder.desc.setText("用户什么也没留下");
				holder.desc
						.setTextColor(context
								.getResources()
								.getColor(
										R.color.agreement_ctma_evaluate_no_desc_default));
			}
		}

		return convertView;
	}

}
