/*
 * Receives the result of a product list request. On error, it hides loading, shows the error view
 * and ends refresh and load-more. On a response with code 0, it parses each `source` entry into a
 * `Product` appended to `productList`, sets the footer by comparing `pages` with `curr`, and
 * toggles the empty view. Every response then finishes loading, refreshes the adapter and scrolls
 * to the start of the current page.
 */
package com.talsatec.ui.product;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.VolleyError;
import com.talsatec.model.Product;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

/**
 * 向页面添加数据
 * 
 */
class ProListResponseHandler implements ResponseCallback {
	final ProListActivity activity;

	ProListResponseHandler(ProListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.logError(ProListActivity.TAG, "onErrorResponse",
				error.toString());
		activity.dismissLoading();
		activity.errorView.setVisibility(View.VISIBLE);
		activity.productListView.stopRefresh();
		activity.productListView.stopLoadMore();
	}

	@Override
	public void onResponse(Object response) {
		// The cast requires a JSON object response; any other type throws here.
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		Logger.logError(ProListActivity.TAG, "onResponse", response.toString());
		// A missing `code` reads as -1, so it is treated like any non-zero code: no parsing, but
		// the common tail below still runs.
		if (JsonUtils.getInt(response, "code", -1) == 0) {
			JSONObject data = JsonUtils.getJSONObject(response, "data",
					new JSONObject());
			String pages = JsonUtils.getString(data, "pages", "");
			String curr = JsonUtils.getString(data, "curr", "");
			JSONArray source = JsonUtils.getJSONArray(data, "source",
					new JSONArray());
			// Products are appended, so earlier pages stay in the list.
			for (int i = 0; i < source.length(); i++) {
				try {
					Product product = new Product();
					JSONObject object = source.getJSONObject(i);
					String productId = JsonUtils.getString(object, "productId",
							"");
					String orderCount = JsonUtils.getString(object,
							"orderCount", "");
					String recommandPrice = JsonUtils.getString(object,
							"recommandPrice", "");
					String mdescription = JsonUtils.getString(object,
							"mdescription", "");
					String intro = JsonUtils.getString(object, "intro", "");
					String name = JsonUtils.getString(object, "name", "");
					String logo = JsonUtils.getString(object, "logo", "");
					product.setProductId(productId);
					product.setProductName(name);
					product.setPrice(recommandPrice);
					product.setBuyNumber(orderCount);
					product.setProductDesc(mdescription);
					product.setProductInfo(intro);
					product.setProductPic(logo);
					activity.productList.add(product);
				} catch (JSONException e) {
					e.printStackTrace();
					activity.errorView.setVisibility(View.VISIBLE);
				}
			}
			// The two values are compared as strings; if both are missing they are both "", which
			// counts as the last page.
			if (pages.equals(curr)) {
				activity.showNoMoreData();
			} else {
				activity.resetFooter();
			}
			if (activity.productList.size() == 0) {
				activity.noMessageView.setVisibility(View.VISIBLE);
			} else {
				activity.noMessageView.setVisibility(View.GONE);
			}
		}
		activity.dismissLoading();
		activity.productAdapter.notifyDataSetChanged();
		activity.productListView.stopRefresh();
		activity.productListView.stopLoadMore();
		// For example, `currentPage` 3 selects row 20, the first row of page 3 with 10 rows per
		// page.
		activity.productListView.setSelection(10 * (activity.currentPage - 1));
	}
}
