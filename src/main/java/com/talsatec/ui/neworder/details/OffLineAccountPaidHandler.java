/*
 * Main-thread handler for OffLineAccountPaidActivity that fills the paid-order page from the
 * OrderDetail in msg.obj on message 101. It sets the product, advisor and payment texts and
 * enables or disables the evaluate button by comment status. It then attaches a
 * ServiceDetailsAdapter over the activity's serviceItems and loads both images. Other message
 * codes are ignored.
 */
package com.talsatec.ui.neworder.details;

import android.os.Handler;
import android.os.Message;

import com.talsatec.activity.R;
import com.talsatec.adapter.ServiceDetailsAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsatec.model.order.OrderDetail;
import com.talsatec.util.DateUtil;

/**
 * 
 *设置消息返回列表服务数据、专家头像信息数据
 * 
 * 
 */
class OffLineAccountPaidHandler extends Handler {
	
	final OffLineAccountPaidActivity activity;

	OffLineAccountPaidHandler(OffLineAccountPaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			OrderDetail returnData = (OrderDetail) msg.obj;
			activity.productNameView.setText(returnData.getProductName());
			activity.ctmaNameView.setText(returnData.getCtmaName());
			activity.payPriceView.setText("全款：￥" + returnData.getPrice());

			activity.schoolView.setText(returnData.getSchool());
			activity.expertNameView.setText(returnData.getCtmaName());
			activity.experienceView.setText(returnData.getExperience());
			
			activity.orderNumberView.setText(returnData.getOrderNo());
			// The pay date comes from getPayTime, converted with Long.valueOf before formatting.
			String date = DateUtil.formatDate(Long.valueOf(returnData.getPayTime()));
			activity.payDateView.setText(date);
			activity.payNumberView.setText(returnData.getPrice());
			
			// Evaluation stays possible only when the comment status equals the activity's
			// commentFlag; otherwise the button is disabled, greyed out and reads as already
			// evaluated.
			if (returnData != null && returnData.getCommentStatus().equals(activity.commentFlag)) {
				activity.evaluateButton.setClickable(true);
			} else {
				activity.evaluateButton.setClickable(false);
				activity.evaluateButton.setText("已评价");
				activity.evaluateButton.setBackgroundColor(activity.getResources().getColor(R.color.line));
			}
			// The adapter wraps activity.serviceItems as they stand at this moment; the list
			// itself is not filled here.
			activity.serviceAdapter = new ServiceDetailsAdapter(activity, activity.serviceItems);
			activity.serviceList.setAdapter(activity.serviceAdapter);
			activity.serviceList.setFocusable(false);
			activity.scrollView.smoothScrollTo(0, 20);

			ImageLoader.getInstance().displayImage(returnData.getProductImg(), activity.productPicView, activity.productImageOptions);
			ImageLoader.getInstance().displayImage(returnData.getExpertImg(), activity.ctmaPicView, activity.ctmaImageOptions);
			break;
		}

	}

}
