/*
 * Fills a paid order's detail screen: a message with what 101 carries an OrderDetail whose fields
 * are written into the activity's views, then the images are loaded, the comment button is set and
 * the service list gets a fresh adapter. Any other what value is ignored.
 */
package com.talsatec.ui.neworder.details;

import android.os.Handler;
import android.os.Message;

import com.talsatec.activity.R;
import com.talsatec.adapter.ServiceDetailsAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsatec.model.order.OrderDetail;
import com.talsatec.util.DateUtil;

class AccountPaidHandler extends Handler {

	final AccountPaidActivity activity;

	AccountPaidHandler(AccountPaidActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 101:
				OrderDetail detail = (OrderDetail) msg.obj;
				activity.productNameView.setText(detail.getProductName());
				activity.ctmaNameView.setText(detail.getCtmaName());
				activity.priceView.setText("全款:￥" + detail.getPrice());
				activity.schoolView.setText(detail.getSchool());
				activity.expertNameView.setText(detail.getCtmaName());
				activity.experienceView.setText(detail.getExperience());
				activity.orderNumberView.setText(detail.getOrderNo());
				// getPayTime must hold a decimal number, since Long.valueOf throws
				// NumberFormatException on anything else, including an empty string.
				String payDate=DateUtil.formatDate(Long.valueOf(detail.getPayTime()));
				activity.payDateView.setText(payDate);
				activity.payNumberView.setText(detail.getPrice());
				// Both images are read from the activity's orderDetail field, not from the detail
				// carried by the message.
				ImageLoader.getInstance().displayImage(activity.orderDetail.getProductImg(), activity.productPic,
						activity.productImageOptions);
				ImageLoader.getInstance().displayImage(activity.orderDetail.getExpertImg(), activity.expertPic,
						activity.expertImageOptions);
				// The button stays clickable only when commentStatus equals the activity's
				// haveComment value; otherwise it is disabled, relabelled and given the line color
				// as background.
				if (detail != null && detail.getCommentStatus().equals(activity.haveComment)) {
					activity.commentButton.setClickable(true);
				} else {
					activity.commentButton.setClickable(false);
					activity.commentButton.setText("已评价");
					activity.commentButton.setBackgroundColor(activity.getResources().getColor(R.color.line));
				}
				// A new adapter over activity.services replaces any earlier one on each message,
				// and the list's height is then adjusted by adjustListViewHeight and its focus
				// removed before the page is scrolled.
				activity.serviceAdapter = new ServiceDetailsAdapter(activity, activity.services);
				activity.serviceList.setAdapter(activity.serviceAdapter);
				AccountPaidActivity.adjustListViewHeight(activity.serviceList);
				activity.serviceList.setFocusable(false);
				activity.scrollView.smoothScrollTo(0, 20); // 用scrollView把页面设置在顶部
				break;
			default:
				break;

		}
	}
}
