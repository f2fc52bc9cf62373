/*
 * Application class that installs multidex and detects whether the AnySDK join classes are
 * present. When they are, it forwards the app lifecycle to SnailAnySDKUser. attachBaseContext runs
 * before onCreate, so IS_ANYSDK is already set when onCreate and onTerminate read it.
 */
package com.tortetro.anysdk;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.snail.SnailApp;
import com.tortetro.joinutil.SnailAnySDKUser;

import java.util.Locale;

public class SnailApplication extends SnailApp {

	/**
	 * Holds zh_TW until onCreate overwrites it.
	 */
	private static String systemLanguage = "zh_TW";

	@Override
	public void onCreate() {
		super.onCreate();

		SnailApp.setContext(getApplicationContext());
		
		// 保存系统语言
		Locale locale = getResources().getConfiguration().locale;
		// Example: a zh-TW locale gives zh_TW; a locale with no country gives a trailing
		// underscore such as en_.
		systemLanguage = locale.getLanguage() + "_" + locale.getCountry();

		if (MainActivity.IS_ANYSDK) {
			SnailAnySDKUser.getInstance().callAppOnCreateFunction(this);
		}
			
	}
	
	/**
	 * 获取本地资源语言
	 * @return 格式为 zh_CN zh_HK zh_TW en_US ja_JP th_TH
	 */
	public static String getSystemLanguage(){
		return systemLanguage == "" ? "zh_TW" : systemLanguage;
	}

	@Override
	public void onTerminate() {

		if (MainActivity.IS_ANYSDK) {
			SnailAnySDKUser.getInstance().callAppOnTerminateFunction(this);
		}
		super.onTerminate();
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		
		// 创建分包
		try {
			Class.forName("android.support.multidex.MultiDex");
			MultiDex.install(this);
		} catch (Exception e) {
		}
		
		try {
			// Loading the class by name decides AnySDK mode; a missing class throws and selects
			// false.
			Class.forName("com.tortetro.joinutil.SnailAnySDKMain");
			MainActivity.IS_ANYSDK = true;

		} catch (Exception e) {
			MainActivity.IS_ANYSDK = false;

		}

		if (MainActivity.IS_ANYSDK) {
			SnailAnySDKUser.getInstance().callAppAttachBaseContextFunction(this);
		}
	}
}
