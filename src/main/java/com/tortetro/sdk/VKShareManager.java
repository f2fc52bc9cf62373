package com.tortetro.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

/** Shares to VK through VK's web share page, as there is no VK SDK in the build. */
public class VKShareManager {

    public void onVKShare(Activity activity, String title, String content, String imgURL,
                          String contentLink) {
        if (TextUtils.isEmpty(contentLink)) {
            onVKShareResult("0");
            return;
        }
        Uri uri = Uri.parse("https://vk.com/share.php").buildUpon()
                .appendQueryParameter("url", contentLink)
                .appendQueryParameter("title", title)
                .appendQueryParameter("description", content)
                .appendQueryParameter("image", imgURL)
                .build();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            onVKShareResult("1");
        } catch (ActivityNotFoundException e) {
            onVKShareResult("0");
        }
    }

    // Reports the share result to the game's main activity via reflection, as TwitterShareUtil does
    public static void onVKShareResult(String ret) {
        Log.v("appStore", "vkShare==" + ret);
        try {
            Class<?> cl = Class.forName("com.tortetro.anysdk.MainActivity");
            Method method = cl.getMethod("vkShareResultCallBack", String.class);
            method.invoke(null, ret);
        } catch (Exception e) {
            Log.e("appStore", "vkShare callback failed", e);
        }
    }
}
