/*
 * Keeps the explain and evaluate radio buttons of AgreementActivity mutually exclusive and
 * switches the content below them. Checking explain hides the evaluation list and reloads the
 * description page. Checking evaluate hides the web view and then either requests comments, when
 * commentList is null or empty, or shows the cached list through a new EvaluateAdapter.
 */
package com.talsatec.ui.product;

import android.view.View;
import android.widget.CompoundButton;

import com.talsatec.activity.R;
import com.talsatec.adapter.EvaluateAdapter;

class AgreementTabCheckedListener implements
        CompoundButton.OnCheckedChangeListener {
    final AgreementActivity activity;

    AgreementTabCheckedListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.service_activity_layout_explain:
                // Mirrors the new state onto explainRadio; setting a CompoundButton to the state
                // it already has fires no further change callback.
                this.activity.explainRadio.setChecked(isChecked);
                if (isChecked) {
                    if (this.activity.evaluateListView.isShown()) {
                        this.activity.evaluateListView.setVisibility(View.GONE);
                    }
                    this.activity.loadDescriptionPage();
                    // Unchecking evaluate after the description load keeps only one tab checked.
                    this.activity.evaluateRadio.setChecked(false);

                }
                break;
            case R.id.service_activity_layout_evaluate:
                this.activity.evaluateRadio.setChecked(isChecked);
                if (isChecked) {
                    if (this.activity.webView.isShown()) {
                        this.activity.webView.setVisibility(View.GONE);
                    }
                    // An empty cache is fetched again rather than shown, so the comment request
                    // repeats each time this tab is chosen while no comments exist.
                    if (this.activity.commentList == null
                            || this.activity.commentList.size() == 0) {
                        this.activity.refreshCommentList();
                    } else {
                        this.activity.evaluateListView.setVisibility(View.VISIBLE);
                        // A new adapter is built on every switch to this tab, wrapping the same
                        // commentList object.
                        this.activity.evaluateAdapter = new EvaluateAdapter(
                                this.activity, this.activity.commentList);
                        this.activity.evaluateListView.setAdapter(this.activity.evaluateAdapter);
                    }
                    this.activity.explainRadio.setChecked(false);

                }
                break;
            default:
                break;
        }
    }
}
