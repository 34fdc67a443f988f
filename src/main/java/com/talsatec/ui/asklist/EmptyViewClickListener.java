/*
 * Tap handler for the empty-list view set by AskHandler: it shows the list again and re-runs the
 * network check and page-1 load, reaching the fragment through the handler.
 */
package com.talsatec.ui.asklist;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {

    final AskHandler handler;

    EmptyViewClickListener(AskHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.askFragment.emptyView.setVisibility(View.GONE);
        handler.askFragment.listView.setVisibility(View.VISIBLE);
        handler.askFragment.checkNetworkAndLoad();
    }

}
