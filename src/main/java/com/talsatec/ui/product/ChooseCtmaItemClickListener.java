/*
 * Opens AgreementActivity for the product tapped in ChooseCTMAActivity's list. The product is read
 * at the tapped position from whichever of the four lists matches orderBy (0 defaultList, 1
 * reputationList, 2 priceList, 3 experienceList). It goes into a Bundle under "mChooseCTMA", and
 * the product name and a HomePageTag of "0" are sent with it.
 */
package com.talsatec.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ChooseCtmaItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseCTMAActivity activity;

    ChooseCtmaItemClickListener(ChooseCTMAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The intent is stored in the activity's shared intent field, overwriting whatever it held
        // before.
        this.activity.intent = new Intent(
                this.activity, AgreementActivity.class);
        Bundle mBundle = new Bundle();
        // the list that is shown depends on the current sort order
        switch (this.activity.orderBy) {
            case 0:
                // When the active list is null or empty, no product extra is added, yet
                // AgreementActivity is still started below.
                if (this.activity.defaultList != null
                        && this.activity.defaultList.size() > 0)
                    mBundle.putSerializable("mChooseCTMA",
                            (Serializable) this.activity.defaultList.get(position));
                break;
            case 1:
                if (this.activity.reputationList != null
                        && this.activity.reputationList.size() > 0)
                    mBundle.putSerializable("mChooseCTMA",
                            (Serializable) this.activity.reputationList.get(position));
                break;
            case 2:
                if (this.activity.priceList != null
                        && this.activity.priceList.size() > 0)
                    mBundle.putSerializable("mChooseCTMA",
                            (Serializable) this.activity.priceList.get(position));
                break;
            case 3:
                if (this.activity.experienceList != null
                        && this.activity.experienceList.size() > 0)
                    mBundle.putSerializable("mChooseCTMA",
                            (Serializable) this.activity.experienceList.get(position));
                break;
            // An orderBy outside 0 to 3 likewise starts the activity without a product.
            default:
                break;
        }
        this.activity.intent.putExtras(mBundle);
        this.activity.intent.putExtra("mAgreementName", this.activity.productName);
        // "0" marks this entry point; CtmaDetailsItemClickListener sends "2" for the same extra.
        this.activity.intent.putExtra("HomePageTag", "0");
        this.activity.startActivity(this.activity.intent);
    }
}
