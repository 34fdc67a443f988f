/*
 * Opens AgreementActivity for the entry tapped in CtmaDetailsActivity's list. It passes the item
 * at the same position of ctmaInfo's list under "mChooseCTMA", with HomePageTag "2".
 */
package com.talsatec.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class CtmaDetailsItemClickListener implements AdapterView.OnItemClickListener {
    final CtmaDetailsActivity activity;

    CtmaDetailsItemClickListener(CtmaDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
        this.activity.intent = new Intent(
                this.activity, AgreementActivity.class);
        Bundle mBundle = new Bundle();
        // No empty check is made here: ctmaInfo must be non-null and its list must contain
        // position, otherwise this line throws.
        mBundle.putSerializable("mChooseCTMA", (Serializable) this.activity.ctmaInfo.getList()
                .get(position));
        this.activity.intent.putExtras(mBundle);
        this.activity.intent.putExtra("HomePageTag", "2");
        this.activity.startActivity(this.activity.intent);

    }
}
