/*
 * Turns each Answer in the list into a row view for an AdapterView. The constructor stores the
 * context, the list (in the items field that BaseListAdapter's getItem reads) and an inflater.
 * getView reuses a recycled row through the AnswerViewHolder in its tag and fills it from the
 * answer. It then gives the avatar a new CtmaDetailsClickListener that holds this adapter and the
 * answerer's user id.
 */
package com.talsatec.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.talsatec.model.answer.Answer;
import com.talsatec.util.DateUtil;

import java.util.ArrayList;

/**
 * Answer rows of a question: the answerer's avatar and name, the date and the answer. A click on
 * the avatar opens the answerer's advisor page (CtmaDetailsClickListener).
 */
public class AnswerAdapter extends BaseListAdapter {

	/**
	 * Package-visible so CtmaDetailsClickListener can use the adapter's context and intent.
	 */
	Context context;
	Intent intent;

	private LayoutInflater inflater;

	/**
	 * Shared by every row: the default user picture covers loading, an empty URI and a failed
	 * load, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_default)
			.showImageForEmptyUri(R.drawable.user_default)
			.showImageOnFail(R.drawable.user_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public AnswerAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnswerViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_answer_item, null);
			holder = new AnswerViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.answer_item_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.answer_item_name);
			holder.date = (TextView) convertView.findViewById(R.id.answer_item_date);
			holder.content = (TextView) convertView.findViewById(R.id.answer_item_content);
			convertView.setTag(holder);
		} else {
			holder = (AnswerViewHolder) convertView.getTag();
		}

		Answer answer = (Answer) getItem(position);
		if (answer != null) {
			holder.name.setText(answer.getUsername());
			// createTime must be decimal digits: Long.parseLong throws NumberFormatException on
			// null or on text such as "12:30", and the row then fails to bind.
			holder.date.setText(DateUtil.formatDate(Long.parseLong(answer.getCreateTime())));
			holder.content.setText(answer.getContent());
			ImageLoader.getInstance().displayImage(answer.getUserHeadImg(), holder.avatar, options);
			// Set on every bind, so a recycled avatar opens the user of its current answer rather
			// than one it showed before.
			holder.avatar.setOnClickListener(new CtmaDetailsClickListener(this, answer.getUserId()));
		}
		return convertView;
	}
}
