/*
 * Handles the response to one SpecialProductActivity list request. An error swaps the list for an
 * error view that retries on tap. Success parses the products and hands them to the activity's
 * handler as message 101 (first load) or 102 (load more, carrying the requested page).
 */
package com.talsatec.ui.product;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talsatec.util.JsonUtils;
import com.talsatec.util.ResponseCallback;
import com.android.volley.VolleyError;

import org.json.JSONObject;

class RecommendListCallback implements ResponseCallback {

	final SpecialProductActivity activity;
	private final int loadType;
	private final int page;

	RecommendListCallback(SpecialProductActivity activity, int loadType, int page) {
		this.activity = activity;
		this.loadType = loadType;
		this.page = page;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoading();
		Toast.makeText(activity, "网络请求错误 请稍后重试", Toast.LENGTH_SHORT).show();
		activity.listView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.VISIBLE);
		activity.errorView.setOnClickListener(new ErrorRetryListener(this));
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		activity.dismissLoading();
		// A missing code reads as -1 and so counts as a failure, which only shows a toast.
		int resultCode = JsonUtils.getInt(
				response, "code", -1);
		if (resultCode == 0) {
			if (loadType != 1) {
				// parseProducts appends to the activity's own list and returns it, so this
				// assignment keeps the same accumulated list.
				activity.products = activity.parseProducts(response);
				Message msg = new Message();
				msg.what = 101;
				msg.obj = activity.products;
				msg.arg1 = activity.currPage;
				activity.handler.sendMessage(msg);

			} else {
				activity.products = activity.parseProducts(response);
				Message msg = new Message();
				msg.what = 102;
				msg.arg1 = page;
				activity.handler.sendMessage(msg);

			}
		} else {
			Toast.makeText(activity, "数据请求错误 请稍后重试", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
