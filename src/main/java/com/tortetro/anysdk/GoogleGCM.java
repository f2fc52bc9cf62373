/*
 * Registers the device for Google Cloud Messaging on a background task and saves the resulting ID
 * in the googlePush preferences. startGCM, called with a foreground activity, checks Play Services
 * and then starts a loop that calls register until an ID arrives or setStopGCM(true) ends it.
 * regid and stopGCM are shared between that task and UI-thread callers. s_cls records the activity
 * that GCMIntentService opens when its notification is tapped.
 */
package com.tortetro.anysdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GoogleGCM {

    private final String TAG = "Google GCM";

    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Request code for the Play Services error dialog; the activity receives the dialog's result
     * under this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private GoogleCloudMessaging gcm;
    /**
     * Written by the background task and read by callers on other threads, hence volatile; it
     * stays empty until registration succeeds.
     */
    private volatile String regid = "";

    private volatile boolean stopGCM = false;

    private static GoogleGCM staInst = null;
    static Class<?> s_cls = null;

    public GoogleGCM() {

    }

    /**
     * Lazily creates one shared instance on the first call.
     */
    public static GoogleGCM getInstance() {
        if (staInst == null)
            staInst = new GoogleGCM();
        return staInst;
    }

    public void startGCM(Activity activity, String SENDER_ID, Class<?> cls){
        if (checkPlayServices(activity)) {
            gcm = GoogleCloudMessaging.getInstance(activity);
            registerInBackground(activity, SENDER_ID);

        }
        // Set even when Play Services are missing, so notifications still know which activity to
        // open.
        s_cls = cls;
    }

    public void setStopGCM(boolean stopGCM){
        this.stopGCM = stopGCM;
    }

    private boolean checkPlayServices(Activity activity) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        // Any non-success code returns false, so registration is skipped; a recoverable one also
        // shows the Play Services dialog first.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    public String getRegistrationId(Activity activity) {
        Log.d(TAG, "regid:" + regid);
        return regid;
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Zero marks a version that could not be read.
            return 0;
        }
    }

    private SharedPreferences getGCMPreferences(Activity activity) {
        return activity.getSharedPreferences("googlePush",
                Context.MODE_PRIVATE);
    }

    @SuppressLint("NewApi")
	private void registerInBackground(final Activity activity, final String SENDER_ID) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(activity);

                    }
                    // Each pass with an empty regid calls register and waits 500 ms; a non-empty
                    // ID sets stopGCM and ends the loop. setStopGCM(true) from outside also ends
                    // it, and then the empty regid is stored. An IOException from register leaves
                    // the loop with no retry and no store.
                    while (!stopGCM){
                        if(regid.isEmpty())
                        {
                            regid = gcm.register(SENDER_ID);
                            Thread.sleep(500L);

                            if(!regid.isEmpty())
                            {
                                stopGCM = true;
                            }
                        }
                    }



                    msg = "Device registered, registration ID = " + regid;


                    storeRegistrationId(activity, regid);
                    Log.d(TAG,msg);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // On InterruptedException msg is still empty, so onPostExecute logs an empty line.
                return msg;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                Log.d(TAG,o.toString());
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }
        }.execute(null, null, null);
    }

    private void storeRegistrationId(Activity activity, String regId) {
        final SharedPreferences prefs = getGCMPreferences(activity);
        int appVersion = getAppVersion(activity);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously, which is acceptable here since this runs on the background
        // task.
        editor.commit();
    }

}
