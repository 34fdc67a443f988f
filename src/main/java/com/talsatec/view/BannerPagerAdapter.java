package com.talsatec.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsatec.activity.R;
import com.talsatec.model.Banner;

import java.util.ArrayList;

/**
 * Pages of BannerView: one image per Banner, loaded from its url.
 */
public class BannerPagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList banners = new ArrayList();
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.banner_default)
			.showImageOnFail(R.drawable.banner_default)
			.showImageForEmptyUri(R.drawable.banner_default)
			.cacheInMemory(true).cacheOnDisk(true).build();

	public BannerPagerAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList banners) {
		this.banners = banners;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return banners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(((Banner) banners.get(position)).getUrl(), image, options);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
