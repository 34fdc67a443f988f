/*
 * Receives the Volley result of the unpaid-list request queued by requestObligationPage and
 * forwards it to the activity's handler. On an error it dismisses loading, shows a network toast
 * and posts message 103. A body with code 0 is parsed by parseOrders and posted as message 101
 * with the order list. Code 10009 shows the session-timeout toast and navigates to target 4, and
 * any other code only shows a toast.
 */
package com.talsatec.ui.orderform.online;

import android.os.Message;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

class ObligationResponseListener
	    implements ResponseCallback
	  {
		final OnLineOrderFormActivity activity;
	    ObligationResponseListener(OnLineOrderFormActivity activity)
		{
	     this.activity = activity;
		}
	    @Override
	    public void onErrorResponse(VolleyError error)
	    {
	    	activity.dismissLoading();
	    	Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	    	Message message = new Message();
	        message.what = 103;
	        activity.handler.sendMessage(message);
	    }

	    @Override
	    public void onResponse(Object response)
	    {
	      handleOrderResponse((JSONObject) response);
	    }

	    public void handleOrderResponse(JSONObject response)
	    {
	    	activity.dismissLoading();
	    	// A missing code defaults to 1, which lands in the final toast branch.
	    	int code = JsonUtils.getInt(response, "code", 1);
	    	if (code == 0){
	    		final ArrayList orders = activity.parseOrders(response);
	    		Message message = new Message();
	            message.what = 101;
	            message.obj = orders;
	            activity.handler.sendMessage(message);	            
	            }else if (code == 10009){
	                Toast.makeText(activity, R.string.user_session_timeout, Toast.LENGTH_SHORT).show();
	                AppManager.getInstance().navigate(4);
	     }else
	     {
	    	 Toast.makeText(activity, "数据请求异常", Toast.LENGTH_SHORT).show();
	     }
	     }
	  }
