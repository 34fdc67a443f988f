/*
 * Binds Question objects to list rows. getView either reuses the AskViewHolder stored on a
 * recycled row or inflates a new row and caches its child views there. It then fills the name,
 * text, date, answer count, avatar and hot marker from the item at that position. The item list
 * and the null-safe getItem come from BaseListAdapter. Avatars load asynchronously through the
 * ImageLoader singleton with the options field.
 */
package com.talsatec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talsatec.model.ask.Question;
import com.talsatec.util.DateUtil;
import com.talsatec.util.Logger;
import com.talsatec.util.StringUtil;

import java.util.ArrayList;

public class AskAdapter extends BaseListAdapter {

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Avatars fall back to user_default while loading, for an empty URI or on failure. The fade-in
	 * displayer set last replaces the rounded one.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_default)
			.showImageForEmptyUri(R.drawable.user_default)
			.showImageOnFail(R.drawable.user_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
			.displayer(new RoundedBitmapDisplayer(20))
			.displayer(new FadeInBitmapDisplayer(100)).build();

	public AskAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		// The inflater is built once here and reused by every getView call.
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AskViewHolder holder;

		if (convertView == null) { // holder 模式

			// Inflating with a null parent means the row is not given layout params from the list
			// it will be shown in.
			convertView = inflater.inflate(R.layout.fragment_ask_item, null); // item
																				// view
			holder = new AskViewHolder();

			holder.hotTag = (ImageView) convertView
					.findViewById(R.id.iv_new_hot_tag);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_ask_user_name);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_ask_content);
			holder.answerDate = (TextView) convertView
					.findViewById(R.id.tv_answer_date);

			holder.answerCount = (Button) convertView
					.findViewById(R.id.btn_answer_number_btn);

			holder.avatar = (ImageView) convertView
					.findViewById(R.id.ci_user_pic);

			convertView.setTag(holder); // 设置view的 tag
		} else {
			holder = (AskViewHolder) convertView.getTag();
		}

		// 为item视图控件绑定数据 ，items
		Question item = (Question) getItem(position);
		// getItem returns null for an out-of-range position; then nothing is bound and a recycled
		// row keeps the values of its previous item.
		if (item != null) {
			holder.userName.setText(item.getUsername() + "  提问:");
			holder.content.setText(item.getContent());

			String date = DateUtil.formatDate(Long.valueOf(item.getCreateTime()));

			holder.answerDate.setText(date);
			holder.answerCount.setText(item.getAnswerCount() + "回答");

			Logger.log("Str", "I", StringUtil.toText(item.getAvatar()));

			// resetViewBeforeLoading in options clears a recycled avatar first, so a row does not
			// show the previous user's picture while the new one loads.
			ImageLoader.getInstance()
					.displayImage(item.getAvatar(), holder.avatar, options);

			// Only the exact string "1" shows the hot tag. Any other value hides it with GONE,
			// which also removes the marker from a recycled row. getHotTag must not return null
			// here.
			if (item.getHotTag().equals("1")) {
				holder.hotTag.setVisibility(View.VISIBLE);
			} else {
				holder.hotTag.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

}
