/*
 * Reuses ImagePagerAdapter unchanged, passing the context and items to its constructor.
 */
package com.talsatec.adapter;

import android.content.Context;

import java.util.ArrayList;

public class FallbackListAdapter extends ImagePagerAdapter {
	public FallbackListAdapter(Context context, ArrayList items) {
		super(context, items);
	}
}
