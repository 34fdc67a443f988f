package com.talsatec.view;

import android.view.View;

/**
 * Indicator driven by a ViewFlow: told of every scroll and of every switch to another view.
 */
public interface FlowIndicator {
	void onSwitched(View view, int position);

	void setViewFlow(ViewFlow view);

	void onScrolled(int h, int v, int oldh, int oldv);
}
