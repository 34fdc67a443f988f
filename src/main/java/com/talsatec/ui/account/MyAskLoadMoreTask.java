/*
 * Runnable that requests the next page of MyAsk questions while fewer rows are loaded than the
 * reported total, and otherwise just ends the load-more state.
 */
package com.talsatec.ui.account;

import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.util.NetworkUtils;

class MyAskLoadMoreTask implements Runnable {
    final MyAskActivity activity;
    int loadedCount;

    MyAskLoadMoreTask(MyAskActivity activity) {
        this.activity = activity;
        // The row count is captured when the task is constructed, not when it runs.
        this.loadedCount = activity.adapter.getCount();
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (loadedCount < activity.pageInfo.getTotal()) {
                activity.loadMode = 1;
                activity.loadQuestions(activity.loadStep, activity.pageSize, activity.loadMode);
                activity.listView.stopLoadMore();
                activity.loadStep++;

            } else {
                // The no-more-data message appears only when more than five rows are loaded;
                // shorter lists end silently.
                if(loadedCount>5){
                    activity.showMessage(R.string.no_more_data);
                }
                activity.listView.stopLoadMore();
            }
        }else{
            Toast.makeText(activity,R.string.network_yichang,Toast.LENGTH_SHORT).show();
        }
    }
}
