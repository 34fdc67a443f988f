/*
 * Holds the server endpoint strings and the app's local storage directories as static fields. The
 * endpoint fields are public and not final, so any code can reassign them at runtime. The three
 * directory paths are final and computed once, when the class is first loaded.
 */
package com.talsatec.model;

import android.os.Environment;

import com.talsatec.app.CSApplication;
import com.talsatec.util.StorageUtils;

import java.io.File;

public class AppConfig {

	/**
	 * 商品搜索接口
	 */
	public static String goodsSearchUrl = "https://api.server.example/app/product/goods/search";

	/**
	 * 商品服务详情
	 */
	public static String serviceUrl = "https://api.server.example/app/product/service";

	/**
	 * 专家详情
	 */
	public static String expertDetailUrl = "https://api.server.example/app/product/expert/detail";

	/**
	 * 商品详情
	 */
	public static String goodsDetailUrl = "https://api.server.example/app/product/goods/detail";

	/**
	 * 商品评价
	 */
	public static String goodsRatingUrl = "https://api.server.example/app/product/goods/rating";

	/**
	 * 订单确认接口
	 */
	public static String orderConfirmUrl = "https://api.server.example/app/order/confirm";

	/**
	 * 平台协议
	 */
	public static String agreementUrl = "https://api.server.example/app/static/html/agreement/agreement.html";

	/**
	 * 联系我们
	 */
	public static String corpUsUrl = "https://api.server.example/app/system/corp-us";

	/**
	 * 邮件发送接口
	 */
	public static String emailSendUrl = "https://api.server.example/app/email/send";

	public static final String storageDir;
	public static final String imageDir;
	public static final String apkDir;
	
	static {
		// Prefers an appdata folder on external storage when it is mounted, and otherwise uses the
		// application's internal files directory. The fallback needs CSApplication.getInstance()
		// to return the application object when this class first loads.
		if (StorageUtils.isExternalStorageMounted()) {
			storageDir = Environment.getExternalStorageDirectory() + File.separator + "appdata";
		} else {
			storageDir = CSApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "appdata";
		}
		imageDir = storageDir + File.separator + "image";
		apkDir = storageDir + File.separator + "apk";
	}
}
