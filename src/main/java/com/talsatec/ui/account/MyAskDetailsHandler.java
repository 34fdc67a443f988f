/*
 * Applies results posted as Messages to a MyAskDetailsActivity, writing its package-private fields
 * directly on the handler's thread. Code 101 carries a new answer list and either shows the empty
 * layout with a fixed tip or builds an AnswerAdapter for the list view. Code 103 only stops the
 * loading indicator, and 102 refreshes the existing adapter and scrolls by page. Any other code
 * returns without action.
 */
package com.talsatec.ui.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talsatec.adapter.AnswerAdapter;

import java.util.ArrayList;

class MyAskDetailsHandler extends Handler {
    final MyAskDetailsActivity activity;

    MyAskDetailsHandler(MyAskDetailsActivity activity) {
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
                activity.answerList = (ArrayList)msg.obj;
                // An empty list hides the list view and shows the empty layout instead of building
                // an adapter.
                if(activity.answerList.size()<=0){
                    activity.listView.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.emptyTipText.setText("暂无回答");
                }else{
                    activity.adapter = new AnswerAdapter(activity, activity.answerList);
                    activity.listView.setAdapter(activity.adapter);
                    activity.listView.setSelection(0);
                    // The footer is shown only when there are more than five rows: 5 answers hide
                    // it and 6 show it.
                    if (activity.adapter.getCount() > 5) {
                        activity.listView.showFooter();
                    } else {
                        activity.listView.hideFooter();
                    }
                }
                break;
            case 103:
                activity.stopLoading();
                break;
            case 102:
                int page = msg.arg1;
                activity.adapter.notifyDataSetChanged();
                // Scrolls to position page*10-9; for example, page 3 selects row 21.
                activity.listView.setSelection(page*10-9);
                break;
        }
    }
}
