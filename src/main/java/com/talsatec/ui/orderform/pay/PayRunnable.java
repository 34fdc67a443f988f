/*
 * Runs the blocking Alipay PayTask.pay call off the main thread and hands the result string, as
 * message 1001, to the handler stored in PayLauncher.
 */
package com.talsatec.ui.orderform.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

    private final String orderInfo;

    PayRunnable(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(PayLauncher.hostActivity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.what = 1001;
        msg.obj = result;
        PayLauncher.resultHandler.sendMessage(msg);

    }
}
