/*
 * Delayed load-more step. It first ends the list's load-more state. Then, with a network, it
 * requests nextPage in mode 1 while fewer rows are loaded than the page total; otherwise it
 * reports the end and posts 103.
 */
package com.talsatec.ui.ask;

import android.os.Message;

import com.talsatec.activity.R;
import com.talsatec.util.NetworkUtils;

class QuestionsLoadMoreTask implements Runnable {
    final QuestionsAnswerActivity activity;
    int loadedCount;

    QuestionsLoadMoreTask(QuestionsAnswerActivity activity) {
        this.activity = activity;
        this.loadedCount = activity.adapter.getCount();
    }

    @Override
    public void run() {
        activity.listView.stopLoadMore();

        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (loadedCount < activity.pageInfo.getTotal()) {
                activity.loadAnswers(activity.questionId, activity.nextPage, activity.pageSize, 1);
                activity.onLoadFinished();
                activity.nextPage++;
            } else {
                //表明加载完
                if(activity.pageInfo.getTotal()<5){
                    activity.listView.hideFooter();
                }else{
                    activity.showMessage(R.string.no_more_data);
                }
                Message msg = new Message();
                msg.what = 103;
                activity.handler.sendMessage(msg);
            }
        }
    }
}
