/*
 * Builds the category filter data for ProListActivity from the reply, then requests products. Each
 * group in "data" becomes a Category whose children start with an "all" entry with id "0",
 * followed by the group's "list" items. The group is appended to serviceList and its child names
 * are stored in filterMap under the group name. Any group or child code equal to the activity's
 * categoryId sets the static selectedCategoryIndex and the service button's label. loadProducts is
 * called at the end for every reply that reaches handleResponse, including a nonzero code or a
 * JSONException.
 */
package com.talsatec.ui.product;

import android.view.View;

import com.android.volley.VolleyError;
import com.talsatec.model.Category;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProListResponseListener implements ResponseCallback {
    final ProListActivity activity;
    /**
     * City code captured when the request was made and forwarded unchanged to loadProducts.
     */
    private final String cityCode;

    ProListResponseListener(ProListActivity activity, String cityCode) {
        this.activity = activity;
        this.cityCode = cityCode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logError(ProListActivity.TAG, "onErrorResponse", error
                .toString());
        this.activity.errorView.setVisibility(View.VISIBLE);
        this.activity.dismissLoading();

    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject)response);
    }

    public void handleResponse(JSONObject jsonObject) {
        Logger.logError(ProListActivity.TAG, "onResponse",
                jsonObject.toString());

        int code = JsonUtils.getInt(jsonObject, "code", -1);
        if (code == 0) {
            try {
                // An empty array is the fallback, so with no groups the loop is skipped and only
                // loadProducts runs.
                JSONArray arrays = JsonUtils.getJSONArray(jsonObject, "data", new JSONArray());
                for (int i = 0; i < arrays.length(); i++) {
                    Category category = new Category();
                    JSONObject object = arrays.getJSONObject(i);
                    String code1 = JsonUtils.getString(object, "code", "");
                    String parentCode = JsonUtils.getString(object, "parentCode", "");
                    String name = JsonUtils.getString(object, "name", "");
                    JSONArray subarrays = JsonUtils.getJSONArray(object, "list", new JSONArray());
                    // categoryId must be non-null, since equals is called on it for every group
                    // and child.
                    if (this.activity.categoryId.equals(code1)) {
                        // selectedCategoryIndex is 1-based, so that index 0 can stand for the "all" entry;
                        // for example, the second group is stored as 2.
                        ProListActivity.selectedCategoryIndex[0] = i + 1;
                        this.activity.serviceButton.setText(name);

                    }


                    // every group starts with an "all" entry
                    List<String> subNames = new ArrayList<String>();
                    // Putting the "all" name first keeps subNames aligned with subCategories:
                    // position 0 is "all" and position j + 1 is the j-th child, matching the
                    // 1-based index stored below.
                    subNames.add("全部");
                    ArrayList<Category> subCategories = new ArrayList<Category>();
                    Category allEntry = new Category();
                    // The "all" entry takes the group's code as its parent so that it can be
                    // traced to that group.
                    allEntry.setParentId(code1);
                    allEntry.setId("0");
                    allEntry.setName("全部");
                    subCategories.add(allEntry);

                    for (int j = 0; j < subarrays.length(); j++) {
                        Category subCategory = new Category();
                        JSONObject object1 = subarrays.getJSONObject(j);
                        String code2 = JsonUtils.getString(object1, "code", "");
                        String parentCode2 = JsonUtils.getString(object1, "parentCode", "");
                        String name2 = JsonUtils.getString(object1, "name", "");
                        subCategory.setId(code2);
                        subCategory.setName(name2);
                        subCategory.setParentId(parentCode2);
                        subNames.add(name2);
                        // A subcategory match overrides a group match and records both indices;
                        // for example, group 1, item 3 gives {2, 4}.
                        if (this.activity.categoryId.equals(code2)) {
                            ProListActivity.selectedCategoryIndex[0] = i + 1;
                            ProListActivity.selectedCategoryIndex[1] = j + 1;
                            this.activity.serviceButton.setText(name2);
                        }


                        subCategories.add(subCategory);
                    }
                    category.setId(code1);
                    category.setName(name);
                    category.setParentId(parentCode);
                    category.setList(subCategories);
                    // serviceList and filterMap are added to, not reset, so a second reply handled
                    // on the same activity adds its groups again.
                    this.activity.serviceList.add(category);


                    this.activity.filterMap.put(name, subNames);


                }

            } catch (JSONException e) {
                e.printStackTrace();
                this.activity.errorView.setVisibility(View.VISIBLE);
                this.activity.dismissLoading();

            }

        }
        // Runs for every reply after whatever categories were added, using the captured cityCode
        // together with the activity's priceId, categoryId and currentPage.
        this.activity.loadProducts(this.cityCode, this.activity.priceId, this.activity.categoryId, 10, this.activity.currentPage, true);


    }


}
