/*
 * Opens the detail screen for a tapped order row. When the obligation tab is checked it opens the
 * obligation details screen, and otherwise the paid screen. The order id comes from
 * activity.orders at the row position and is passed as the order_id extra. Both screens start with
 * request code 1, and the activity's onActivityResult reacts when they return result code 1.
 */
package com.talsatec.ui.orderform.online;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsatec.model.order.OrderItem;
import com.talsatec.ui.neworder.details.AccountPaidActivity;
import com.talsatec.ui.neworder.details.ObligationDetailsActivity;

class OrderItemClickListener
implements AdapterView.OnItemClickListener
{	
	final OnLineOrderFormActivity activity;
	OrderItemClickListener(OnLineOrderFormActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){		
		if(activity.obligationButton.isChecked()){
			activity.intent = new Intent(activity,ObligationDetailsActivity.class);
			activity.intent.putExtra("order_id",  ((OrderItem)activity.orders.get(position)).getOrderId()); 
			activity.startActivityForResult(activity.intent,1);
		}else{
			activity.intent = new Intent(activity,AccountPaidActivity.class);
			activity.intent.putExtra("order_id",  ((OrderItem)activity.orders.get(position)).getOrderId());
			activity.startActivityForResult(activity.intent,1);
		}            
	}

}
