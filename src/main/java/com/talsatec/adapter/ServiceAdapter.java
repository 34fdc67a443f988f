/*
 * Maps ServiceContent entries to rows with a title, a description and a type icon. getView reuses
 * a tagged ServiceViewHolder when a row is recycled and otherwise inflates one. It then sets the
 * text and picks the icon from the item's type string.
 */
package com.talsatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.model.ServiceContent;

import java.util.ArrayList;

/**
 * Service rows of a product's detail page, like ServiceDetailsAdapter: the icon follows the type
 * code ("000400010002" video, "000400010001" document, anything else phone).
 */
public class ServiceAdapter extends BaseListAdapter {

	private LayoutInflater inflater;
	/** Where the page was opened from; always "" at present. */
	private String sourceType;

	public ServiceAdapter(Context context, ArrayList items, String sourceType) {
		this.items = items;
		this.sourceType = sourceType;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.include_service_details_item, null);
			holder = new ServiceViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.details_ctma_service_pro_pic);
			holder.name = (TextView) convertView.findViewById(R.id.details_ctma_service_name);
			holder.desc = (TextView) convertView.findViewById(R.id.details_ctma_service_name_desc);
			convertView.setTag(holder);
		} else {
			holder = (ServiceViewHolder) convertView.getTag();
		}

		// Every entry must be a non-null ServiceContent: the cast and getTitle are applied without
		// a check.
		ServiceContent item = (ServiceContent) getItem(position);
		holder.name.setText(item.getTitle());
		holder.desc.setText(item.getDescription());
		// Calling equals on the literal means a null type matches neither code and falls to the
		// phone icon.
		if ("000400010002".equals(item.getType())) {
			// The icon goes on the view's background, and every branch sets it, so a recycled row
			// never keeps the previous row's icon.
			holder.icon.setBackgroundResource(R.drawable.email_video);
		} else if ("000400010001".equals(item.getType())) {
			holder.icon.setBackgroundResource(R.drawable.email_doc_img);
		} else {
			holder.icon.setBackgroundResource(R.drawable.email_offline_phone);
		}
		return convertView;
	}
}
