/*
 * Supplies banner image pages from a list of Banner objects, optionally as an endless loop.
 * getCount reports either the real size or Integer.MAX_VALUE. Every adapter position goes through
 * toRealPosition before the list is read, both when getView binds an image and later when
 * BannerClickListener handles a tap. Recycled pages carry an ImageViewHolder tag, and the shared
 * ImageLoader fills their images using the options built in the constructor.
 */
package com.talsatec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.talsatec.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talsatec.model.Banner;

import java.util.List;

public class BannerAdapter extends BaseAdapter {

	Context context;
	List items;
	private boolean loop;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public BannerAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		loop = false;

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		// The default banner drawable is shown while loading, after a failure and for an empty
		// URL.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_default)
				.showImageOnFail(R.drawable.banner_default)
				.showImageForEmptyUri(R.drawable.banner_default)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * With loop on, the position wraps by the list size: with 3 banners, position 7 maps to 7 % 3
	 * = 1. For an empty list getCount returns 0, so the modulo never runs with a zero size.
	 */
	int toRealPosition(int position) {
		if (loop) { // 判断是否不断循环
			position = position % items.size();
		}
		return position;
	}

	public BannerAdapter setLoop(boolean loop) {
		this.loop = loop;
		return this;
	}

	@Override
	public int getCount() {
		return loop && !items.isEmpty() ? Integer.MAX_VALUE : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Banner, so a banner can only be read through items
		// and toRealPosition.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) { // 如果缓存convertView为空，则需要创建View
			holder = new ImageViewHolder();
			convertView = holder.image = new ImageView(context);
			holder.image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			holder.image.setScaleType(ScaleType.FIT_XY);
			convertView.setTag(holder); // 给View添加一个格外的数据
		} else {
			holder = (ImageViewHolder) convertView.getTag(); // 把数据取出来
		}
		imageLoader.displayImage(((Banner) items.get(toRealPosition(position))).getUrl(), holder.image,
				displayOptions);
		// A new listener is attached on each bind and keeps the raw position, which is mapped only
		// when the tap happens.
		holder.image.setOnClickListener(new BannerClickListener(this, position));
		return convertView;
	}
}
