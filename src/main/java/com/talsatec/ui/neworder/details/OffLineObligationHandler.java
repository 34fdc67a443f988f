/*
 * Updates the offline unpaid order screen from OrderDetail messages and starts payment. Message
 * 101 fills the detail views and picks the price display from goodsOnline, the price text and
 * payStatus; message 102 either locks the screen when the goods are offline or opens
 * OrderPayActivity for the amount payStatus calls for. Both cases first store the detail in
 * activity.orderDetail, where the screen's listeners read it. Other message codes are ignored.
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
 * Built with the no-argument Handler constructor, so messages run on the looper of the thread that
 * creates it.
 */
class OffLineObligationHandler extends Handler {
	final OffLineObligationActivity activity;

	OffLineObligationHandler(OffLineObligationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 102:
				activity.orderDetail = (OrderDetail) msg.obj;
				// A goodsOnline of exactly "0" marks the goods as offline; null or any other value
				// counts as online.
				if (activity.orderDetail.getGoodsOnline() != null
						&& "0".equals(activity.orderDetail.getGoodsOnline())) {
					activity.soldOutIcon.setVisibility(View.VISIBLE);
					activity.noPaidButton.setClickable(false);
					activity.noServiceButton.setClickable(false);
					activity.orderLayout.setClickable(false);
					activity.ctmaPicView.setClickable(false);
					activity.payButton.setClickable(false);
					activity.cancelButton.setClickable(false);
					activity.payButton.setBackgroundResource(R.color.line);
					activity.payButton.setText("已下架");
					activity.payButton.setTextColor(activity.getResources().getColor(R.color.red));
					// Unlike case 101, the cancel button keeps its look here and payPriceView is
					// left as it was.
					activity.finalPaymentView.setText("");
				} else {
					// payStatus "0" pays the full price and "1" pays getFirstPrice; any other
					// status starts nothing.
					if (activity.orderDetail.getPayStatus().equals("0")) {
						activity.intent = new Intent(activity, OrderPayActivity.class);
						activity.intent.putExtra("order_id", activity.orderDetail.getOrderNo());
						activity.intent.putExtra("order_name", activity.orderDetail.getProductName());
						activity.intent.putExtra("order_price", activity.orderDetail.getPrice());
						activity.intent.putExtra("order_type", activity.orderDetail.getPayType());
						activity.intent.putExtra("from", "order_offline");
						activity.intent.putExtra("order_offline", false);
						activity.startActivity(activity.intent);
					} else if (activity.orderDetail.getPayStatus().equals("1")) {
						activity.intent = new Intent(activity, OrderPayActivity.class);
						activity.intent.putExtra("order_id", activity.orderDetail.getOrderNo());
						activity.intent.putExtra("order_name", activity.orderDetail.getProductName());
						activity.intent.putExtra("order_price", activity.orderDetail.getFirstPrice());
						activity.intent.putExtra("order_type", activity.orderDetail.getPayType());
						activity.intent.putExtra("from", "order_offline");
						activity.intent.putExtra("order_offline", false);
						activity.startActivity(activity.intent);
					}
				}
				break;
			case 101:
				activity.orderDetail = (OrderDetail) msg.obj;
				activity.productNameView.setText(activity.orderDetail.getProductName());
				activity.ctmaNameView.setText(activity.orderDetail.getCtmaName());
				activity.schoolView.setText(activity.orderDetail.getSchool());
				activity.expertNameView.setText(activity.orderDetail.getCtmaName());
				activity.experienceView.setText(activity.orderDetail.getExperience());
				activity.orderNumberView.setText(activity.orderDetail.getOrderNo());
				// The date shown is the creation time, parsed with Long.valueOf, which throws
				// NumberFormatException if createTime is not a decimal number.
				String payDate = DateUtil.formatDate(Long.valueOf(activity.orderDetail.getCreateTime()));
				activity.payDateView.setText(payDate);
				activity.payNumberView.setText(activity.orderDetail.getPrice());
				if (activity.orderDetail.getGoodsOnline() != null
						&& "0".equals(activity.orderDetail.getGoodsOnline())) {
					activity.soldOutIcon.setVisibility(View.VISIBLE);
					activity.noPaidButton.setClickable(false);
					activity.noServiceButton.setClickable(false);
					activity.orderLayout.setClickable(false);
					activity.ctmaPicView.setClickable(false);
					activity.payButton.setClickable(false);
					activity.cancelButton.setClickable(false);
					activity.cancelButton.setBackgroundResource(R.color.line);
					activity.cancelButton.setTextColor(activity.getResources().getColor(R.color.white));
					activity.payButton.setBackgroundResource(R.color.line);
					activity.payButton.setText("已下架");
					activity.payButton.setTextColor(activity.getResources().getColor(R.color.red));
					activity.payPriceView.setText(activity.orderDetail.getPrice());
				} else {
					activity.soldOutIcon.setVisibility(View.GONE);
					// The literal string "null", not a null reference, marks an unset price; the
					// order then cannot be paid and the button asks the user to agree a price with
					// the expert.
					if (activity.orderDetail.getPrice() != null
							&& activity.orderDetail.getPrice().equals("null")) {
						activity.payPriceView.setText("待商议");
						activity.payButton.setClickable(false);
						activity.payButton.setBackgroundResource(R.color.line);
						activity.payButton.setText("请尽快与财税师联系商定价格");
						activity.payButton.setTextColor(activity.getResources().getColor(R.color.red));
						activity.finalPaymentView.setText("");
					} else {
						// Example: firstPrice "200" and price "500" show a payment of 200 now,
						// with the full price of 500 beside it.
						activity.payPriceView.setText("本次付款:￥" + activity.orderDetail.getFirstPrice());
						activity.payButton.setClickable(true);
						activity.finalPaymentView.setText(" 全款:￥" + activity.orderDetail.getPrice());
					}
				}
				// This runs after the branches above and overrides them: with payStatus "0" the
				// final-payment line is hidden and payPriceView shows the full price, even if it
				// had been given the negotiate text or the offline price. For price "500" the view
				// ends as the full-price label with 500.
				if (activity.orderDetail.getPayStatus() != null
						&& activity.orderDetail.getPayStatus().equals("0")) {
					activity.finalPaymentView.setVisibility(View.GONE);
					activity.payPriceView.setText("全款:￥" + activity.orderDetail.getPrice());
				} else {
					activity.finalPaymentView.setVisibility(View.VISIBLE);
				}
				ImageLoader.getInstance().displayImage(activity.orderDetail.getProductImg(), activity.productPicView,
						activity.productImageOptions);
				ImageLoader.getInstance().displayImage(activity.orderDetail.getExpertImg(), activity.ctmaPicView,
						activity.ctmaImageOptions);
				break;
			default:
				break;
		}
	}
}
