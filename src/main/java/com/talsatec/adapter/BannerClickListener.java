/*
 * Opens a banner's link page when its image is tapped. The stored raw position is mapped through
 * the adapter's current loop setting at click time. WebViewActivity starts only when the banner's
 * skip value equals "1" and its skipUrl is non-empty, with an empty title and the URL as extras.
 */
package com.talsatec.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talsatec.model.Banner;
import com.talsatec.ui.WebViewActivity;
import com.talsatec.util.Logger;

class BannerClickListener implements android.view.View.OnClickListener {

	private final int position;
	final BannerAdapter owner;

	BannerClickListener(BannerAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Banner bean = (Banner) owner.items.get(owner.toRealPosition(position));
		Logger.logError("ImagePagerAdapter", "c*-***********", bean.toString());
		if (bean != null && !TextUtils.isEmpty(bean.getSkip()) && "1".equals(bean.getSkip())) {
			Intent intent = new Intent(owner.context, WebViewActivity.class);
			if (!TextUtils.isEmpty(bean.getSkipUrl())) {
				intent.putExtra("webtitle", "");
				intent.putExtra("weburl", bean.getSkipUrl());
				owner.context.startActivity(intent);
			}
		}
	}
}
