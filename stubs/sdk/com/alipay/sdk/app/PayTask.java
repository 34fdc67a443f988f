/*
 * Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). No payment can be made here: pay()
 * answers "not paid" (resultStatus 6001, the user left the payment) and never marks anything paid
 * on a server. Only a test's own call to setResult may make it answer another result, such as
 * "resultStatus={9000};memo={};result={}".
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static final String NOT_PAID = "resultStatus={6001};memo={用户中途取消};result={}";

	private static volatile String result = NOT_PAID;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Blocking in the real SDK; answers at once here.
	 */
	public String pay(String orderInfo) {
		// orderInfo is ignored; the real SDK pays against it.
		return result;
	}

	/**
	 * For tests: the answer of the following pay() calls; null restores NOT_PAID.
	 */
	public static void setResult(String nextResult) {
		result = nextResult == null ? NOT_PAID : nextResult;
	}
}
