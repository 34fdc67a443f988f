/*
 * Main-thread side of answer loading for QuestionsAnswerActivity. Code 101 takes the answer list
 * and either shows the no-answer view or ends the load states, shows the list and builds a new
 * AnswerAdapter. Code 103 only ends the load states. Code 102 refreshes the existing adapter after
 * a later page and scrolls to that page. Other codes are ignored.
 */
package com.talsatec.ui.ask;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talsatec.activity.R;
import com.talsatec.adapter.AnswerAdapter;

import java.util.ArrayList;

class QuestionsAnswerHandler extends Handler {
    final QuestionsAnswerActivity activity;

    QuestionsAnswerHandler(QuestionsAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            default:
                return;
            case 101:
                activity.answers = (ArrayList)msg.obj;
                if(activity.answers.size()<=0){
                    activity.listView.setVisibility(View.GONE);
                    activity.noAnswerView.setVisibility(View.VISIBLE);
                    activity.emptyTipView.setText(R.string.no_answer);
                }else {
                    activity.onLoadFinished();
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.noAnswerView.setVisibility(View.GONE);
                    activity.adapter = new AnswerAdapter(activity, activity.answers);
                    activity.listView.setAdapter(activity.adapter);
                    activity.listView.setSelection(0);

                    // The footer is shown only above five rows: 5 answers hide it and 6 show it.
                    if (activity.adapter.getCount() > 5) {
                        activity.listView.showFooter();//显示底部
                    } else {
                        activity.listView.hideFooter();//不显示底部
                    }
                }
                break;
            case 103:
                activity.onLoadFinished();
                break;
            case 102:
                int number = msg.arg1;
                activity.adapter.notifyDataSetChanged();
                // Scrolls to position number*10-10; for example, page 2 selects 2*10-10 = 10.
                activity.listView.setSelection(number*10-10);
                break;
        }
    }
}
