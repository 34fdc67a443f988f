package com.talsatec.ui.orderform.pay;

import android.os.Handler;

import com.talsatec.ui.BaseActivity;

public class PayLauncher {

    static BaseActivity hostActivity;
    static Handler resultHandler;

    // Runs the Alipay payment on a background thread; the result is posted to the handler
    public static void pay(BaseActivity host, Handler handler, String orderInfo) {

        // PayRunnable reads these statics on its own thread, so they must be set before the thread
        // starts.
        hostActivity = host;
        resultHandler = handler;

        Runnable payRunnable = new PayRunnable(orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
}
