/*
 * Hosts one of two order screens in a single container, chosen by the int "from" extra of the
 * starting intent: 101 shows the tabbed fragment tagged "offline", and 102 shows the fragment
 * tagged "online". onCreate sets the layout and takes up any fragments the manager already holds
 * by tag. It then runs initViews before initData, because initData writes the title view and wires
 * the back button. showFragment hides every known fragment and then adds or re-shows the chosen
 * one, all in one committed transaction.
 */
package com.talsatec.ui.neworder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.ui.BaseActivity;

public class OrderFragmentActivity extends BaseActivity implements
        View.OnClickListener {

    private android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Begun fresh in each showFragment call and committed at its end; it is not reused between
     * calls.
     */
    private android.support.v4.app.FragmentTransaction fragmentTransaction;

    private Intent intent;
    private int from;

    private TextView titleView;
    private ImageView backButton;

    private OrderTabFragment offlineFragment;
    private OnlineOrderFragment onlineFragment;

    /**
     * Hides each fragment that already exists, so only the one showFragment picks stays visible. A
     * null field means that fragment was never created or found by tag, and it is skipped.
     */
    private void hideFragments(android.support.v4.app.FragmentTransaction transaction) {
        if ((this.offlineFragment != null)) {
            transaction.hide(this.offlineFragment);
        }
        if (this.onlineFragment != null) {
            transaction.hide(this.onlineFragment);
        }
    }

    /**
     * Each fragment is created and added under its tag only the first time. Later calls show the
     * same instance, so its state survives switching. A value other than 101 or 102 sets no title
     * and commits a transaction that only hides.
     */
    private void showFragment(int fromInt) {
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
        hideFragments(this.fragmentTransaction);
        switch (fromInt) {
            case 101:
                this.titleView.setText("线下服务订单");
                if (this.offlineFragment == null) {
                    this.offlineFragment = new OrderTabFragment();
                    this.fragmentTransaction.add(
                            R.id.fl_fragment_context, this.offlineFragment, "offline");
                } else {
                    this.fragmentTransaction.show(this.offlineFragment);
                }
                break;
            case 102:
                this.titleView.setText("线上内容订单");
                if (this.onlineFragment == null) {
                    this.onlineFragment = new OnlineOrderFragment();
                    this.fragmentTransaction.add(
                            R.id.fl_fragment_context, this.onlineFragment, "online");
                } else {
                    this.fragmentTransaction.show(this.onlineFragment);
                }
                break;
        }
        this.fragmentTransaction.commit();
    }

    public void initViews() {
        this.backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
        this.titleView = (TextView) findViewById(R.id.titlebar_talsatec_title);
    }

    public void initData() {
        this.intent = getIntent();
        // getExtras() is expected to be non-null. If "from" is absent, getInt returns 0, which
        // matches neither case, so the container stays empty.
        this.from = this.intent.getExtras().getInt("from");
        showFragment(this.from);
        // The listener is attached after the view lookups, because backButton is only assigned in
        // initViews.
        this.backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_talsatec_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_order);
        this.fragmentManager = getSupportFragmentManager();
        // After a recreation the manager has already restored the fragment; it is taken up, not added again.
        this.offlineFragment = (OrderTabFragment) this.fragmentManager.findFragmentByTag("offline");
        this.onlineFragment = (OnlineOrderFragment) this.fragmentManager.findFragmentByTag("online");
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
