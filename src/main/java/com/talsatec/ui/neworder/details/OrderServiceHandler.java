/*
 * Fills the in-service order screen when message 101 arrives carrying an OrderDetail: names,
 * state, expert details, dates, prices, images and the service list. The state checks either call
 * markCompleted or set activity.status to 1, the value OrderPayClickListener switches on. The
 * price and balance stored here give that listener its payment amount. Other message codes are
 * ignored.
 */
package com.talsatec.ui.neworder.details;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.talsatec.activity.R;
import com.talsatec.adapter.ServiceDetailsAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talsatec.model.order.OrderDetail;
import com.talsatec.util.DateUtil;

class OrderServiceHandler extends Handler {
    final OrderInServiceActivity activity;

    OrderServiceHandler(OrderInServiceActivity activity) {
        this.activity = activity;
    }

    @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			OrderDetail detail = (OrderDetail) msg.obj;
			
			activity.productNameText.setText(detail.getProductName());
			activity.ctmaNameTitleText.setText(detail.getCtmaName());
			
			// The checks run in order. State "2" completes the order. State "1" completes it for
			// payType "0" or payStatus "2", and for payStatus "1" sets status 1 with a red,
			// checked button. State "0" shows messageText and hides noPaidButton. Any other state
			// completes for payType "0" and otherwise sets status 1.
			if ("2".equals(detail.getServiceState())){
				activity.markCompleted();
			}else if ("1".equals(detail.getServiceState())){
				if ("0".equals(detail.getPayType())){
					activity.markCompleted();
				}else if ("1".equals(activity.orderDetail.getPayStatus())){
					activity.status = 1;
					// setCompoundDrawables draws checkedDrawable below the text, but only if that
					// drawable already has its bounds set.
					activity.orderServiceButton.setCompoundDrawables(null, null, null, activity.checkedDrawable);
					activity.orderServiceButton.setTextColor(activity.getResources().getColor(R.color.home_text_red));
				}else if ("2".equals(activity.orderDetail.getPayStatus())){
					activity.markCompleted();
				}
			}else if ("0".equals(detail.getServiceState())){
				activity.messageText.setVisibility(View.VISIBLE);
				activity.noPaidButton.setVisibility(View.GONE);
			}else if ("0".equals(detail.getPayType())){
				activity.markCompleted();
			}else {
				activity.status = 1;
			}

			activity.ctmaSchoolText.setText(detail.getSchool());
			activity.ctmaNameText.setText(detail.getCtmaName());
			activity.ctmaExperienceText.setText(detail.getExperience());

			// An unpaid order, payStatus "0", shows its creation time; otherwise the pay time is
			// shown. Both go through Long.valueOf, so text that is not a number throws.
			if ("0".equals(detail.getPayStatus())){
				String mdate = DateUtil.formatDate(Long.valueOf(detail.getCreateTime()).longValue());
				activity.payDateText.setText(mdate);
			}else {
				// without a pay time the remaining details are not filled in
				if ("null".equals(detail.getPayTime())) {
					// break leaves the switch, so price and balance keep their earlier values and
					// the service list is not rebuilt.
					break;
				}
				String mdate = DateUtil.formatDate(Long.valueOf(detail.getPayTime()).longValue());
				activity.payDateText.setText(mdate);
			}
			
			activity.orderNumberText.setText(detail.getOrderNo());
			// Float.valueOf throws on non-numeric text; the two values feed the pay listener's
			// price-minus-balance amount.
			activity.price = Float.valueOf(detail.getPrice());
			activity.balance = Float.valueOf(detail.getFirstPrice());
			activity.payNumberText.setText("￥" + detail.getPrice());
			
			//付款方式 0 全款 1 分期
			if ("1".equals(detail.getPayType())){
				activity.payPriceText.setText(" 全款：￥"+detail.getPrice());  
				activity.evaluateText.setText("本次付款：￥"+detail.getFirstPrice());
			}else{
				activity.evaluateText.setText(" 全款：￥"+detail.getPrice());  
				activity.payPriceText.setVisibility(View.GONE);
			}
			
			//product img
			ImageLoader.getInstance().displayImage(detail.getProductImg(), activity.productPic, activity.productImageOptions);
			//ctma img
			ImageLoader.getInstance().displayImage(detail.getExpertImg(), activity.ctmaPic, activity.ctmaImageOptions);


			//set order item list
			activity.serviceAdapter = new ServiceDetailsAdapter(activity,
					activity.serviceItems);
			// The adapter wraps activity.serviceItems, the same list OrderItemClickListener reads
			// by tapped position.
			activity.serviceList.setAdapter(activity.serviceAdapter);
			activity.serviceList.setFocusable(false);
			ServiceDetailsAdapter serviceListAdapter = (ServiceDetailsAdapter) activity.serviceList.getAdapter(); 
			if (serviceListAdapter == null) { 
			    return; 
			} 
			int totalHeight = 0; 
			// Every row is built and measured once just to size the list; the views are thrown
			// away.
			for (int i = 0; i < serviceListAdapter.getCount(); i++) { 
			    View listItem = serviceListAdapter.getView(i, null, activity.serviceList); 
			    // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			    listItem.measure(0, 0); 
			    totalHeight += listItem.getMeasuredHeight(); 
			} 
			activity.scrollView.smoothScrollTo(0, 20);
			ViewGroup.LayoutParams params = activity.serviceList.getLayoutParams(); 
			int h = activity.serviceList.getDividerHeight();
			int totalListHeight = h*(serviceListAdapter.getCount()-1);
			// Height is the sum of row heights plus dividers between rows; for example, three rows
			// of 120 px with a 2 px divider give 360 + 2·2 = 364.
			params.height = totalHeight + totalListHeight; 
			activity.serviceList.setLayoutParams(params);

			break;


		default:
			break;
		}
	}
}
