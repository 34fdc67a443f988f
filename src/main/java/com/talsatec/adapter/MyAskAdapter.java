/*
 * Binds MyAskItem entries to question rows. The row layout is inflated only when no recycled view
 * is offered; otherwise its MyAskViewHolder tag is reused. Each bind shows the content, the
 * creation time formatted as a date and the answer count.
 */
package com.talsatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.model.ask.MyAskItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyAskAdapter extends BaseListAdapter {

	private LayoutInflater inflater;
	private Context context;

	public MyAskAdapter(Context context, ArrayList items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyAskViewHolder holder = null;
		if (convertView == null) {
			holder = new MyAskViewHolder(this);
			convertView = inflater.inflate(R.layout.activity_myask_item, null);
			holder.date = (TextView) convertView.findViewById(R.id.myask_item_date);
			holder.content = (TextView) convertView.findViewById(R.id.myask_item_context);
			holder.status = (TextView) convertView.findViewById(R.id.myask_itme_status);
			convertView.setTag(holder);
		} else {
			holder = (MyAskViewHolder) convertView.getTag();
		}
		MyAskItem askItem = (MyAskItem) getItem(position);
		if (askItem != null) {
			holder.content.setText(askItem.getContent());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// createTime must be a decimal count of milliseconds since the epoch; a null or
			// non-numeric value throws NumberFormatException. The date is formatted in the
			// device's default time zone.
			Long time = Long.valueOf(askItem.getCreateTime());
			holder.date.setText(format.format(new Date(time)));
			// For example, a count of 3 shows as "3回答".
			holder.status.setText(askItem.getAnswerCount() + "回答");
		}
		return convertView;
	}

}
