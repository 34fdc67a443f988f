/*
 * Load-more step for ChooseCTMAActivity: it stops the refresh view's load-more indicator first,
 * then pages forward only when the network is available.
 */
package com.talsatec.ui.product;

import com.talsatec.util.NetworkUtils;

class LoadMoreRunnable2 implements Runnable {
    final ChooseCTMAActivity activity;

    LoadMoreRunnable2(ChooseCTMAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshView.stopLoadMore();
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            // curPage is advanced before the bound check, so the comparison is made against the
            // page about to be requested.
            this.activity.curPage++;
            // pages is a string that must hold a decimal integer, or parseInt throws
            // NumberFormatException. With pages "3" and curPage going from 3 to 4, no request is
            // sent and the no-more-data toast shows.
            if (this.activity.curPage > Integer.parseInt(this.activity.pages)) {

                // The toast is skipped only when curPage is 1 after the increment.
                if (this.activity.curPage > 1) {
                    this.activity.showToast("没有更多数据啦!");
                }

            } else {
                this.activity.loadMore();

            }


        } else {
            this.activity.showToast("亲，请检查您的网络");

        }
    }
}
