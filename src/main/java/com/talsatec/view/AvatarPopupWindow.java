package com.talsatec.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talsatec.activity.R;

/**
 * Popup for changing the avatar: "take photo" and "pick photo" go to the given listener,
 * "cancel" and a touch outside close the popup.
 */
public class AvatarPopupWindow extends PopupWindow {

	public AvatarPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View menuView = LayoutInflater.from(context).inflate(R.layout.popup_avatar, null);
		menuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(menuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A background is needed for a touch outside to dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(0x80000000));
	}
}
