/*
 * Holds three TextViews and one CircleImage, with no reference to an owning adapter.
 */
package com.talsatec.adapter;

import android.widget.TextView;

import com.talsatec.view.CircleImage;

class UserInfoViewHolder {
	TextView     name;
	
	TextView     ctmaInfo;
	
	TextView     void_count;
	
	CircleImage cirImg;
}
