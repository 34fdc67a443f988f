/*
 * Runnable posted by CtmaDetailsResponseListener; when run, it finishes that listener's activity,
 * closing the detail screen.
 */
package com.talsatec.ui.product;

class FinishActivityRunnable implements Runnable {
    final CtmaDetailsResponseListener owner;

    FinishActivityRunnable(CtmaDetailsResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.finish();
    }
}
