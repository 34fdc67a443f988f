/*
 * Main-thread handler that applies loaded order data to ObligationDetailsActivity. Message 101
 * stores the OrderDetail from msg.obj, fills the product, advisor, price and payment views, then
 * loads both images. Message 102 stores it and, unless the product is off the shelf, opens
 * OrderPayActivity with the order's number, name, price and pay type. In both cases a shelf status
 * of "0" shows the sold-out icon, disables the advisor, phone, online, pay and cancel controls,
 * and greys out the buttons. Other message codes are ignored.
 */
package com.talsatec.ui.neworder.details;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talsatec.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsatec.model.order.OrderDetail;
import com.talsatec.ui.orderform.OrderPayActivity;
import com.talsatec.util.DateUtil;

/**
 * 
 * 待支付详情页消息处理器
 * 
 * 
 */
class ObligationDetailsHandler extends Handler {
	
	final ObligationDetailsActivity activity;

	ObligationDetailsHandler(ObligationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) { 
		switch (msg.what) {
		case 101:
			activity.orderDetail = (OrderDetail) msg.obj;
			activity.productNameView.setText(activity.orderDetail.getProductName());
			activity.ctmaNameView.setText(activity.orderDetail.getCtmaName());
			activity.priceView.setText("全款:￥" + activity.orderDetail.getPrice());
			
			activity.schoolView.setText(activity.orderDetail.getSchool());
			activity.expertNameView.setText(activity.orderDetail.getCtmaName());
			activity.experienceView.setText(activity.orderDetail.getExperience()); 
			
			// getCreateTime is converted with Long.valueOf before formatting, so the order's
			// create time, not a payment time, fills the pay date view.
			String date = DateUtil.formatDate(Long.valueOf(activity.orderDetail.getCreateTime()));
			activity.orderNumberView.setText(activity.orderDetail.getOrderNo());
			activity.payDateView.setText(date);
			activity.payNumberView.setText(activity.orderDetail.getPrice());
			// Only the exact string "0" marks the product as off the shelf; null or any other
			// value leaves the page active.
			if (activity.orderDetail.getShelfStatus() != null && "0".equals(activity.orderDetail.getShelfStatus())) { // 已下架
				activity.soldOutIcon.setVisibility(View.VISIBLE);

				activity.expertDetailButton.setClickable(false);
				activity.phoneIcon.setClickable(false);
				activity.onlineLayout.setClickable(false);
				activity.expertPic.setClickable(false);
				activity.payButton.setClickable(false);
				activity.cancelButton.setClickable(false);
				
				activity.cancelButton.setTextColor(activity.getResources().getColor(R.color.white));
				activity.cancelButton.setBackgroundResource(R.color.line);
				activity.payButton.setBackgroundResource(R.color.line);
				activity.payButton.setText("已下架");
				activity.payButton.setTextColor(activity.getResources().getColor(R.color.red));
			}
			// Images are loaded last, after any off-shelf changes, using the option sets held on
			// the activity.
			ImageLoader.getInstance().displayImage(activity.orderDetail.getProductImg(), activity.productPic, activity.productImageOptions);
			ImageLoader.getInstance().displayImage(activity.orderDetail.getExpertImg(), activity.expertPic, activity.expertImageOptions);
			break;
		case 102:
			activity.orderDetail = (OrderDetail) msg.obj;
			if (activity.orderDetail.getShelfStatus() != null && "0".equals(activity.orderDetail.getShelfStatus())) { // 已下架
				activity.soldOutIcon.setVisibility(View.VISIBLE);

				activity.expertDetailButton.setClickable(false);
				activity.phoneIcon.setClickable(false);
				activity.onlineLayout.setClickable(false);
				activity.expertPic.setClickable(false);
				activity.payButton.setClickable(false);
				activity.cancelButton.setClickable(false);
				
				activity.cancelButton.setTextColor(activity.getResources().getColor(R.color.white));
				activity.cancelButton.setBackgroundResource(R.color.line);
				activity.payButton.setBackgroundResource(R.color.line);
				activity.payButton.setText("已下架");
				activity.payButton.setTextColor(activity.getResources().getColor(R.color.red));
				// Returning here skips the payment screen, so an off-shelf order is never sent to
				// OrderPayActivity.
				return;
			}
			activity.intent = new Intent(activity, OrderPayActivity.class);

			// The order number, not the activity's orderId, goes into the order_id extra.
			activity.intent.putExtra("order_id", activity.orderDetail.getOrderNo());
			activity.intent.putExtra("order_name", activity.orderDetail.getProductName());
			activity.intent.putExtra("order_price", activity.orderDetail.getPrice());
			activity.intent.putExtra("order_type", activity.orderDetail.getPayType());
			activity.intent.putExtra("from", "order_online");
			activity.startActivity(activity.intent);
			break;
		}
	}
}
