/*
 * View tag through which BannerAdapter reuses a page's ImageView.
 */
package com.talsatec.adapter;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView image;
}
