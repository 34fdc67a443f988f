/*
 * Applies request results to the activity's views. Response listeners post 101 or 102 with the
 * parsed order list, or 103 or 104 when a request fails. Each case chooses which of the list, the
 * empty view and the data error view is visible, and attaches the matching retry or empty-action
 * listener, passing this handler so those listeners reach the activity through it. Other message
 * codes are ignored.
 */
package com.talsatec.ui.orderform.online;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talsatec.adapter.OrderListAdapter;

import java.util.ArrayList;

class OrderListHandler extends Handler
{
	final OnLineOrderFormActivity activity;  
	OrderListHandler(OnLineOrderFormActivity activity)
	{
		super();
		this.activity = activity;
	}

	// 101/102: order lists loaded, 103/104: request failed
	@Override
	public void handleMessage(Message msg)
	{    	
		switch (msg.what)
		{
		default:
			return;
		// The obligation listener has already shown a toast. Here the data error view becomes a
		// retry for the obligation tab.
		case 103:
			this.activity.dismissLoading();
			this.activity.orderList.setVisibility(View.GONE);
			this.activity.dataErrorView.setVisibility(View.VISIBLE);
			this.activity.dataErrorView.setOnClickListener(new ObligationErrorRetryListener(this));
			return;
		// Unlike 103, loading is not dismissed here; CompleteResponseListener dismisses it before
		// posting.
		case 104:
			this.activity.orderList.setVisibility(View.GONE);
			this.activity.dataErrorView.setVisibility(View.VISIBLE);
			this.activity.dataErrorView.setOnClickListener(new CompleteErrorRetryListener(this));
			return;
		case 101:
			this.activity.dismissLoading();
			ArrayList obligationOrders = (ArrayList)msg.obj;  
			// size() cannot be negative, so this branch handles only the empty list.
			if (obligationOrders.size() <= 0) {  
				this.activity.contentEmptyView.setVisibility(View.VISIBLE);
				this.activity.orderList.setVisibility(View.GONE);	
				this.activity.emptyMessageText.setText("没有符合条件的订单 ");
				this.activity.emptyActionText.setVisibility(View.VISIBLE);
				this.activity.emptyActionText.setOnClickListener(new ObligationEmptyClickListener(this));
			}else{
				this.activity.contentEmptyView.setVisibility(View.GONE);
				this.activity.orderList.setVisibility(View.VISIBLE);
				// A new adapter wraps the shared orders list on each load; the refresh methods
				// clear both before the next request.
				this.activity.orderAdapter = new OrderListAdapter(this.activity,obligationOrders);
				this.activity.orderList.setAdapter(this.activity.orderAdapter);
			}         
			return;
		// Same as 101 but for the complete tab, with CompleteEmptyClickListener as the empty-view
		// action.
		case 102:
			this.activity.dismissLoading();
			ArrayList completeOrders = (ArrayList)msg.obj;  
			if (completeOrders.size() <= 0) {  
				this.activity.contentEmptyView.setVisibility(View.VISIBLE);
				this.activity.orderList.setVisibility(View.GONE);	
				this.activity.emptyMessageText.setText("没有符合条件的订单");
				this.activity.emptyActionText.setVisibility(View.VISIBLE);
				this.activity.emptyActionText.setOnClickListener(new CompleteEmptyClickListener(this));
			}else{
				this.activity.contentEmptyView.setVisibility(View.GONE);
				this.activity.orderList.setVisibility(View.VISIBLE);
				this.activity.orderAdapter = new OrderListAdapter(this.activity,completeOrders);
				this.activity.orderList.setAdapter(this.activity.orderAdapter);
			}   		
			return;
		}
	}
}
