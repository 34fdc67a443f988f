/*
 * Shows the signed-in user's profile, read from the user object stored in shared preferences, and
 * lets the user change the head image or open screens to edit name, email and password. Changing
 * the head image runs as a chain of activity results. The avatar popup's photo buttons start the
 * camera (request 10002) or the gallery (10001), either result is sent to CropImageActivity
 * (10003), and uploadHead uploads the cropped file's path. HeadUploadListener hands the server
 * reply to handleUploadResponse, which shows the new image and writes its address back into the
 * stored user. onActivityResult ends by re-reading the stored user into the views, which is how
 * edits made on the other screens appear on return.
 */
package com.talsatec.ui.account;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.talsatec.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talsatec.model.AppConfig;
import com.talsatec.model.UserInfo;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.HttpRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.RequestParams;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.StorageUtils;
import com.talsatec.util.StringUtil;
import com.talsatec.view.AvatarPopupWindow;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

/**
 * @ClassName: MyInfoActivity
 * @Description: 我的信息
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView          headImage;
    private TextView           titleText, nameText, mailText, phoneText;
    private ImageView          backButton;
    private LinearLayout       headLayout, nameLayout, mailLayout, passwordLayout;
    private AvatarPopupWindow  avatarPopup;

    /**
     * Set by takePhoto; photoFile is the file the camera is asked to write into, and
     * getLastPhotoPath reads it back.
     */
    private String             photoName = "";
    private File               photoFile;
    /**
     * Package-private so HeadUploadListener can log under the same tag.
     */
    static final String        TAG       = MyInfoActivity.class.getSimpleName();
    /**
     * Built once in the constructor and reused for every head-image display, both on refresh and
     * after an upload.
     */
    private DisplayImageOptions imageOptions;

    public MyInfoActivity(){
        // The default head drawable is shown while loading, on failure and for an empty address.
        // Images are cached in memory and on disk, decoded as RGB_565 and stretched to the view.
        imageOptions = new Builder().showImageOnLoading(R.drawable.fragment_account_default_head)
            .showImageOnFail(R.drawable.fragment_account_default_head)
            .showImageForEmptyUri(R.drawable.fragment_account_default_head).cacheInMemory(true).cacheOnDisk(true)
            .resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new RoundedBitmapDisplayer(20))
            .displayer(new FadeInBitmapDisplayer(100)).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_myinfo);
        this.findViews();
        this.initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the nickname so that a name changed on another screen shows when the user comes
        // back.
        UserInfo userInfo = (UserInfo) SharedPrefsUtils.getObject(this, "user", null);
        if (userInfo.getNickName() != null) {
            nameText.setText(userInfo.getNickName());
        }
    }

    /**
     * Must run after setContentView, since every lookup searches the layout set there.
     */
    protected void findViews() {
        backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
        titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
        headLayout = (LinearLayout) findViewById(R.id.activity_myinfo_headlayout);
        mailLayout = (LinearLayout) findViewById(R.id.activity_myinfo_maillayout);
        nameLayout = (LinearLayout) findViewById(R.id.activity_myinfo_namelayout);
        passwordLayout = (LinearLayout) findViewById(R.id.activity_myinfo_passwordlayout);
        headImage = (ImageView) findViewById(R.id.activity_myinfo_headlayout_image);
        nameText = (TextView) findViewById(R.id.activity_myinfo_namelayout_name);
        mailText = (TextView) findViewById(R.id.activity_myinfo_maillayout_mail);
        phoneText = (TextView) findViewById(R.id.activity_myinfo_phonelayout_phone);
    }

    protected void initViews() {
        titleText.setText(R.string.user_info);
        backButton.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        mailLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);

        // Fills the views once at creation; onResume and onActivityResult refresh them again
        // later.
        refreshUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery result: the returned URI is turned into a file path before cropping.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri u = data.getData();
                if (!TextUtils.isEmpty(u.getAuthority())) {
                    Cursor cursor = getContentResolver().query(u, new String[] { MediaStore.Images.ImageColumns.DATA },
                            null, null, null);
                    if (null == cursor) {
                        showMessage(R.string.user_image_null);
                        return;
                    }
                    // An empty cursor, or one lacking the DATA column, gives no path, so the user
                    // is told no image was found and the refresh at the end of the method is
                    // skipped.
                    if (!cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA) < 0) {
                        cursor.close();
                        showMessage(R.string.user_image_null);
                        return;
                    }
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    cursor.close();

                    startCrop(path);
                } else {
                    startCrop(u.getPath());
                }
            }
        } else if (requestCode == 10002 && resultCode == RESULT_OK) {
            // Camera result: the image is located through getLastPhotoPath rather than through the
            // returned intent.
            File f = new File(getLastPhotoPath());
            startCrop(f.getAbsolutePath());
            Logger.log(TAG, "Last Photo Path:" + f.getAbsolutePath());
        } else if (requestCode == 10003 && resultCode == RESULT_OK) {
            // Crop result: its path extra is uploaded. The loading message appears only when the
            // network check passes, because otherwise uploadHead queues no request and nothing
            // would dismiss the message.
            if (data != null) {
                uploadHead(data);
                avatarPopup.dismiss();
                if (NetworkUtils.isNetworkAvailable(this)) showLoadingMessage(getString(R.string.user_image_update));
            }
        } else {
            // Cancelled or unmatched results, including those of the edit screens started with
            // request code 0, only close the avatar popup if one was opened.
            if (avatarPopup != null) {
                avatarPopup.dismiss();
            }
        }
        refreshUserInfo();

    }

    /**
     * The crop screen receives the source path in the path extra and answers with request code
     * 10003.
     */
    private void startCrop(String path) {
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("path", path);
        this.startActivityForResult(intent, 10003);
        Logger.logError(TAG, "FLAG_CHOOSE_IMG:" + path);
    }

    private void refreshUserInfo() {
        UserInfo userInfo = (UserInfo) SharedPrefsUtils.getObject(this, "user", null);
        if (userInfo != null) {
            // An empty nickname, or the literal text null as stored, shows the prompt to choose a
            // name instead.
            if (!StringUtil.isEmpty(userInfo.getNickName()) && !userInfo.getNickName().equals("null")) {
                nameText.setText(userInfo.getNickName());
            } else {
                nameText.setText(R.string.user_choose_name);
            }
            if (!StringUtil.isEmpty(userInfo.getEmail()) && !userInfo.getEmail().equals("null")) {
                String email = userInfo.getEmail();
                if (email.length() > 15) {
                    email = email.substring(0, 15) + "...";
                }
                mailText.setText(email);
            } else {
                mailText.setText(R.string.user_choose_email);
            }

            String phone = userInfo.getPhone();
            phoneText.setText(phone);

            ImageLoader.getInstance().displayImage(userInfo.getHeadImg(), headImage, imageOptions);
        }
    }

    private void showAvatarPicker() {
        // The picker is offered only when a network is available, since its end result is an
        // upload.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(R.string.net_error);
        } else {
            View rootView = getWindow().getDecorView();
            // The activity is passed to the popup twice; onClick below handles the btn_take_photo
            // and btn_pick_photo ids.
            avatarPopup = new AvatarPopupWindow(this, this);
            avatarPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.titlebar_talsatec_back:
                finish();
                break;
            case R.id.activity_myinfo_headlayout:
                showAvatarPicker();
                break;
            case R.id.activity_myinfo_namelayout:
                // Name and email share ModifNameActivity and are told apart by the from extra.
                // Request code 0 matches no branch in onActivityResult, so returning from either
                // screen just refreshes the views.
                intent = new Intent(this, ModifNameActivity.class);
                intent.putExtra("from", 1007);
                startActivityForResult(intent, 0);
                break;
            case R.id.activity_myinfo_maillayout:
                intent = new Intent(this, ModifNameActivity.class);
                intent.putExtra("from", 1008);
                startActivityForResult(intent, 0);
                break;
            case R.id.activity_myinfo_passwordlayout:
                intent = new Intent(this, ModifPassActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_take_photo:
                takePhoto();
                break;
            case R.id.btn_pick_photo:
                intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.putExtra(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "");
                intent.setType("image/*");
                startActivityForResult(intent, 10001);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the cropped file as the headImg file part, with the stored session id, in a POST; the
     * reply goes to a new HeadUploadListener.
     */
    private void uploadHead(Intent data) {
        String headPath = data.getStringExtra("path");
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(R.string.net_error);
        } else {
            String sessionId = SharedPrefsUtils.getString(this, "session", "");
            RequestParams params = new RequestParams();
            File f = new File(headPath);
            params.addFile("headImg", f);
            params.put("sessionId", sessionId);
            HttpRequest uploadRequest = new HttpRequest(Request.Method.POST, "https://appserver.example/api/user/updateHead",
                    params, new HeadUploadListener(this));
            requestQueue.add(uploadRequest);
        }
    }

    void handleUploadResponse(byte[] bytes) {
        // The reply is decoded with the platform default charset before its code and data.headImg
        // are read.
        String resultString = new String(bytes);
        Logger.log(TAG, resultString, true);
        int code = JsonUtils.getInt(resultString, "code", -1);
        JSONObject data = JsonUtils.getJSONObject(resultString, "data", null);
        String headImg = JsonUtils.getString(data, "headImg", "");
        // Success shows the new image at once and saves its address into the stored user, so later
        // refreshes keep it.
        if (code == 0) {
            this.showMessage(R.string.user_image_update_succ);
			ImageLoader.getInstance().displayImage(headImg, headImage, imageOptions);

            UserInfo user = (UserInfo) SharedPrefsUtils.getObject(this, "user", null);
            user.setHeadImg(headImg);
            SharedPrefsUtils.putObject(this, "user", user);
        } else if (code == 10009) {
            this.showMessage(R.string.user_session_timeout);
            Intent intent = new Intent(MyInfoActivity.this, LoginActivity.class);
            intent.putExtra("from", 1002);
            MyInfoActivity.this.startActivity(intent);
        } else {
            this.showMessage(R.string.user_image_update_fail);
        }
        // Runs for every code, ending the loading message that onActivityResult showed.
        dismissLoading();
    }

    private void takePhoto() {
        try {
            // The file name is the current time in milliseconds plus .png, so each capture gets a
            // new file in AppConfig.imageDir, which is created first if it is absent.
            photoName = String.valueOf(new Date().getTime()) + ".png";
            File dir = new File(AppConfig.imageDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            photoFile = new File(dir, photoName);
            Uri u = Uri.fromFile(photoFile);
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("orientation", 0);
            // Without mounted external storage no output file is requested, and getLastPhotoPath
            // then falls back to the media store.
            if (StorageUtils.isExternalStorageMounted()) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
            }
            this.startActivityForResult(intent, 10002);
        } catch (ActivityNotFoundException ex) {
            this.showMessage(R.string.user_image_fail);
        }
    }

    /**
     * Prefers the file named in takePhoto when storage is mounted. Otherwise it takes the DATA
     * column of the newest external image, ordered by DATE_TAKEN descending, or returns an empty
     * string when the query gives no cursor.
     */
    private String getLastPhotoPath() {
        if (photoFile != null && StorageUtils.isExternalStorageMounted())
            return photoFile.getAbsolutePath();

        final Cursor cursor = this.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

        if (null != cursor) {
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            return path;
        }
        return "";
    }
}
