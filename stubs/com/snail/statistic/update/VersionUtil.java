/*
 * Stand-in for the com.snail SDK's update check (com.snail.statistic.update.VersionUtil); the SDK
 * and its update server can't be had here. It asks the address it is given about this app's
 * version and hands the server's answer, or the error, to the callback as text.
 */
package com.snail.statistic.update;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.snail.SnailCallListener;
import com.snail.util.HttpUtil;
import com.tortetro.anysdk.CallBackFun;

import java.util.LinkedHashMap;
import java.util.Map;

public class VersionUtil {

	/** POSTs the app's package, versionCode and versionName to url; the answer goes to callBack. */
	public static void checkUpdate(Activity activity, String url, final CallBackFun callBack) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("package", activity.getPackageName());
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			params.put("versionCode", String.valueOf(info.versionCode));
			params.put("versionName", info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			callBack.callBack("error:" + e.getMessage());
			return;
		}
		HttpUtil.post(url, params, new SnailCallListener() {
			public void onCallBack(String result) {
				callBack.callBack(result);
			}
		});
	}
}
