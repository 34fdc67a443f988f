/*
 * Drives the account tab, switching between a signed-in layout and a signed-out layout, fetching
 * the profile on resume and routing row taps to other screens. A profile request goes through the
 * host's shared request queue to UserInfoCallback, which calls parseUserInfo to store the result
 * in shared preferences and then refreshUserView to read it back and draw it. LoginStateReceiver,
 * registered while the views are built and unregistered in onDestroy, swaps the two layouts on
 * login and logout broadcasts. Views must exist before refreshUserView runs, which refresh ensures
 * by checking rootView.
 */
package com.talsatec.ui.asklist;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.talsatec.model.UserInfo;
import com.talsatec.ui.account.CheckPhoneActivity;
import com.talsatec.ui.account.InviteActivity;
import com.talsatec.ui.account.LoginActivity;
import com.talsatec.ui.account.MoreSetActivity;
import com.talsatec.ui.account.MyAskActivity;
import com.talsatec.ui.account.MyInfoActivity;
import com.talsatec.ui.account.MyScoreActivity;
import com.talsatec.ui.account.ReportActivity;
import com.talsatec.ui.neworder.OrderFragmentActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.LoginUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.SharedPrefsUtils;
import com.talsatec.util.UrlParams;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的Fragment
 * 
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Also used by UserInfoCallback, which logs request outcomes under this tag.
	 */
	static final String TAG = AccountFragment.class.getSimpleName();
	
	// 根View
	private View rootView;	
	// 已登录状态布局
	RelativeLayout accountLayout;
	// 未登录状态布局
	RelativeLayout noLoginLayout;
	// 用户头像
	ImageView avatarImage;
	// 用户名
	TextView nameText;
	// 登录按钮
	private TextView loginButton;
	// 注册按钮
	private TextView registerButton;
	// 我的订单(线上)	
	private RelativeLayout myOrderLayout;
	// 我的订单(线下)
	private RelativeLayout myOrderOfflineLayout;
	// 积分中心	
	private RelativeLayout scoreLayout;
	// 我的提问
	private RelativeLayout askLayout;
	// 邀请好友
	private RelativeLayout inviteLayout;
	// 意见反馈
	private RelativeLayout reportLayout;
	// 更多
	private RelativeLayout moreLayout;
	
	// 用户信息
	private UserInfo user;
	// 登录状态广播
	private IntentFilter intentFilter = null;
	/**
	 * Set and registered at most once by registerLoginReceiver; unregisterLoginReceiver only acts
	 * while it is non-null.
	 */
	private BroadcastReceiver receiver = null;
	// 记录最后一次获取用户头像的Url,用来比较是否需要重新获取
	private String lastHeadUrl = "";
	// 头像显示选项
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.fragment_account_default_head)
		.showImageForEmptyUri(R.drawable.fragment_account_default_head)
		.showImageOnFail(R.drawable.fragment_account_default_head)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.displayer(new FadeInBitmapDisplayer(100))
		.build();
	
	/**
	 * 绑定View
	 */
	private void bindViews() {
		// Must run after rootView is inflated; the layout, name and avatar fields are
		// package-private because LoginStateReceiver writes to them directly.
		accountLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_account);
		noLoginLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_account_none);
		avatarImage =  (ImageView) rootView.findViewById(R.id.fragment_account_image);
		nameText = (TextView)rootView.findViewById(R.id.fragment_account_name);
		loginButton = (TextView) rootView.findViewById(R.id.fragment_account_login);
		registerButton = (TextView) rootView.findViewById(R.id.fragment_account_register);
		myOrderLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_account_myorder);
		myOrderOfflineLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_account_myorder_offline);
		askLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_account_ask);
		inviteLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_account_invite);
		scoreLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_account_score);
		reportLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_account_report);
		moreLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_account_more);
	}
	
	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		// Every clickable row sends its taps to this fragment's onClick, which dispatches on the
		// view id; the login receiver is also registered from this method, so it happens whenever
		// the view is created.
		accountLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		myOrderLayout.setOnClickListener(this);
		myOrderOfflineLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		askLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		//注册登陆状态变换广播
		registerLoginReceiver();
	}
	
	/**
	 * 请求用户信息
	 */
	private void fetchUserInfo() {
		// Without a network nothing is requested and the view keeps whatever refreshUserView last
		// drew; otherwise cancelAll runs on the host's shared queue before the new request is
		// added.
		if (NetworkUtils.isNetworkAvailable(getHostActivity())) {
			getHostActivity().requestQueue.cancelAll("");
			// The stored session, read with an empty default, is sent as the sessionId query
			// parameter; the log line prints a placeholder, not the session.
			String session = SharedPrefsUtils.getString(getHostActivity(), "session", "");
			Logger.log(TAG, "User Session: <hidden>", true);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("sessionId", session);
			String url = "https://api.example/app/user/info" + UrlParams.buildQuery(params);
			// The reply goes to UserInfoCallback, which on success calls parseUserInfo and then
			// refreshUserView.
			ApiRequest request = new ApiRequest(url, new UserInfoCallback(this));
			getHostActivity().requestQueue.add(request);
		}
	}
	
	/**
	 * 刷新用户界面
	 */
	final void refreshUserView() {
		// The signed-in check picks the layout, but the profile drawn comes from the user object
		// stored in shared preferences, with the current field passed as the fallback.
		if (LoginUtils.isLoggedIn(getHostContext())) {
			accountLayout.setVisibility(View.VISIBLE);
			noLoginLayout.setVisibility(View.GONE);
			user = (UserInfo) SharedPrefsUtils.getObject(getHostContext(), "user", user);
			if (user != null) {
				// A null nickname leaves the previous text in place; the literal string null
				// counts as no name and is replaced with a prompt.
				if (user.getNickName() != null) {
					if (user.getNickName().equals("null")) {
						nameText.setText("请填写姓名");
					} else {
						nameText.setText(user.getNickName());
					}
				}
				// The avatar loads only when the stored URL differs from the one last displayed,
				// so repeated refreshes on resume or tab visits don't reload it; displayOptions
				// shows the default head drawable while loading, for an empty URI and on failure.
				if (user.getHeadImg() != null && !lastHeadUrl.equals(user.getHeadImg())) {
					lastHeadUrl = user.getHeadImg();
					ImageLoader.getInstance().displayImage(user.getHeadImg(), avatarImage, displayOptions);	
				}
				// The invite row appears only when the flag equals the string 1; this method never
				// hides it again.
				if (user.getHasInviteCode() != null && "1".equals(user.getHasInviteCode())) {
					inviteLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// Signed in but with no stored profile: is_login is cleared and the signed-out
				// layout is shown, so flag and layout agree.
				SharedPrefsUtils.putBoolean(getHostContext(), "is_login", false);
				accountLayout.setVisibility(View.GONE);
				noLoginLayout.setVisibility(View.VISIBLE);
			}
		} else {
			accountLayout.setVisibility(View.GONE);
			noLoginLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Called by HomeActivity on every visit to the tab; before the first onCreateView there are no
	 * views to refresh.
	 */
	public void refresh() {
		if (rootView != null) {
			refreshUserView();
		}
	}
	
	/**
	 * 解析用户信息
	 */
	void parseUserInfo(JSONObject data) {
		// Reads the profile from the reply's data object, defaulting to an empty object and each
		// field to an empty string.
		UserInfo userInfo = new UserInfo();
		JSONObject json = JsonUtils.getJSONObject(data, "data", new JSONObject());
		String headImg = JsonUtils.getString(json, "headImg", "");
		String nickName = JsonUtils.getString(json, "nickName", "");
		String userId = JsonUtils.getString(json, "userId", "");
		String email = JsonUtils.getString(json, "email", "");
		String phone = JsonUtils.getString(json, "phone", "");
		// The keys invateCode and hasInvateCode are read as spelled and stored through the
		// invite-code setters; refreshUserView compares the second with 1.
		String invateCode = JsonUtils.getString(json, "invateCode", "");
		String hasInvateCode = JsonUtils.getString(json, "hasInvateCode", "");
		userInfo.setUserId(userId);
		userInfo.setNickName(nickName);
		userInfo.setEmail(email);
		userInfo.setHeadImg(headImg);
		userInfo.setPhone(phone);
		userInfo.setInviteCode(invateCode);
		userInfo.setHasInviteCode(hasInvateCode);
		
		// Both writes must happen before refreshUserView reads the stored user back;
		// UserInfoCallback calls the two methods in that order.
		SharedPrefsUtils.putObject(getHostActivity(), "user", userInfo);
		SharedPrefsUtils.putBoolean(getHostActivity(), "is_login", true);
	};
	
	/**
	 * Inflates without attaching to the container, then binds views before listeners because
	 * bindListeners dereferences the fields bindViews sets.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);		
		rootView = inflater.inflate(R.layout.fragment_account, container, false);
		bindViews();
		bindListeners();	
		return rootView;
	}
	
	/**
	 * Re-fetches the profile on each resume only when signed in; when signed out nothing is
	 * redrawn here, leaving that to refresh or the login broadcast.
	 */
	@Override
	public void onResume() {
		super.onResume();
		//刷新页面数据
		if (LoginUtils.isLoggedIn(getHostContext())) {
			fetchUserInfo();
		}
	}
	
	/**
	 * Cancels work on the host's shared queue while paused, the counterpart of the fetch started
	 * in onResume.
	 */
	@Override
	public void onPause(){
		super.onPause();
		getHostActivity().requestQueue.cancelAll("");	
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Unregisters the receiver that bindListeners registered during onCreateView.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterLoginReceiver();
	}
	
	/**
	 * Every target starts for a result with request code 0; the order, points, question and invite
	 * rows require sign-in and open LoginActivity instead when signed out, while account, login,
	 * register, feedback and more open directly.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.fragment_account:
			startActivityForResult(new Intent(getHostContext(), MyInfoActivity.class), 0);
			break;
		case R.id.fragment_account_login:
			startActivityForResult(new Intent(getHostContext(), LoginActivity.class), 0);
			break;
		case R.id.fragment_account_register:
			// Registration starts at CheckPhoneActivity with from set to 1000.
			Intent intent = new Intent(getHostContext(), CheckPhoneActivity.class);
			intent.putExtra("from", 1000);
			startActivityForResult(intent, 0);
			break;
		case R.id.fragment_account_myorder:
			if (!LoginUtils.isLoggedIn(getHostContext())) {
				startActivityForResult(new Intent(getHostContext(), LoginActivity.class), 0);
			}else{
				// Both order rows open the same activity and differ only in the from extra, 102
				// here and 101 for the offline row.
				Intent order = new Intent(getHostContext(), OrderFragmentActivity.class);
				order.putExtra("from", 102);
				startActivityForResult(order, 0);
			}
			break;
		case R.id.fragment_account_myorder_offline:
			if (!LoginUtils.isLoggedIn(getHostContext())) {
				startActivityForResult(new Intent(getHostContext(), LoginActivity.class), 0);
			}else{
				Intent order = new Intent(getHostContext(), OrderFragmentActivity.class);
				order.putExtra("from", 101);
				startActivityForResult(order, 0);
			}
			break;
		case R.id.fragment_account_score:
			if (!LoginUtils.isLoggedIn(getHostContext())) {
				startActivityForResult(new Intent(getHostContext(), LoginActivity.class), 0);
			}else{
				// Points, questions and invites all pass from as 1002.
				Intent scoreIntent = new Intent(getHostContext(), MyScoreActivity.class);
				scoreIntent.putExtra("from", 1002);
				startActivityForResult(scoreIntent, 0);
			}
			break;
			
		case R.id.fragment_account_ask:
			if (!LoginUtils.isLoggedIn(getHostContext())) {
				startActivityForResult(new Intent(getHostContext(), LoginActivity.class), 0);
			}else{
				Intent myAskIntent = new Intent(getHostContext(), MyAskActivity.class);
				myAskIntent.putExtra("from", 1002);
				startActivityForResult(myAskIntent, 0);
			}
			break;
		case R.id.fragment_account_invite:
			if (!LoginUtils.isLoggedIn(getHostContext())) {
				startActivityForResult(new Intent(getHostContext(), LoginActivity.class), 0);
			}else{
				Intent inviteIntent = new Intent(getHostContext(), InviteActivity.class);
				inviteIntent.putExtra("from", 1002);
				startActivityForResult(inviteIntent, 0);
			}
			break;
		case R.id.fragment_account_report:
			startActivityForResult(new Intent(getHostContext(), ReportActivity.class), 0);
			break;
		case R.id.fragment_account_more:
			startActivityForResult(new Intent(getHostContext(), MoreSetActivity.class), 0);
			break;
		}
	}
	
	/**
	 * 注册广播，监听登陆登出事件
	 */
	public void registerLoginReceiver() {
		// The filter for login_success and logout_success is built once and reused on later calls.
		if (intentFilter == null) {
			intentFilter = new IntentFilter();
			intentFilter.addAction("login_success");
			intentFilter.addAction("logout_success");
		}
		// A receiver is created and registered on the host context only when none exists, so
		// repeated calls never register a second one.
		if (receiver == null) {
			receiver = new LoginStateReceiver(this);
			getHostContext().registerReceiver(receiver, intentFilter);
		}
	}
	
	public void unregisterLoginReceiver() {
		// Skips the call when registration never happened.
		if (receiver != null) {
			getHostContext().unregisterReceiver(receiver);
		}
	}
}
