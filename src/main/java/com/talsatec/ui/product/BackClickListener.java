/*
 * Closes SpecialProductActivity by calling finish when the view it is attached to is clicked.
 */
package com.talsatec.ui.product;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {

	final SpecialProductActivity activity;

	BackClickListener(SpecialProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();

	}

}
