package com.talsatec.ui.account;

import com.talsatec.activity.R;
import com.talsatec.util.Logger;
import com.talsatec.util.ResponseCallback;
import com.network.http.NetworkError;

class HeadUploadListener implements ResponseCallback {
    final MyInfoActivity activity;

    HeadUploadListener(final MyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(NetworkError error) {
        Logger.log(MyInfoActivity.TAG, error.toString(), true);
        activity.showToastRes(R.string.user_image_update_fail);
        activity.dismissLoading();
    }

    @Override
    public void onResponse(Object data) {
        handleImageBytes((byte[]) data);
    }

    public void handleImageBytes(byte[] bytes) {
        activity.handleUploadResponse(bytes);
    }
}
