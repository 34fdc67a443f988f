/*
 * Reloads orders when the user switches tabs in the radio group. Checking the obligation or paid
 * button starts the matching refresh when a network is available. Otherwise it hides the list,
 * shows the network error view and sets that tab's retry listener, which reaches the activity
 * through this listener. Other ids are ignored.
 */
package com.talsatec.ui.orderform.online;

import android.view.View;
import android.widget.RadioGroup;

import com.talsatec.activity.R;
import com.talsatec.util.NetworkUtils;

class TabCheckedListener
implements RadioGroup.OnCheckedChangeListener
{
	final OnLineOrderFormActivity activity;

	TabCheckedListener(OnLineOrderFormActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
		default:
			return;
		case R.id.obligation_btn:
			if (NetworkUtils.isNetworkAvailable(activity)){
				activity.refreshObligation(true);
			}else{
				activity.networkErrorView.setVisibility(View.VISIBLE);
				activity.orderList.setVisibility(View.GONE);			
					activity.networkErrorView.setOnClickListener(new TabObligationRetryListener(this));
			}

			return;
		case R.id.account_paid_btn:
			if (NetworkUtils.isNetworkAvailable(activity)){
				activity.refreshComplete(true);
			}else{
				activity.networkErrorView.setVisibility(View.VISIBLE);
				activity.orderList.setVisibility(View.GONE);			
					activity.networkErrorView.setOnClickListener(new TabCompleteRetryListener(this));
			}

		}		
	}
}
