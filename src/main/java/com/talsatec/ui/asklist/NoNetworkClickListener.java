/*
 * Retry for the offline view: it shows the list and re-runs checkNetworkAndLoad, which brings the
 * offline view back if the network is still down.
 */
package com.talsatec.ui.asklist;

import android.view.View;

class NoNetworkClickListener implements View.OnClickListener {

	final AskListFragment askFragment;

	NoNetworkClickListener(AskListFragment askFragment) {
		this.askFragment = askFragment;
	}

	@Override
	public void onClick(View v) {
		askFragment.noNetworkView.setVisibility(View.GONE);
		askFragment.listView.setVisibility(View.VISIBLE);
		askFragment.checkNetworkAndLoad();
	}

}
