/*
 * Receives one page of the product list for ChooseCTMAActivity and adds it to the list that
 * matches activity.orderBy. Page 1 builds a new CtmaAdapter around that list and sets it on
 * listView. Later pages only call notifyDataSetChanged, so paging relies on the adapter holding
 * the same list object that addAll grows. Code 1 shows the no-message view in place of the list;
 * other codes and network errors show errorView with the activity as its click handler.
 */
package com.talsatec.ui.product;

import android.view.View;

import com.android.volley.VolleyError;
import com.talsatec.adapter.CtmaAdapter;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import org.json.JSONObject;

/**
 * Appends one page of results to the list for the current sort order; sortOrder is passed through
 * to parsing.
 */
class CtmaListResponseListener implements ResponseCallback {
    final ChooseCTMAActivity activity;
    /**
     * Only parseProducts receives this value; it does not choose the target list.
     */
    private final int sortOrder;

    CtmaListResponseListener(ChooseCTMAActivity activity, int sortOrder) {
        this.activity = activity;
        this.sortOrder = sortOrder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logError("ChooseCTMAActivity", "onErrorResponse", error
                .toString());
        // A network error leaves listView and noMessageView as they were, unlike the code branches
        // below.
        this.activity.errorView.setVisibility(View.VISIBLE);
        this.activity.errorView.setOnClickListener(this.activity);
        this.activity.dismissLoading();

    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject)response);
    }

    public void handleResponse(JSONObject jsonObject) {
        Logger.logError("ChooseCTMAActivity", "onResponse",
                jsonObject.toString());

        int code = JsonUtils.getInt(jsonObject, "code", -1);
        // Dismissed before any branch, so every reply closes the loading dialog.
        this.activity.dismissLoading();
        if (code == 0) {
            this.activity.errorView.setVisibility(View.GONE);
            this.activity.noMessageView.setVisibility(View.GONE);
            this.activity.listView.setVisibility(View.VISIBLE);
            String ctmaJson = jsonObject.toString();
            Logger.logError("ChooseCTMAActivity", "ctmaJson", ctmaJson);
            // The target list is chosen by activity.orderBy as it stands when the reply arrives,
            // not by the sortOrder the request carried.
            switch (this.activity.orderBy) {
                case 0:
                    // The page is appended, not swapped in: ChooseFilterCheckedListener empties
                    // the lists before a new first page, so page 1 lands in an empty list and
                    // later pages extend it.
                    this.activity.defaultList.addAll(this.activity.parseProducts(ctmaJson, sortOrder));

                    // With curPage 1 the list gets a new adapter; with curPage 2 the adapter set
                    // for page 1 is notified instead, which needs listAdapter to exist already and
                    // wrap this same list.
                    if (1 == this.activity.curPage) {
                        this.activity.listAdapter = new CtmaAdapter(
                                this.activity, this.activity.defaultList);
                        this.activity.listView.setAdapter(this.activity.listAdapter);
                    } else {
                        this.activity.listAdapter.notifyDataSetChanged();

                    }

                    break;
                case 1:
                    this.activity.reputationList.addAll(this.activity.parseProducts(ctmaJson, sortOrder));

                    if (1 == this.activity.curPage) {
                        this.activity.listAdapter = new CtmaAdapter(
                                this.activity, this.activity.reputationList);
                        Logger.logError("ChooseCTMAActivity",
                                "mListReputation",
                                this.activity.reputationList.toString());
                        Logger.log("ChooseCTMAActivity", "mListReputation.size() + ****************",
                                this.activity.reputationList.size());

                        this.activity.listView.setAdapter(this.activity.listAdapter);
                    } else {
                        this.activity.listAdapter.notifyDataSetChanged();

                    }

                    break;
                case 2:
                    this.activity.priceList.addAll(this.activity.parseProducts(ctmaJson, sortOrder));

                    if (1 == this.activity.curPage) {
                        this.activity.listAdapter = new CtmaAdapter(
                                this.activity, this.activity.priceList);
                        this.activity.listView.setAdapter(this.activity.listAdapter);
                    } else {
                        this.activity.listAdapter.notifyDataSetChanged();

                    }

                    break;
                case 3:
                    this.activity.experienceList.addAll(this.activity.parseProducts(ctmaJson, sortOrder));

                    if (1 == this.activity.curPage) {
                        this.activity.listAdapter = new CtmaAdapter(
                                this.activity, this.activity.experienceList);
                        this.activity.listView.setAdapter(this.activity.listAdapter);
                    } else {
                        this.activity.listAdapter.notifyDataSetChanged();

                    }

                    break;
                // An orderBy outside 0 to 3 adds nothing, but the empty check below still runs.
                default:
                    break;
            }
            // The same string is parsed a second time to test for emptiness. On page 1 an empty
            // result shows the no-message view while listView is left visible; an empty later page
            // changes no view.
            if (this.activity.curPage == 1
                    && this.activity.parseProducts(ctmaJson, sortOrder).size() == 0) {
                this.activity.noMessageView.setVisibility(View.VISIBLE);
            }


        } else if (code == 1) {
            Logger.logError("ChooseCTMAActivity", code + "");
            this.activity.errorView.setVisibility(View.GONE);
            this.activity.listView.setVisibility(View.GONE);
            this.activity.noMessageView.setVisibility(View.VISIBLE);
        } else {
            Logger.logError("ChooseCTMAActivity", code + "");
            // All three views are set explicitly so that any earlier list or empty state gives way
            // to the error view.
            this.activity.listView.setVisibility(View.GONE);
            this.activity.noMessageView.setVisibility(View.GONE);
            this.activity.errorView.setVisibility(View.VISIBLE);
            this.activity.errorView.setOnClickListener(this.activity);
        }
    }
}
