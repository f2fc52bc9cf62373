/*
 * Shares text, a link and an image to Twitter through the TwitterUtil library and reports the
 * outcome to the game. onCreate must run first: it sets up the shared TwitterUtil and registers a
 * login callback. onTwitterShare stores the content in static fields. If the user is already
 * logged in, it posts the share dialog to the handler; otherwise it starts authorization, and the
 * login callback later reads the same fields and shares them. onNewIntent hands the browser
 * redirect URI back to the library so authorization can finish, and each share outcome reaches
 * onTwitterShareResult as "1" or "0".
 */
package com.tortetro.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.snail.twitter.util.ConstantValues;
import com.snail.twitter.util.TwitterUtil;

import java.lang.reflect.Method;

public class TwitterShareUtil {
    private static TwitterUtil twitterUtil;
    /**
     * new Handler() binds to the looper of whichever thread first initializes this class, and
     * construction fails if that thread has no looper.
     */
    static Handler handler = new Handler();
    /**
     * These fields are static so the login callback, registered once in onCreate, reads whatever
     * the latest onTwitterShare call stored; a newer call overwrites them before an earlier login
     * completes.
     */
    static private String mContent = null;
    static private String mImgURL = null;
    static private String mContentLink = null;

    /**
     * The holder class defers creating the instance until getInstance is first called, and JVM
     * class initialization makes that creation happen once.
     */
    private static class TwitterShareUtilSelf {
        private static final TwitterShareUtil INSTANCE = new TwitterShareUtil();
    }

    public static TwitterShareUtil getInstance() {
        return TwitterShareUtilSelf.INSTANCE;
    }

    public void onCreate(Activity activity) {
        // Must run before any other method here, since they all dereference twitterUtil.
        twitterUtil = TwitterUtil.getInstance();
        twitterUtil.initKey(activity, "YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET");
        // After a successful login, share the pending content
        twitterUtil.setLoginAuthTwitterCallback(new TwitterUtil.LoginAuthTwitterCallback() {

            @Override
            public void LoginOnPostExecute(String userName) {
                twitterUtil.linkImageDialog(mContent, mContentLink, mImgURL,
                        new TwitterUtil.ShareTwitterCallback() {

                            @Override
                            public void twitterSuccess(Boolean result,
                                                       twitter4j.Status status) {
                                // Only a true result reports success; a false result produces no
                                // callback at all.
                                if (result) {
                                    onTwitterShareResult("1");
                                }

                            }

                            @Override
                            public void twitterFailed(String error) {
                                onTwitterShareResult("0");
                            }
                        });
            }

            // A failed authorization reports nothing, so the game receives no share result in that
            // case.
            @Override
            public void AuthOnPostExecuteFailed() {

            }
        });
    }
    public void setTokenAndSecret(String token,String secret){
        twitterUtil.setTokenAndSecret(token,secret);
    }

    public static void onTwitterShare(String content, String imgURL,
                                      String contentLink) {
        mContent = content;
        mImgURL = imgURL;
        mContentLink = contentLink;
        if (twitterUtil.isLogged()) {
            // Posting runs the dialog on the handler's thread regardless of which thread called
            // onTwitterShare.
            handler.post(new Runnable() {
                public void run() {
                    Log.v("appstore", "vkShareResultCallBack");
                    twitterUtil.linkImageDialog(mContent, mContentLink, mImgURL,
                            new TwitterUtil.ShareTwitterCallback() {

                                @Override
                                public void twitterSuccess(Boolean result,
                                                           twitter4j.Status status) {
                                    if (result) {
                                        onTwitterShareResult("1");
                                    }

                                }

                                @Override
                                public void twitterFailed(String error) {
                                    onTwitterShareResult("0");
                                }
                            });
                }
            });
        } else {
            // The content stays stored, and the login callback shares it once authorization
            // succeeds.
            twitterUtil.authAndLogin();
        }
    }

    public void onNewIntent(Intent intent) {
        Uri uri = intent.getData();

        // Any non-null URI except one exactly equal to the callback URL is passed to resume;
        // intents with no data are ignored.
        if (!(uri == null) && !(uri.equals(Uri.parse(ConstantValues.TWITTER_CALLBACK_URL)))) {

            twitterUtil.resume(uri);
        }
    }


    // Reports the share result to the game's main activity via reflection
    public static void onTwitterShareResult(String ret) {
        Log.v("appStore", "twitterShare==" + ret);
        try {
            // Looked up by name on every call. The target must be a public static method taking
            // one String. A lookup or invoke error is logged and the result dropped.
            Class<?> cl = Class.forName("com.tortetro.anysdk.MainActivity");
            Method method = cl.getMethod("twitterShareResultCallBack",
                    String.class);
            method.invoke(null, ret);
        } catch (Exception e) {
            Log.e("appStore", "twitterShare callback failed", e);
        }
    }
}
