/*
 * Requests the next page of answers when the adapter holds fewer items than the page's total, and
 * otherwise sends message 103 to the activity handler.
 */
package com.talsatec.ui.account;

import android.os.Message;
import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.util.NetworkUtils;

//加载更多数据的任务
class LoadMoreTask implements Runnable {
    final MyAskDetailsActivity activity;
    int count;

    LoadMoreTask(final MyAskDetailsActivity activity){
        this.activity = activity;
        // The count is captured once here, so later adapter growth is not seen by this instance;
        // run adds one after each request it makes.
        count = activity.adapter.getCount();
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (count < activity.answerPage.getTotal()) {
            	activity.loadAnswers(activity.questionId, activity.loadStep++,activity.pageSize,1);
                activity.stopLoading();
                count++;
            } else {
                if (count > 5) {
                    Toast.makeText(activity, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                }
                Message message = new Message();
                message.what = 103;
                activity.handler.sendMessage(message);
            }
        }
    }

}
