/*
 * Renders info rows from SimpleRecord items. The row layout is inflated only when no recycled view
 * is offered, and its child views are cached in an InfoViewHolder tag. Each bind cleans the
 * description with stripBrackets and then toHalfWidth, and shows the thumbnail only when the image
 * URL is usable.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.talsatec.model.SimpleRecord;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InfoListAdapter extends BaseListAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The default product drawable serves as stub, failure and empty-URL image. Resetting the view
	 * before loading keeps a recycled row from showing its previous picture.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.common_defult_product)
			.showImageOnFail(R.drawable.common_defult_product).showImageForEmptyUri(R.drawable.common_defult_product)
			.cacheInMemory(true).considerExifParams(true).resetViewBeforeLoading(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(20)).displayer(new FadeInBitmapDisplayer(100)).build();

	public InfoListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Maps the ideographic space to a plain space and shifts each full-width form from U+FF01 to
	 * U+FF5E down by 65248 to ASCII. For example, '！' (65281) becomes '!' (33). A null argument
	 * throws.
	 */
	public static String toHalfWidth(String QJstr) {
		char[] cs = QJstr.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] == '　') {
				cs[i] = ' ';
			} else if (cs[i] > 65280 && cs[i] < 65375) {
				cs[i] = (char) (cs[i] - 65248);
			}
		}
		return new String(cs);
	}

	/**
	 * Example: "【新】价格（元）" becomes " [新] 价格 (元) ", and trimming gives "[新] 价格 (元)"; 『 and 』 are
	 * deleted outright. None of these characters is a regex metacharacter, so replaceAll matches
	 * them literally.
	 */
	public static String stripBrackets(String str) {
		str = str.replaceAll("【", " [")
				.replaceAll("】", "] ").replaceAll("！","!").replaceAll("（", " (").replaceAll("）", ") ");
		String regex = "[『』]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);
		str = m.replaceAll("").trim();
		return str;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoViewHolder holder = null;
		if (convertView == null) {
			holder = new InfoViewHolder(this);
			convertView = inflater.inflate(R.layout.fragment_info_listitem, null);
			holder.title = (TextView) convertView.findViewById(R.id.fragment_info_list_title);
			holder.content = (TextView) convertView.findViewById(R.id.fragment_info_list_content);
			holder.source = (TextView) convertView.findViewById(R.id.fragment_info_list_from);
			holder.image = (ImageView) convertView.findViewById(R.id.fragment_info_list_image);
			holder.time = (TextView) convertView.findViewById(R.id.fragment_info_list_time);
			convertView.setTag(holder);
		} else {
			holder = (InfoViewHolder) convertView.getTag();
		}
		SimpleRecord record = (SimpleRecord) items.get(position);
		if (record != null) {
			holder.title.setText(record.getName());
			String content = record.getDescription();
			// This must run before toHalfWidth, which would turn （ into a plain ( and lose the
			// spacing added here. Both calls need a non-null description.
			content = stripBrackets(content);
			content = toHalfWidth(content);
			holder.content.setText(content);
			holder.source.setText(record.getCreateTime());
			holder.time.setText(record.getStatus());
			// A null, blank or literal "null" URL hides the thumbnail. Both branches fix the
			// content at four lines.
			if (record.getImageUrl() == null || record.getImageUrl().equals("null")
					|| record.getImageUrl().trim().length() <= 0) {
				holder.content.setLines(4);
				holder.image.setVisibility(View.GONE);
			} else {
				holder.content.setLines(4);
				holder.image.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(record.getImageUrl(), holder.image, displayOptions);
			}
		}
		return convertView;
	}
}
