/*
 * Drives the sort-order tabs of ChooseCTMAActivity, which exist as two sets of radio buttons: the
 * NoScroll ones and the plain ones. Checking a plain button only checks its NoScroll twin, and the
 * NoScroll case does the work. It checks the matching plain button, sets orderBy from
 * orderByOptions, clears all four result lists, resets curPage to 1, requests the first page
 * unless firstLoad is set, and unchecks the other three plain buttons. Every case ignores an
 * uncheck.
 */
package com.talsatec.ui.product;

import android.view.View;
import android.widget.CompoundButton;

import com.talsatec.activity.R;

class ChooseFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ChooseCTMAActivity activity;

    ChooseFilterCheckedListener(ChooseCTMAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Default order; the four NoScroll cases differ only in the orderByOptions index (0 to
            // 3) and in which plain button stays checked.
            case R.id.choose_default_no_scroll:
                if (isChecked) {
                    // When the tap came from the plain defaultRadio, that button is already
                    // checked and is left alone, so the two twin cases do not keep calling each
                    // other.
                    if (!this.activity.defaultRadio.isChecked()) {
                        this.activity.defaultRadio.setChecked(isChecked);
                    }
                    // orderBy must be set before loadPage, because CtmaListResponseListener reads
                    // activity.orderBy to pick the list that the reply is appended to.
                    this.activity.orderBy = this.activity.orderByOptions[0];
                    this.activity.listView.setVisibility(View.VISIBLE);
                    // All four lists must be non-null here, since size() is called on each without
                    // a check. All of them are cleared, not only the active one, so any order
                    // chosen later starts from an empty list. The size checks only skip lists that
                    // are already empty.
                    if (this.activity.defaultList.size() > 0) {
                        this.activity.defaultList.clear();
                    }
                    if (this.activity.reputationList.size() > 0) {
                        this.activity.reputationList.clear();
                    }
                    if (this.activity.priceList.size() > 0) {
                        this.activity.priceList.clear();
                    }
                    if (this.activity.experienceList.size() > 0) {
                        this.activity.experienceList.clear();
                    }
                    // Page 1 makes CtmaListResponseListener wrap the list in a new adapter instead
                    // of notifying the old one.
                    this.activity.curPage = 1;
                    // While firstLoad is true no request is sent here; only orderBy, the lists and
                    // curPage change.
                    if (!this.activity.firstLoad) {
                        // The lists were cleared first, so the page this request returns is
                        // appended to an empty list.
                        this.activity.loadPage(this.activity.orderBy, this.activity.curPage);
                    }
                    // Unchecking the other plain buttons keeps a single order selected; any
                    // callback this triggers with isChecked false does nothing in any case of this
                    // switch.
                    this.activity.reputationRadio.setChecked(false);
                    this.activity.priceRadio.setChecked(false);
                    this.activity.experienceRadio.setChecked(false);
                }
                break;
            // Reputation order: the same sequence as the default case with orderByOptions[1],
            // keeping reputationRadio checked.
            case R.id.choose_reputation_no_scroll:
                if (isChecked) {
                    if (!this.activity.reputationRadio.isChecked()) {
                        this.activity.reputationRadio.setChecked(isChecked);
                    }
                    this.activity.orderBy = this.activity.orderByOptions[1];
                    this.activity.listView.setVisibility(View.VISIBLE);
                    if (this.activity.defaultList.size() > 0) {
                        this.activity.defaultList.clear();
                    }
                    if (this.activity.reputationList.size() > 0) {
                        this.activity.reputationList.clear();
                    }
                    if (this.activity.priceList.size() > 0) {
                        this.activity.priceList.clear();
                    }
                    if (this.activity.experienceList.size() > 0) {
                        this.activity.experienceList.clear();
                    }
                    this.activity.curPage = 1;
                    if (!this.activity.firstLoad) {
                        this.activity.loadPage(this.activity.orderBy, this.activity.curPage);
                    }
                    this.activity.defaultRadio.setChecked(false);
                    this.activity.priceRadio.setChecked(false);
                    this.activity.experienceRadio.setChecked(false);
                }
                break;
            // Price order: the same sequence with orderByOptions[2], keeping priceRadio checked.
            case R.id.choose_price_no_scroll:
                if (isChecked) {
                    if (!this.activity.priceRadio.isChecked()) {
                        this.activity.priceRadio.setChecked(isChecked);
                    }
                    this.activity.orderBy = this.activity.orderByOptions[2];
                    this.activity.listView.setVisibility(View.VISIBLE);
                    if (this.activity.defaultList.size() > 0) {
                        this.activity.defaultList.clear();
                    }
                    if (this.activity.reputationList.size() > 0) {
                        this.activity.reputationList.clear();
                    }
                    if (this.activity.priceList.size() > 0) {
                        this.activity.priceList.clear();
                    }
                    if (this.activity.experienceList.size() > 0) {
                        this.activity.experienceList.clear();
                    }
                    this.activity.curPage = 1;
                    if (!this.activity.firstLoad) {
                        this.activity.loadPage(this.activity.orderBy, this.activity.curPage);
                    }
                    this.activity.defaultRadio.setChecked(false);
                    this.activity.reputationRadio.setChecked(false);
                    this.activity.experienceRadio.setChecked(false);
                }
                break;
            // Experience order: the same sequence with orderByOptions[3], keeping experienceRadio
            // checked.
            case R.id.choose_experience_no_scroll:
                if (isChecked) {
                    if (!this.activity.experienceRadio.isChecked()) {
                        this.activity.experienceRadio.setChecked(isChecked);
                    }
                    this.activity.orderBy = this.activity.orderByOptions[3];
                    this.activity.listView.setVisibility(View.VISIBLE);
                    if (this.activity.defaultList.size() > 0) {
                        this.activity.defaultList.clear();
                    }
                    if (this.activity.reputationList.size() > 0) {
                        this.activity.reputationList.clear();
                    }
                    if (this.activity.priceList.size() > 0) {
                        this.activity.priceList.clear();
                    }
                    if (this.activity.experienceList.size() > 0) {
                        this.activity.experienceList.clear();
                    }
                    this.activity.curPage = 1;
                    if (!this.activity.firstLoad) {
                        this.activity.loadPage(this.activity.orderBy, this.activity.curPage);
                    }
                    this.activity.defaultRadio.setChecked(false);
                    this.activity.reputationRadio.setChecked(false);
                    this.activity.priceRadio.setChecked(false);
                }
                break;
            // The plain buttons only forward a check to their NoScroll twins, so all loading and
            // clearing happen in the NoScroll cases above.
            case R.id.choose_default:
                if (isChecked) {
                    this.activity.defaultRadioNoScroll.setChecked(isChecked);
                }
                break;
            case R.id.choose_reputation:
                if (isChecked) {
                    this.activity.reputationRadioNoScroll.setChecked(isChecked);
                }
                break;
            case R.id.choose_price:
                if (isChecked) {
                    this.activity.priceRadioNoScroll.setChecked(isChecked);
                }
                break;
            case R.id.choose_experience:
                if (isChecked) {
                    this.activity.experienceRadioNoScroll.setChecked(isChecked);
                }
                break;
            default:
                break;
        }
    }
}
