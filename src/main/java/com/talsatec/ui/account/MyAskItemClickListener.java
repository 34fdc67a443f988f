/*
 * Handles taps on rows of the MyAsk list. A position past the end of itemList asks the activity to
 * load more. Any other row opens MyAskDetailsActivity with that question's create time, content
 * and id as extras.
 */
package com.talsatec.ui.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsatec.model.ask.MyAskItem;

class MyAskItemClickListener implements AdapterView.OnItemClickListener {
    final MyAskActivity activity;

    MyAskItemClickListener(MyAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Position 0 is ignored and row positions are offset by one, so position 1 maps to
        // itemList index 0 and position size+1 triggers a load-more.
        if (position > 0)
        {
            if(position>activity.itemList.size()){
                activity.onLoadMore();
            }else{
                activity.intent = new Intent(activity,MyAskDetailsActivity.class);
                MyAskItem item= (MyAskItem)activity.itemList.get(position-1);
                activity.intent.putExtra("date", item.getCreateTime());
                activity.intent.putExtra("content", item.getContent());
                activity.intent.putExtra("questionId", item.getQuestionId());
                activity.startActivity(activity.intent);
            }
        }
    }
}
