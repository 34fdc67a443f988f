/*
 * Main screen with four bottom tabs. Each tab is backed by a fragment that is created on first use
 * and afterwards only hidden and shown, so it keeps its state while another tab is visible.
 * switchTab restyles the tab bar, then hides every existing fragment and adds or shows the chosen
 * one in one transaction; onCreate starts on tab 1 and sets up Umeng analytics and update checks.
 * A result from the city picker retitles the first tab, and pressing Back twice within two seconds
 * finishes all activities and ends the process.
 */
package com.talsatec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.app.AppManager;
import com.talsatec.ui.asklist.AccountFragment;
import com.talsatec.ui.asklist.AskListFragment;
import com.talsatec.ui.asklist.CaishuijieFragment;
import com.talsatec.ui.asklist.InfoFragment;
import com.talsatec.util.Logger;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

/**
 * @Title: HomeActivity.java
 * @Package com.talsatec.ui
 * @Description 首页框架
 */
public class HomeActivity extends BaseActivity {

	private LinearLayout tabCaishuijei, tabAsk, tabInfo, tabAccount;
	private ImageView caishuijeiImage, askImage, infoImage, accountImage;
	private TextView caishuijeiText, askText, infoText, accountText;
	private FragmentManager fragmentManager;
	/**
	 * Used only between beginTransaction and commit inside switchTab; every switch starts a new
	 * transaction.
	 */
	private FragmentTransaction fragmentTransaction;
	private boolean fromPush;
	private CaishuijieFragment caishuijeiFragment;
	private AskListFragment askFragment;
	private InfoFragment infoFragment;
	private AccountFragment accountFragment;
	/**
	 * Time of the last Back press that showed the exit hint; the initial 0 means the first press
	 * always shows it.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Set in onCreate and never cleared in this class, so getInstance returns the most recently
	 * created HomeActivity, or null before any has been created.
	 */
	private static HomeActivity instance;

	/**
	 * One listener instance serves all four tab views, which initListeners attaches.
	 */
	private View.OnClickListener tabClickListener = new HomeTabListener(this);

	public static HomeActivity getInstance() {
		return instance;
	}

	/**
	 * Positions run from 1 to 4; any other value hides every fragment, highlights no tab and still
	 * commits.
	 */
	public void switchTab(int position) {
		updateTabStyles(position);
		fragmentTransaction = fragmentManager.beginTransaction();
		hideFragments(fragmentTransaction);
		switch (position) {
		case 1:
			if (caishuijeiFragment == null) {
				caishuijeiFragment = new CaishuijieFragment();
				caishuijeiFragment.attach(this, this);
				fragmentTransaction.add(R.id.main_content, caishuijeiFragment);
			} else {
				fragmentTransaction.show(caishuijeiFragment);
			}
			break;
		case 2:
			if (askFragment == null) {
				askFragment = new AskListFragment();
				askFragment.attach(this, this);
				fragmentTransaction.add(R.id.main_content, askFragment);
			} else {
				fragmentTransaction.show(askFragment);
			}
			break;
		case 3:
			if (infoFragment == null) {
				infoFragment = new InfoFragment();
				infoFragment.attach(this, this);
				fragmentTransaction.add(R.id.main_content, infoFragment);
			} else {
				fragmentTransaction.show(infoFragment);
			}
			break;
		case 4:
			if (accountFragment == null) {
				accountFragment = new AccountFragment();
				accountFragment.attach(this, this);
				fragmentTransaction.add(R.id.main_content, accountFragment);
			} else {
				fragmentTransaction.show(accountFragment);
			}
			// Unlike the other tabs, the account tab is refreshed on every switch to it, including
			// the one that creates it.
			accountFragment.refresh();
			break;
		}
		// A single commit applies the hide and show steps together; AppManager.navigate calls it while Home is stopped.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void setFromPush(boolean value) {
		fromPush = value;
	}

	/**
	 * Each icon and label is highlighted only when its number equals position, so exactly one tab
	 * looks selected for 1 to 4 and none otherwise.
	 */
	public void updateTabStyles(int position) {
		caishuijeiImage
				.setBackgroundResource(position == 1 ? R.drawable.tar_home_csj
						: R.drawable.tar_home_csj_no);
		askImage.setBackgroundResource(position == 2 ? R.drawable.tar_home_answer
				: R.drawable.tar_home_answer_no);
		infoImage.setBackgroundResource(position == 3 ? R.drawable.tar_home_info
				: R.drawable.tar_home_info_no);
		accountImage
				.setBackgroundResource(position == 4 ? R.drawable.tar_home_account
						: R.drawable.tar_home_account_no);
		caishuijeiText
				.setTextColor(position == 1 ? getResources().getColor(
						R.color.home_text_red) : getResources().getColor(
						R.color.main_tab_text_color_unselect));
		askText.setTextColor(position == 2 ? getResources().getColor(
				R.color.home_text_red) : getResources().getColor(
				R.color.main_tab_text_color_unselect));
		infoText.setTextColor(position == 3 ? getResources().getColor(
				R.color.home_text_red) : getResources().getColor(
				R.color.main_tab_text_color_unselect));
		accountText
				.setTextColor(position == 4 ? getResources().getColor(
						R.color.home_text_red) : getResources().getColor(
						R.color.main_tab_text_color_unselect));
	}

	protected void initViews() {
		tabCaishuijei = (LinearLayout) this.findViewById(R.id.tab_caishuijei);
		tabAsk = (LinearLayout) this.findViewById(R.id.tab_ask);
		tabInfo = (LinearLayout) this.findViewById(R.id.tab_info);
		tabAccount = (LinearLayout) this.findViewById(R.id.tab_account);

		caishuijeiImage = (ImageView) this.findViewById(R.id.caishuijei_image);
		askImage = (ImageView) this.findViewById(R.id.ask_image);
		infoImage = (ImageView) this.findViewById(R.id.info_image);
		accountImage = (ImageView) this.findViewById(R.id.account_image);

		caishuijeiText = (TextView) this.findViewById(R.id.caishuijei_text);
		askText = (TextView) this.findViewById(R.id.ask_text);
		infoText = (TextView) this.findViewById(R.id.info_text);
		accountText = (TextView) this.findViewById(R.id.account_text);
	}

	/**
	 * Must run after initViews, which looks up the four tab views used here.
	 */
	protected void initListeners() {
		tabCaishuijei.setOnClickListener(tabClickListener);
		tabAsk.setOnClickListener(tabClickListener);
		tabInfo.setOnClickListener(tabClickListener);
		tabAccount.setOnClickListener(tabClickListener);
	}

	/**
	 * 隐藏所有已创建的Fragment
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (caishuijeiFragment != null) {
			fragmentTransaction.hide(caishuijeiFragment);
		}
		if (askFragment != null) {
			fragmentTransaction.hide(askFragment);
		}
		if (infoFragment != null) {
			fragmentTransaction.hide(infoFragment);
		}
		if (accountFragment != null) {
			fragmentTransaction.hide(accountFragment);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 Logger.logError("talsatec", "talsatec");
	 	// The switch is on resultCode, not requestCode, so any child returning 10002 lands here.
	 	// CityClickListener sends that code with the name in extra city, and caishuijeiFragment
	 	// already exists because onCreate opened tab 1.
	 	switch (resultCode) {
	 	case 10002:
	 		String cityStr = data.getStringExtra("city");
	 		caishuijeiFragment.setTitle(cityStr);
	 		break;
	 	
		default:
			break;
		} 
	 	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		instance = this;

		initViews();
		initListeners();

		// Must be assigned before switchTab(1), which begins its transaction on this manager.
		fragmentManager = getSupportFragmentManager();
		switchTab(1);

		// Umeng setup: screen duration tracking, encrypted analytics, and an update check with
		// delta packages over Wi-Fi only.
		MobclickAgent.openActivityDurationTrack(true);
		MobclickAgent.setDebugMode(false);
		AnalyticsConfig.enableEncrypt(true);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setDeltaUpdate(true);
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		HomeActivity.this.setFromPush(UmengUpdateAgent.getUpdateFromPushMessage());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A press more than 2000 ms after the last hinted one only shows the hint and restarts
			// the window; a closer press exits. For example, presses at 10000 and 11500 ms exit,
			// while presses at 10000 and 12500 ms hint twice.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				MobclickAgent.onKillProcess(HomeActivity.this);
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				MobclickAgent.onKillProcess(HomeActivity.this);
				AppManager.getInstance().finishAllActivities();
				System.exit(0);
			}
			// Back is consumed in both branches, so the default Back handling never runs for this
			// key.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
