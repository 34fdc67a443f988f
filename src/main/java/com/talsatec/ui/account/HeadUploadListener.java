/*
 * Receives the reply to MyInfoActivity's head-image upload. A success reply arrives as raw bytes
 * and is forwarded to handleUploadResponse, which parses it. A network failure is logged, reported
 * with the upload-failure message and ends the loading indicator.
 */
package com.talsatec.ui.account;

import com.talsatec.activity.R;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;
import com.android.volley.VolleyError;

class HeadUploadListener implements ResponseCallback {
    final MyInfoActivity activity;

    HeadUploadListener(final MyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.log(MyInfoActivity.TAG, error.toString(), true);
        activity.showMessage(R.string.user_image_update_fail);
        activity.dismissLoading();
    }

    @Override
    public void onResponse(Object data) {
        handleResponse((byte[]) data);
    }

    public void handleResponse(byte[] bytes) {
        activity.handleUploadResponse(bytes);
    }
}
