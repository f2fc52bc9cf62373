/*
 * Bridges a Unity game to Android platform services. The game calls this activity's static
 * methods, and results go back to a named Unity object through UnityPlayer.UnitySendMessage.
 * onCreate must run first: it builds the shared PlatformHandler on the Unity activity's main
 * looper, sets IS_ANYSDK by checking whether SnailAnySDKMain loads, reads channel and push
 * settings from manifest meta-data, and starts GCM when a sender id is present. Nearly every
 * static entry point posts a Runnable to that handler, so the work runs on the main thread in call
 * order. Account actions reach the handler as Message codes 1 to 8.
 */
package com.tortetro.anysdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.WindowManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.AppInviteDialog;
import com.snail.SnailApp;
import com.snail.pushservice.SnailPush;
import com.snail.pushservice.TimerNotification;
import com.snail.statistic.log.SnailLog;
import com.snail.statistic.register.RegWebServiceNewClient;
import com.snail.statistic.register.UserDefHttpUtil;
import com.snail.statistic.update.VersionUtil;
import com.snail.util.CatcherInfo;
import com.snail.util.FileUtil;
import com.snail.util.HttpUtil;
import com.snail.util.PhoneUtil;
import com.snail.util.ShareUtil;
import com.snail.util.SnailUtil;
import com.tortetro.joinutil.SnailAnySDKUser;
import com.pelverel.googlebreakpad.GoogleBreadpad;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;

import snail.fb.share.SnailFBShare;

/**
 * Extends UnityPlayerActivity so the Unity player runs inside it. All bridge state is static, so
 * the values one onCreate stores are what every later static call reads, and a later onCreate
 * overwrites them.
 */
public class MainActivity extends UnityPlayerActivity {

	private static final String TAG = "AnySdk";
	/**
	 * Name of the Unity object that receives every callback sent through
	 * UnitySendMessage(GAME_OBJECT, ...). init and setGameObject replace it only with a non-null,
	 * non-empty name, so passing "" keeps the previous one.
	 */
	public static String GAME_OBJECT = "MessageName";
	/**
	 * Set by init. When it is 1, init and setDebugModel also reach PlatformHandler as messages 1
	 * and 8. Any other value makes init report InitFinished directly, and setDebugModel then only
	 * touches the register client.
	 */
	public static int SDK_TYPE = 0;
	/**
	 * Starts true and is recomputed in onCreate. It gates the Facebook setup, the lifecycle
	 * forwarding, the activity-result forwarding and collectSubmitLogin.
	 */
	public static boolean IS_ANYSDK = true;
	/**
	 * Null until onCreate assigns it. In most static methods the post sits outside the try, so
	 * calling one of them before onCreate throws NullPointerException back to the caller.
	 */
	public static PlatformHandler handler = null;
	/**
	 * These three are filled from manifest meta-data in onCreate. Bundle.getString returns null
	 * for an absent key, so after onCreate the getters below can return null instead of these
	 * initial values.
	 */
	private static String channelUniqueName = "";
	private static String channelAddressId = "";
	private static String channelAnySDK = "NONE_CHANNEL";

	// gcm
	private static String overSeaChannelID = "-1";
	/**
	 * GCM sender id from meta-data. When it is non-null, onCreate starts GCM, and getPhoneDeviceID
	 * reports the Google registration id instead of the device id.
	 */
	private static String sendId = null;

	/**
	 * Holds the dialog from the latest showNotice so dismissNotice can close it. Both touch it
	 * only inside handler Runnables, so only from the main thread.
	 */
	private static Dialog webDialog = null;

	/**
	 * Text form of the media_id meta-data, used only in the log lines of resume, pause and event.
	 * Bundle.getInt returns 0 for an absent key, so a manifest without media_id gives "0". It
	 * stays "-1" only if the metadata read throws before reaching it.
	 */
	private static String mediaID = "-1";

	/**
	 * One register client shared by initRegisterServerAddress, setDebugModel and every register
	 * call, so all of them act on the same object.
	 */
	static RegWebServiceNewClient regwebservice = new RegWebServiceNewClient();

	/**
	 * Created with the activity. It is handed to initFB and facebookInviteFriend and fed by
	 * onActivityResult, which is the path by which Facebook dialog results reach their callbacks.
	 */
	private CallbackManager callManager = CallbackManager.Factory.create();

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG,
				"======================================   before onCreate  =========================================");
		SnailApp.setContext(this.getBaseContext());
		if (this.getApplicationContext() == null) {
			Log.v("getApplicationContext", "getApplicationContext");
		}
		try {
			// Keeps the screen from turning off while this activity's window is shown.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// These null checks only log. Construction of the handler below still goes ahead
			// whatever they find.
			if (UnityPlayer.currentActivity == null) {
				Log.d(TAG, "currentActivity is null");

			} else if (UnityPlayer.currentActivity.getMainLooper() == null) {
				Log.d(TAG, "currentActivity MainLooper is null");
			}
			// Binding the handler to the main looper means every Runnable posted by the static
			// methods runs on the main thread, one at a time, in the order it was posted.
			handler = new PlatformHandler(UnityPlayer.currentActivity,
					UnityPlayer.currentActivity.getMainLooper());
		} catch (Exception e) {
			Log.e(TAG, "onCreate error ", e);
			handler = new PlatformHandler(UnityPlayer.currentActivity,
					UnityPlayer.currentActivity.getMainLooper());
		}
		try {
			// Loading the class by name is the test for the channel SDK. If it is absent,
			// Class.forName throws, IS_ANYSDK becomes false, and the Facebook setup, the SDK hooks
			// here and the lifecycle forwarding are all skipped.
			Class.forName("com.tortetro.joinutil.SnailAnySDKMain");
			IS_ANYSDK = true;
		} catch (Exception e) {
			Log.d(TAG, "com.tortetro.joinutil.SnailAnySDKMain not found");
			IS_ANYSDK = false;
		}
		if (IS_ANYSDK) {

			Log.v("appstore", "SnailFBShare/initFB|Start");
			// These share callbacks only log. The outcome of a share dialog arrives through
			// callManager once onActivityResult passes the result on.
			SnailFBShare.initFB(UnityPlayer.currentActivity, callManager,
					new FacebookCallback<Sharer.Result>() {
						@Override
						public void onSuccess(Sharer.Result result) {
							Log.d("TAG", " onSuccess " + result);
						}

						@Override
						public void onError(FacebookException error) {
							Log.d("TAG", " onError " + error);
						}

						@Override
						public void onCancel() {
							Log.d("TAG", " onCancel ");

						}
					});
			Log.v("appstore", "SnailFBShare/initFB|End");
			// Gives the channel SDK its onCreate hook, matching the start, resume, pause, stop and
			// destroy hooks further down.
			SnailAnySDKUser.getInstance().callOnCreateFunction(
					UnityPlayer.currentActivity);
		}
		try {
			// GET_META_DATA is needed for ai.metaData to be filled. If the application declares no
			// meta-data, metaData is null, the first getInt throws, and every field keeps its
			// initial value.
			Context context = getApplicationContext();
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Example: media_id set to 12 in the manifest gives mediaID "12", and with no media_id
			// it becomes "0".
			mediaID = String.valueOf(ai.metaData.getInt("media_id"));
			channelUniqueName = ai.metaData.getString("SNAIL_CHANNEL_NAME");
			channelAddressId = ai.metaData.getString("SNAIL_ADDRESS_ID");
			channelAnySDK = ai.metaData.getString("CHANNEL_ANYSDK");
			sendId = ai.metaData.getString("OVERSEA_GOOGLE_GCM_SENDID");
			// This read is last on purpose: a missing SNAIL_CHANNEL_ID throws on toString and
			// leaves overSeaChannelID "-1", but the values read above are already stored. An
			// exception anywhere in this block skips the reads after it.
			overSeaChannelID = ai.metaData.get("SNAIL_CHANNEL_ID").toString();
		} catch (Exception e) {
			Log.e(TAG, "onCreate error ", e);
		}

		// GCM starts only when OVERSEA_GOOGLE_GCM_SENDID was read. A throw earlier in the metadata
		// block leaves sendId null, so GCM stays off in that case too.
		if (sendId != null) {
			startGoogleGCMService(sendId);
		}
		Log.d(TAG,
				"======================================   end onCreate  =========================================");
	}

	/**
	 * down, move and up only write two log lines. x and y are not used.
	 */
	public static void down(final float x, final float y) {
		Log.d(TAG,
				"======================================   before down  =========================================");
		Log.d(TAG,
				"======================================   after down  =========================================");
	}

	public static void move(final float x, final float y) {
		Log.d(TAG,
				"======================================   before move  =========================================");
		Log.d(TAG,
				"======================================   after move  =========================================");
	}

	public static void up(final float x, final float y) {
		Log.d(TAG,
				"======================================   before up  =========================================");
		Log.d(TAG,
				"======================================   after up  =========================================");
	}

	/**
	 * Returns true without adding any items, so the options menu has no entries.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	public static String getChannelUniqueName() {
		return channelUniqueName;
	}

	public static String getChannelAdressId() {
		return channelAddressId;
	}

	public static String getChannelAnySDK() {
		return channelAnySDK;
	}

	/** 对应到各个平台的初始化 **/
	public static void init(final String gameObject, final int screenOrientation,
			final boolean isDebug, final int sdkType) {

		// The name is replaced only when it is neither null nor "". Both values are stored on the
		// calling thread before anything is posted.
		if (null != gameObject && !"".equals(gameObject)) {
			GAME_OBJECT = gameObject;
		}

		SDK_TYPE = sdkType;

		Log.d(TAG,
				"======================================   before init  =========================================");
		try {
			// Registers the HttpListener instance named "error" with SnailApp. It is posted, so
			// this runs on the main thread.
			handler.post(new Runnable() {
				public void run() {
					try {
						SnailApp.setCallListener(HttpListener
								.getInstance("error"));
					} catch (Exception e) {
						Log.e(TAG, "init error ", e);
					}
				}
			});
			// With SDK_TYPE 1, initialisation goes to PlatformHandler as message 1 carrying
			// orientation and debugMode. It is posted after the listener Runnable, so the listener
			// is already set when the message is handled.
			if (SDK_TYPE == 1) {
				handler.post(new Runnable() {
					public void run() {
						try {
							Message msg = Message.obtain();
							msg.what = 1;
							Bundle b = new Bundle();
							b.putInt("orientation", screenOrientation);
							b.putBoolean("debugMode", isDebug);
							msg.setData(b);
							// handleMessage is called directly rather than through sendMessage.
							// The Runnable already runs on the handler's looper, so the message is
							// handled now, inside this try, without being queued a second time.
							// login, logout, pay, createOrder, switchAccount and setDebugModel use
							// the same pattern.
							handler.handleMessage(msg);
						} catch (Exception e) {
							Log.e(TAG, "init error ", e);
						}
					}
				});
			} else {
				// Any other SDK_TYPE reports InitFinished with "successed" at once, on the calling
				// thread rather than through the handler. It can therefore run before the listener
				// Runnable posted above.
				HttpListener.callback("InitFinished", new Object[] { "successed" });
			}
		} catch (Exception e) {
			Log.e(TAG, "init error ", e);
		}
		Log.d(TAG,
				"======================================   after init  =========================================");
	}

	/**
	 * Same rule as init: a null or empty name leaves GAME_OBJECT unchanged.
	 */
	public static void setGameObject(final String gameObject) {
		if (null != gameObject && !"".equals(gameObject)) {
			GAME_OBJECT = gameObject;
		}
	}

	/**
	 * Sends PlatformHandler code 2 with no data. The account codes are: login 2, logout 3, pay 4,
	 * switchAccount 5, hasSwitchAccount 6, createOrder 7. Any result comes from PlatformHandler,
	 * not from this method.
	 */
	public static void login() {
		Log.d(TAG,
				"======================================   before login  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					Message msg = Message.obtain();
					msg.what = 2;
					handler.handleMessage(msg);
				} catch (Exception e) {
					Log.e(TAG, "login error ", e);
				}
			}
		});
		Log.d(TAG,
				"======================================   after login  =========================================");
	}

	/**
	 * Code 3 with no Bundle, so PlatformHandler has only msg.what to go on.
	 */
	public static void logout() {
		Log.d(TAG,
				"======================================   before logout  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					Message msg = Message.obtain();
					msg.what = 3;
					handler.handleMessage(msg);
				} catch (Exception e) {
					Log.e(TAG, "logout error ", e);
				}
			}
		});
		Log.d(TAG,
				"======================================   after logout  =========================================");
	}

	/**
	 * All twelve values travel in one Bundle under keys spelled like the parameters. amount and
	 * price are stored as ints and the rest as strings, so PlatformHandler must read the same keys
	 * with the matching types.
	 */
	public static void pay(final String serial, final String productId, final int amount,
			final int price, final String productName, final String desc, final String userId,
			final String fontURL, final String backURL, final String token, final String channelOrder, final String signature) {
		Log.d(TAG,
				"======================================   before pay  =========================================");

		handler.post(new Runnable() {
			public void run() {
				try {
					Message msg = Message.obtain();
					msg.what = 4;
					Bundle b = new Bundle();
					b.putString("serial", serial);
					b.putString("productId", productId);
					b.putInt("amount", amount);
					b.putInt("price", price);
					b.putString("productName", productName);
					b.putString("desc", desc);
					b.putString("userId", userId);
					b.putString("fontURL", fontURL);
					b.putString("backURL", backURL);
					b.putString("token", token);
					b.putString("channelOrder", channelOrder);
					b.putString("signature", signature);
					msg.setData(b);
					handler.handleMessage(msg);
				} catch (Exception e) {
					Log.e(TAG, "pay error ", e);
				}
			}
		});

		Log.d(TAG,
				"======================================   after pay  =========================================");
	}

	/**
	 * Calls the SDK exit hook directly instead of using a PlatformHandler code. onBackPressed
	 * calls the same hook, there with this activity as the argument.
	 */
	public static void callExitGame() {
		Log.d(TAG,
				"======================================   before callExitGame  =========================================");

		handler.post(new Runnable() {
			public void run() {
				try {
					SnailAnySDKUser.getInstance().callExitGameFunction(
							UnityPlayer.currentActivity);
				} catch (Exception e) {
					Log.e(TAG, "createOrder error ", e);
				}
			}
		});

		Log.d(TAG,
				"======================================   after callExitGame  =========================================");
	}

	/**
	 * Code 7. The Bundle keys keep the parameter spellings, including strServrID, so the reader
	 * must use exactly those strings.
	 */
	public static void createOrder(final String strGameID, final String strServrID,
			final String strAccountID, final String extra) {
		Log.d(TAG,
				"======================================   before createOrder  =========================================");

		handler.post(new Runnable() {
			public void run() {
				try {
					Message msg = Message.obtain();
					msg.what = 7;
					Bundle b = new Bundle();
					b.putString("strGameID", strGameID);
					b.putString("strServrID", strServrID);
					b.putString("strAccountID", strAccountID);
					b.putString("extra", extra);
					msg.setData(b);
					handler.handleMessage(msg);
				} catch (Exception e) {
					Log.e(TAG, "createOrder error ", e);
				}
			}
		});

		Log.d(TAG,
				"======================================   after createOrder  =========================================");
	}

	/**
	 * Code 6 with no data. Whether switching is supported is decided and reported by
	 * PlatformHandler.
	 */
	public static void hasSwitchAccount() {
		Log.d(TAG,
				"======================================   before hasSwitchAccount  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					Message msg = Message.obtain();
					msg.what = 6;
					handler.handleMessage(msg);
				} catch (Exception e) {
					Log.e(TAG, "hasSwitchAccount error ", e);
				}
			}
		});
		Log.d(TAG,
				"======================================   after hasSwitchAccount  =========================================");
	}

	/**
	 * Code 5 with no data. The switch itself happens in PlatformHandler.
	 */
	public static void switchAccount() {
		Log.d(TAG,
				"======================================   before switchAccount  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					Message msg = Message.obtain();
					msg.what = 5;
					handler.handleMessage(msg);
				} catch (Exception e) {
					Log.e(TAG, "switchAccount error ", e);
				}
			}
		});
		Log.d(TAG,
				"======================================   after switchAccount  =========================================");
	}

	/**
	 * Test dialog. It is shown through runOnUiThread rather than the handler. Both buttons report
	 * to the fixed object "Main Camera" through OnprintMessage, not to GAME_OBJECT.
	 * setCancelable(false) leaves the two buttons as the only way to close it.
	 */
	public static void printLog() {
		Log.e("TAG", "Unity 测试打印Log");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			public void run() {
				Builder dialog = new AlertDialog.Builder(UnityPlayer.currentActivity);
				dialog.setTitle("Test Dialog");
				dialog.setMessage(" I have a Dialog ");
				dialog.setCancelable(false);
				dialog.setPositiveButton("confirm", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						UnityPlayer.UnitySendMessage("Main Camera", "OnprintMessage",
								"I press confirm key");

					}
				});
				dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						UnityPlayer.UnitySendMessage("Main Camera", "OnprintMessage",
								"I press cancel key");

					}
				});
				dialog.show();
			}
		});
		Log.e("TAG", "Unity Log end ");
	}

	/***
	 * 检查自身更新
	 ****/
	public static void checkUpdate(final String url) {
		Log.d(TAG,
				"======================================   before checkUpdate  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// The value VersionUtil passes to the callback is cast to String before it is
					// sent to OncheckUpdateCallback, so a value of any other type throws
					// ClassCastException there.
					VersionUtil.checkUpdate(UnityPlayer.currentActivity, url,
							new CallBackFun() {
								public void callBack(Object object) {
									UnityPlayer.UnitySendMessage(GAME_OBJECT,
											"OncheckUpdateCallback", (String) object);
								}
							});
				} catch (Exception e) {
					Log.e("TAG", "checkUpdate Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after checkUpdate  =========================================");
	}

	public static void StartPushService(final String ApiKey, final String Host, final String Port) {
		Log.d(TAG,
				"======================================   before StartPushService  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// The three strings go to SnailPush unchanged, on the main thread. A failure
					// only reaches the log; the caller gets no result.
					SnailPush.startPushService(ApiKey, Host, Port);
				} catch (Exception e) {
					Log.e("TAG", "StartPushService Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after StartPushService  =========================================");
	}

	/**
	 * The posted stop call is the counterpart of StartPushService and shares its log labels.
	 */
	public static void StopPushService() {
		Log.d(TAG,
				"======================================   before StartPushService  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					SnailPush.stopPushService();
				} catch (Exception e) {
					Log.e("TAG", "stopPushService Exception " + e.getMessage());
				}
			}
		});

		Log.d(TAG,
				"======================================   after StartPushService  =========================================");
	}
	/**
	 * 上传升級數據
	 */

	public static void upNetWorkState(final String url, final String parmess, final String gameId,
			final String channel, final String version, final String type) {
		Log.d(TAG,
				"======================================   before upNetWorkState  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// The argument order changes here: parmess moves after type in the HttpUtil
					// call. The outcome goes to the HttpListener instance named "upNetWorkState".
					HttpUtil.upUpdateNetWorkState(UnityPlayer.currentActivity, url, gameId, channel,
							version, type, parmess, HttpListener.getInstance("upNetWorkState"));
				} catch (Exception e) {
					Log.e("TAG", "upNetWorkState Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after upNetWorkState  =========================================");
	}

	/**
	 * 上传数据
	 */
	public static void kartunState(final String url) {
		Log.d(TAG,
				"======================================   before kartunState  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Only the url is sent. The result is reported through the listener named
					// "kartunState".
					HttpUtil.sendkartunToServer(url, HttpListener.getInstance("kartunState"));
				} catch (Exception e) {
					Log.e("TAG", "kartunState Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after kartunState  =========================================");
	}

	/**
	 * 上传文件
	 */
	public static void sendFileToServer(final String fileName, final String id, final String zipSize,
			final String serverAddress) {
		Log.d(TAG,
				"======================================   before sendFileToServer  =========================================");
		// Runs on a new background thread instead of the handler, so the upload does not occupy
		// the main thread. zipSize must parse as a decimal int ("2048" gives 2048). Otherwise
		// NumberFormatException is caught and logged, and no upload is attempted.
		final Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpUtil.sendFileToServer(fileName, id, Integer.parseInt(zipSize),
							serverAddress, HttpListener.getInstance("sendFileToServer"));
				} catch (Exception e) {
					Log.e("TAG", "sendFileToServer Exception " + e.getMessage());
				}
			}
		});
		thread.start();
		Log.d(TAG,
				"======================================   after sendFileToServer  =========================================");
	}

	/**
	 * 数据收集接口
	 **/

	public static void dataCollectionInit(final int gameId, final int serverId,
			final String serverIp, final String account, final String roleName,
			final String channelId, final String url, final String resolution) {
		Log.d(TAG,
				"======================================   before dstaCollectionInit  =========================================");
		// Passes all eight values to SnailLog at once. Each collect method that follows, except
		// collectSubmitLogin, forwards its own arguments to SnailLog together with the Unity
		// activity.
		handler.post(new Runnable() {
			public void run() {
				try {
					SnailLog.dataCollectionInit(gameId, serverId, serverIp, account, roleName, channelId, url, resolution);
				} catch (Exception e) {
					Log.e("TAG", "dataCollectionInit Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after dstaCollectionInit  =========================================");
	}

	public static void collectLogin(final boolean isSuccess, final int actTime) {
		Log.d(TAG,
				"======================================   before collectLogin  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					SnailLog.collectLogin(UnityPlayer.currentActivity, isSuccess, actTime);
				} catch (Exception e) {
					Log.e("TAG", "collectLogin Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after collectLogin  =========================================");
	}

	public static void collectSubmitLogin(final int nRoleLevel, final String strRoleName, final String strRoleId,
			final String strServrID, final String strServrName, final String strAccountId) {
		Log.d(TAG,
				"======================================   before collectSubmitLogin  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Unlike the other collect calls, this one goes to SnailAnySDKUser, and only
					// when IS_ANYSDK is true. Otherwise the Runnable does nothing.
					if (IS_ANYSDK) {
						SnailAnySDKUser.getInstance().callSubmitLoginFunction(nRoleLevel, strRoleName, strRoleId, strServrID, strServrName, strAccountId);
					}
				} catch (Exception e) {
					Log.e("TAG", "collectSubmitLogin Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after collectSubmitLogin  =========================================");
	}

	public static void collectCreateRole(final int actTime) {
		Log.d(TAG,
				"======================================   before collectCreateRole  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// actTime is passed to SnailLog unchanged. This method does no timing of its
					// own.
					SnailLog.collectCreateRole(UnityPlayer.currentActivity, actTime);
				} catch (Exception e) {
					Log.e("TAG", "collectCreateRole Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after collectCreateRole  =========================================");
	}

	public static void collectActivation() {
		Log.d(TAG,
				"======================================   before collectActivation  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					SnailLog.collectActivation(UnityPlayer.currentActivity);
				} catch (Exception e) {
					Log.e("TAG", "collectActivation Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after collectActivation  =========================================");
	}

	public static void collectLoadResource(final boolean isSuccess) {
		Log.d(TAG,
				"======================================   before collectLoadResource  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					SnailLog.collectLoadResource(UnityPlayer.currentActivity, isSuccess);
				} catch (Exception e) {
					Log.e("TAG", "collectLoadResource Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after collectLoadResource  =========================================");
	}

	public static void collectLoginAgain(final boolean isSuccess) {
		Log.d(TAG,
				"======================================   before collectLoginAgain  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					SnailLog.collectLoginAgain(UnityPlayer.currentActivity, isSuccess);
				} catch (Exception e) {
					Log.e("TAG", "collectLoginAgain Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after collectLoginAgain  =========================================");
	}

	public static void collectStart() {
		Log.d(TAG,
				"======================================   before collectStart  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					SnailLog.collectStart(UnityPlayer.currentActivity);
				} catch (Exception e) {
					Log.e("TAG", "collectStart Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after collectStart  =========================================");
	}

	public static void collectOffLine(final int actTime, final int putTime) {
		Log.d(TAG,
				"======================================   before collectOffLine  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// actTime and putTime pass through unchanged in this method and in
					// collectLogout.
					SnailLog.collectOffLine(UnityPlayer.currentActivity, actTime, putTime);
				} catch (Exception e) {
					Log.e("TAG", "collectOffLine Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after collectOffLine  =========================================");
	}

	public static void collectLogout(final int actTime, final int putTime) {
		Log.d(TAG,
				"======================================   before collectLogout  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					SnailLog.collectLogout(UnityPlayer.currentActivity, actTime, putTime);
				} catch (Exception e) {
					Log.e("TAG", "collectLogout Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after collectLogout  =========================================");
	}

	public static void collectCustomEvent(final int eventID, final int actTime,
			final String content) {
		Log.d(TAG,
				"======================================   before collectCustomEvent  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// eventID, actTime and content go to SnailLog as given; no value is checked
					// here.
					SnailLog.collectCustomEvent(UnityPlayer.currentActivity, eventID, actTime,
							content);
				} catch (Exception e) {
					Log.e("TAG", "collectCustomEvent Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after collectCustomEvent  =========================================");
	}

	public static void resume(final String channelID, final String account, final String gameID,
			final String resolution) {
		Log.d(TAG,
				"======================================   before resume  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Choosing the channel: a package name containing "chosen.snail" always uses
					// overSeaChannelID. Otherwise the caller's channelID is used only while
					// overSeaChannelID is still "-1". Example: with SNAIL_CHANNEL_ID 123 in the
					// manifest, overSeaChannelID is "123" and a passed channelID "7" is ignored.
					// With that key absent it stays "-1" and "7" is sent.
					if (UnityPlayer.currentActivity.getPackageName().contains("chosen.snail")) {
						Log.d(TAG,
								"======================================  resume chosen.snail  ========================================= mediaID = "
										+ mediaID);
						UserDefHttpUtil.resume(UnityPlayer.currentActivity, overSeaChannelID,
								account, gameID, resolution);
					} else if (overSeaChannelID.equals("-1")) {
						UserDefHttpUtil.resume(UnityPlayer.currentActivity, channelID, account,
								gameID, resolution);
					} else {
						UserDefHttpUtil.resume(UnityPlayer.currentActivity, overSeaChannelID,
								account, gameID, resolution);
					}
				} catch (Exception e) {
					Log.e("TAG", "resume Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after resume  =========================================");
	}

	public static void pause(final String channelID, final String account, final String gameID,
			final String resolution) {
		Log.d(TAG,
				"======================================   before pause  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {

					// Same channel choice as resume.
					if (UnityPlayer.currentActivity.getPackageName().contains("chosen.snail")) {
						Log.d(TAG,
								"======================================  pause chosen.snail  ========================================= mediaID = "
										+ mediaID);
						UserDefHttpUtil.pause(UnityPlayer.currentActivity, overSeaChannelID,
								account, gameID, resolution);
					} else if (overSeaChannelID.equals("-1")) {
						UserDefHttpUtil.pause(UnityPlayer.currentActivity, channelID, account,
								gameID, resolution);
					} else {
						UserDefHttpUtil.pause(UnityPlayer.currentActivity, overSeaChannelID,
								account, gameID, resolution);
					}
				} catch (Exception e) {
					Log.e("TAG", "pause Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after pause  =========================================");
	}

	public static void event(final String eventID, final String channelID, final String account,
			final String gameID, final String resolution, final String isJailBreak) {
		Log.d(TAG,
				"======================================   before event  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Same channel choice as resume. eventID and isJailBreak are passed through
					// unchanged in every branch.
					if (UnityPlayer.currentActivity.getPackageName().contains(
							"chosen.snail")) {
						Log.d(TAG,
								"======================================  event chosen.snail  ========================================= mediaID = "
										+ mediaID);
						UserDefHttpUtil.event(UnityPlayer.currentActivity, eventID,
								overSeaChannelID, account, gameID, resolution, isJailBreak);
					} else if (overSeaChannelID.equals("-1")) {
						UserDefHttpUtil.event(UnityPlayer.currentActivity, eventID, channelID,
								account, gameID, resolution, isJailBreak);
					} else {
						UserDefHttpUtil.event(UnityPlayer.currentActivity, eventID,
								overSeaChannelID, account, gameID, resolution, isJailBreak);
					}
				} catch (Exception e) {
					Log.e("TAG", "event Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after event  =========================================");
	}

	/**
	 * 调用客服
	 */
	public static void callTheCustomService(final String tel) {

		Log.d(TAG,
				"======================================   before callTheCustomService  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// tel goes to SnailUtil.ActionCall unchanged. Any failure is only logged.
					SnailUtil.ActionCall(UnityPlayer.currentActivity, tel);
				} catch (Exception e) {
					Log.e("TAG", "ActionCall Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after callTheCustomService  =========================================");
	}

	/**
	 * 获取网络状态
	 */
	public static void callIsNetworkAvailable() {
		Log.d(TAG,
				"======================================   before callIsNetworkAvailable  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Unity receives the boolean as the text "true" or "false".
					boolean result = SnailUtil.isNetworkAvailable();
					UnityPlayer.UnitySendMessage(GAME_OBJECT, "OncallIsNetworkAvailableCallback",
							String.valueOf(result));
				} catch (Exception e) {
					Log.e(TAG, "ActionCall Exception " + e.getMessage());
				}
			}
		});

		Log.d(TAG,
				"======================================   after callIsNetworkAvailable  =========================================");
	}

	/**
	 * 初始化注册地址
	 */
	public static void initRegisterServerAddress(final String address) {
		Log.d(TAG,
				"======================================   before initRegisterServerAddress  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Stores the address on the shared register client, so every later register
					// call on it uses the same object.
					regwebservice.initRegisterServerAddress(address);
				} catch (Exception e) {
					Log.e(TAG, "initRegisterServerAddress Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after initRegisterServerAddress  =========================================");
	}

	/**
	 * 注册接口设置debug模式
	 */

	public static void setDebugModel(final boolean isDebug) {
		Log.d(TAG,
				"======================================   before setDebugModel  ========================================="
						+ isDebug);
		handler.post(new Runnable() {
			public void run() {
				try {
					// The register client always gets the flag. PlatformHandler gets it as message
					// 8 only when SDK_TYPE is 1, so calling this before init, while SDK_TYPE is
					// still 0, skips the platform side.
					regwebservice.setDebugModel(isDebug);

					if (SDK_TYPE == 1) {
						Message msg = Message.obtain();
						msg.what = 8;
						Bundle b = new Bundle();
						b.putBoolean("debugMode", isDebug);
						msg.setData(b);
						handler.handleMessage(msg);
					}
				} catch (Exception e) {
					Log.e(TAG, "init error ", e);
				}
			}
		});

		Log.d(TAG,
				"======================================   after setDebugModel  =========================================");
	}

	/**
	 * common register
	 */
	public static void commonRegister(final String mobile, final String password,
			final String accessID, final String accessPassword, final String accessType,
			final String accessSeed, final String gameId, final String channelId,
			final String mobileNo) {
		Log.d(TAG,
				"======================================   before commonRegister  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Each register call runs on the main thread and passes a listener obtained
					// with its own name as the tag, "commonRegister" here. The result is reported
					// through that listener, not returned.
					regwebservice.commonRegister(UnityPlayer.currentActivity, mobile, password,
							accessID, accessPassword, accessType, accessSeed, gameId, channelId,
							mobileNo, HttpListener.getInstance("commonRegister"));
				} catch (Exception e) {
					Log.e(TAG, "commonRegister Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after commonRegister  =========================================");
	}

	/**
	 * commonRegisterNew 注册接口
	 */
	public static void commonRegisterNew(final String mobile, final String password,
			final String accessID, final String accessPassword, final String accessType,
			final String accessSeed, final String gameId, final String channelId,
			final String pid, final String mobileNo) {
		Log.d(TAG,
				"======================================   before commonRegisterNew  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Same as commonRegister, with pid added before mobileNo and the listener tag
					// "commonRegisterNew".
					regwebservice.commonRegisterNew(UnityPlayer.currentActivity, mobile, password,
							accessID, accessPassword, accessType, accessSeed, gameId, channelId,
							pid, mobileNo, HttpListener.getInstance("commonRegisterNew"));
				} catch (Exception e) {
					Log.e(TAG, "commonRegisterNew Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after commonRegisterNew  =========================================");
	}

	/**
	 * mobileRegister 注册接口
	 */
	public static void mobileRegister(final String mobile, final String password,
			final String smsCode, final String accessID, final String accessPassword,
			final String accessType, final String accessSeed, final String gameId,
			final String channelId) {
		Log.d(TAG,
				"======================================   before mobileRegister  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// smsCode goes after password. The listener tag is "mobileRegister".
					regwebservice.mobileRegister(UnityPlayer.currentActivity, mobile, password,
							smsCode, accessID, accessPassword, accessType, accessSeed, gameId,
							channelId, HttpListener.getInstance("mobileRegister"));
				} catch (Exception e) {
					Log.e(TAG, "mobileRegister Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after mobileRegister  =========================================");
	}

	/**
	 * accountActive 接口
	 */
	public static void accountActive(final String accout, final String actKey, final String gameId,
									 final String serverId) {
		Log.d(TAG,
				"======================================   before accountActive  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Unlike most register calls, this one takes no activity. The result goes to
					// the listener tag "accountActive".
					regwebservice.accountActive(accout, actKey, gameId, serverId,
							HttpListener.getInstance("accountActive"));
				} catch (Exception e) {
					Log.e(TAG, "accountActive Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after accountActive  =========================================");
	}

	/*** 发送短信 *****/
	public static void sendSMS(final String mobile) {
		Log.d(TAG,
				"======================================   before sendSMS  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Only the mobile number is sent. The result goes to the listener tag
					// "sendSMS".
					regwebservice.sendSMS(mobile, HttpListener.getInstance("sendSMS"));
				} catch (Exception e) {
					Log.e(TAG, "sendSMS Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after sendSMS  =========================================");
	}

	/***
	 * 一键注册
	 **/
	public static void OneKeyRegisterServlet(final String channelid, final String accessId,
			final String accessPasswd, final String accessType, final String accessKey,
			final String gameId) {
		Log.d(TAG,
				"======================================   before OneKeyRegisterServlet  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Parameter order is kept as given. The result goes to the listener tag
					// "OneKeyRegisterServlet".
					regwebservice.OneKeyRegisterServlet(UnityPlayer.currentActivity, channelid,
							accessId, accessPasswd, accessType, accessKey, gameId,
							HttpListener.getInstance("OneKeyRegisterServlet"));
				} catch (Exception e) {
					Log.e(TAG, "OneKeyRegisterServlet Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after OneKeyRegisterServlet  =========================================");
	}

	/***
	 * 一键注册new 接口
	 **/
	public static void OneKeyRegisterServletNew(final String channelid, final String accessId,
			final String accessPasswd, final String accessType, final String accessKey,
			final String gameId, final String pid) {
		Log.d(TAG,
				"======================================   before OneKeyRegisterServletNew  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// As OneKeyRegisterServlet, with pid appended and its own listener tag.
					regwebservice.OneKeyRegisterServletNew(UnityPlayer.currentActivity, channelid, accessId,
							accessPasswd, accessType, accessKey, gameId, pid, HttpListener.getInstance("OneKeyRegisterServletNew"));
				} catch (Exception e) {
					Log.e(TAG, "OneKeyRegisterServletNew Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after OneKeyRegisterServletNew  =========================================");
	}

	/** 获取渠道名称 **/
	public static void getChannelName() {
		Log.d(TAG,
				"======================================   before getChannelName  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// The name sent is whatever SnailUtil.getAppPackage returns. When it is null,
					// the result is logged and Unity gets no callback at all.
					String channelName = SnailUtil.getAppPackage();
					if (null != channelName) {
						UnityPlayer.UnitySendMessage(GAME_OBJECT, "OngetChannelNameCallback",
								channelName);
					} else {
						Log.e(TAG, "get package Name is null");
					}
				} catch (Exception e) {
					Log.e(TAG, "getChannelName Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after getChannelName  =========================================");
	}

	public static void getDeviceType() {
		Log.d(TAG,
				"======================================   before getDeviceType  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// When the device type is null, no callback is sent, so the Unity side must
					// not wait for one.
					String deviceType = PhoneUtil.getDeviceType();
					if (null != deviceType) {
						UnityPlayer.UnitySendMessage(GAME_OBJECT, "OngetDeviceTypeCallback",
								deviceType);
					} else {
						Log.e(TAG, "get deviceType is null");
					}
				} catch (Exception e) {
					Log.e(TAG, "deviceType Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after getDeviceType  =========================================");
	}

	/****
	 * 获取当前空闲的内存
	 ***/
	public static void getFreeMemorySize() {
		Log.d(TAG,
				"======================================   before getFreeMemorySize  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Sent as the decimal text of the long, so 524288000 arrives as "524288000".
					long freeMemorySize = SnailUtil.getFreeMemorySize();
					UnityPlayer.UnitySendMessage(GAME_OBJECT, "OngetFreeMemorySizeCallback",
							String.valueOf(freeMemorySize));
				} catch (Exception e) {
					Log.e(TAG, "getFreeMemorySize Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after getFreeMemorySize  =========================================");
	}

	/*** 获取当前总运行内存 ***/
	public static void getAllMemorySize() {
		Log.d(TAG,
				"======================================   before getAllMemorySize  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Sent as decimal text, like getFreeMemorySize.
					long allMemorySize = SnailUtil.getTotalMemory();
					UnityPlayer.UnitySendMessage(GAME_OBJECT, "OngetAllMemorySizeCallback",
							String.valueOf(allMemorySize));
				} catch (Exception e) {
					Log.e(TAG, "getAllMemorySize Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after getAllMemorySize  =========================================");
	}

	/*** 获取当前CPU信息 ***/
	public static void getCpuInfo() {
		Log.d(TAG,
				"======================================   before getCpuInfo  =========================================");

		handler.post(new Runnable() {
			public void run() {
				try {

					String curCpuFreq = SnailUtil.getCurCpuFreq();

					String maxCpuFreq = SnailUtil.getMaxCpuFreq();

					String minCpuFreq = SnailUtil.getMinCpuFreq();

					String cpuName = SnailUtil.getCpuName();

					// Builds comma-separated key:value pairs, with null fields turned into empty
					// text. Example: 4 cores, current "1200", max "2000", min null, name "X" gives
					// "NumCores:4,CurCpuFreq:1200,MaxCpuFreq:2000,MinCpuFreq:,CpuName:X".
					StringBuffer buffer = new StringBuffer();
					buffer.append("NumCores:").append(SnailUtil.getNumCores()).append(",");

					buffer.append("CurCpuFreq:")
							.append(curCpuFreq == null ? "" : curCpuFreq).append(",");
					buffer.append("MaxCpuFreq:")
							.append(maxCpuFreq == null ? "" : maxCpuFreq).append(",");
					buffer.append("MinCpuFreq:")
							.append(minCpuFreq == null ? "" : minCpuFreq).append(",");
					buffer.append("CpuName:").append(cpuName == null ? "" : cpuName);
					UnityPlayer.UnitySendMessage(GAME_OBJECT, "OngetCpuInfoCallback",
							buffer.toString());
					Log.d(TAG, "CPU info = " + buffer.toString());
				} catch (Exception e) {
					Log.e(TAG, "getCpuInfo Exception " + e.getMessage());
				}
			}
		});

		Log.d(TAG,
				"======================================   after getCpuInfo  =========================================");
	}

	public static void getAppVersion() {

		Log.d(TAG,
				"======================================   before getAppVersion  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// The version string is sent without a null check, unlike the id getters
					// below.
					String appVersion = SnailUtil.getAppVersion();
					UnityPlayer.UnitySendMessage(GAME_OBJECT, "OngetAppVersionCallback", appVersion);
				} catch (Exception e) {
					Log.e(TAG, "getAppVersion Exception " + e.getMessage());
				}
			}
		});

		Log.d(TAG,
				"======================================   after getAppVersion  =========================================");
	}

	/** 初始化闪退异常上报 **/
	public static void initExceptionCatcher(final String errorUrl, final String upLoadFileUrl,
											final String nativeErrorUrl,
											final String gameId, final String gameName, final String channelName,
											final String roleName, final String account, final String channelID, final boolean openSubmitPhoneNumber,
											final boolean googleBreadpadEnable) {
		Log.d(TAG,
				"======================================   before initExceptionCatcher  ========================================="
						+ googleBreadpadEnable);
		handler.post(new Runnable() {
			public void run() {
				try {
					// The breakpad flag is set first, and all nine CatcherInfo fields are filled
					// before SnailUtil.initExceptionCatcher receives the object, so it gets a
					// fully set instance together with openSubmitPhoneNumber.
					GoogleBreadpad.enable = googleBreadpadEnable;
					CatcherInfo catcherInfo = CatcherInfo.getInstance();
					catcherInfo.setErrorUrl(errorUrl);
					catcherInfo.setUploadFileUrl(upLoadFileUrl);
					catcherInfo.setNativeErrorUrl(nativeErrorUrl);
					catcherInfo.setGameId(gameId);
					catcherInfo.setGameName(gameName);
					catcherInfo.setChannelName(channelName);
					catcherInfo.setRoleName(roleName);
					catcherInfo.setAccount(account);
					catcherInfo.setChannelID(channelID);

					SnailUtil.initExceptionCatcher(UnityPlayer.currentActivity, catcherInfo, openSubmitPhoneNumber);
				} catch (Exception e) {
					Log.e(TAG,
							"initExceptionCatcher Exception " + e.getMessage());
				}
			}
		});

		Log.d(TAG,
				"======================================   after initExceptionCatcher  =========================================");
	}

	// 获取MAC地址
	public static void getMacAddress() {
		Log.d(TAG,
				"======================================   before getMacAddress  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// A null MAC address sends no callback.
					String macAddress = SnailUtil.getMacAddress();
					if (null != macAddress) {
						UnityPlayer.UnitySendMessage(GAME_OBJECT, "OngetMacAddressCallback",
								macAddress);
					}
				} catch (Exception e) {
					Log.e(TAG, "getMacAddress Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after getMacAddress  =========================================");
	}

	/** 获取设备的deviceID **/
	public static void getDeviceID() {
		Log.d(TAG,
				"======================================   before getDeviceID  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// A null device id sends no callback. A non-null one is logged and then sent.
					String deviceId = SnailUtil.getDeviceID();
					if (null != deviceId) {
						Log.v(TAG, "deviceId:" + deviceId);
						UnityPlayer.UnitySendMessage(GAME_OBJECT, "OngetDeviceIDCallback", deviceId);
					}
				} catch (Exception e) {
					Log.e(TAG, "getDeviceID Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after getDeviceID  =========================================");

	}

	/** 获取GCMID **/
	public static void getGcmID() {
		Log.d(TAG,
				"======================================   before getGcmID  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Goes through getPhoneDeviceID, so with a GCM sender id configured the value
					// sent is the Google registration id; otherwise it is the device id.
					String gcmId = getPhoneDeviceID();
					if (null != gcmId) {
						Log.v(TAG, "gcmId:" + gcmId);
						UnityPlayer.UnitySendMessage(GAME_OBJECT, "OngetGcmIDCallback", gcmId);
					}
				} catch (Exception e) {
					Log.e(TAG, "getDeviceID Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after getGcmID  =========================================");

	}

	/** 获取设备特征码 **/
	private static String getPhoneDeviceID() {
		// Starts from SnailUtil's device id and replaces it only when sendId is set. In that case
		// the result comes from GoogleGCM alone.
		String phoneDeviceID = SnailUtil.getDeviceID();
		if (null != sendId) {
			// Google 关联设备号
			phoneDeviceID = getGoogleRegistrationId();
		}
		Log.v("test:", phoneDeviceID);
		return phoneDeviceID;
	}

	/** 安装免商店 **/
	public static void installFreeStore(final String apkName) {
		Log.d("TAG", "====================================== installFreeStore called");
		try {
			// Unlike most entry points, the post itself is wrapped in a try, so a failed post is
			// logged instead of thrown.
			handler.post(new Runnable() {
				public void run() {
					try {
						Log.d("TAG", "enter handler...");
						final Activity activity = UnityPlayer.currentActivity;
						// The callback is sent at once, with an empty string, in any of four
						// cases: the package com.tortetro.cjg is installed, there is no current
						// activity, the model contains "obox", or the model is one isMuchPhone
						// matches.
						if (SnailUtil.isInstalled("com.tortetro.cjg") || null == activity
								|| isObox()
								|| isMuchPhone()) {
							Log.d("TAG", "free store already installed");
							UnityPlayer.UnitySendMessage("SnailPluginsUtils",
									"installFreeStoreCallback", "");
							Log.d("TAG", "callback finished");
						} else {
							Log.d("TAG", "please install free store");
							// run_times counts calls that reach this branch, starting from 0 when
							// nothing is stored. The dialog appears when the count is a multiple
							// of 10. Example: the first call reads 0 and shows it, the next nine
							// read 1 to 9 and show nothing, and the eleventh reads 10 and shows it
							// again.
							int runTimes = ShareUtil.read("run_times", 0);
							if (runTimes % 10 == 0) {
								final Builder dialog = new Builder(activity);
								String dialogMessage = "立刻安装免流量游戏平台“免商店”，即可享受下载，更新，畅玩免流量等特权。";
								dialog.setMessage(dialogMessage);
								dialog.setCancelable(false);
								// Install calls SnailUtil.installApp with apkName and then
								// reports. Cancel reports the same empty string, so the callback
								// does not tell the two apart.
								dialog.setPositiveButton("安装", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										SnailUtil.installApp(activity, apkName);
										UnityPlayer.UnitySendMessage(
												"SnailPluginsUtils",
												"installFreeStoreCallback", "");
									}
								});
								dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										UnityPlayer.UnitySendMessage(
												"SnailPluginsUtils",
												"installFreeStoreCallback", "");
									}
								});
								dialog.show();
								Log.d("TAG", "show install dialog");
							}
							// Incremented and saved on every pass through this branch, whether or
							// not the dialog appeared. On passes with no dialog,
							// installFreeStoreCallback is not sent.
							runTimes++;
							ShareUtil.save("run_times", runTimes);
						}
					} catch (Exception e) {
						Log.e("MainTAG", e.getMessage());
					}
				}
			});
		} catch (Exception e) {
			Log.e("MainTAG", e.getMessage());
		}
	}

	// 测试闪crash
	public static void crash() {
		// Only writes the two log lines.
		Log.d(TAG,
				"======================================   before crash  =========================================");
		Log.d(TAG,
				"======================================   after crash  =========================================");
	}

	public static void crashForNative() {
		Log.d(TAG,
				"======================================   before crashForNative  =========================================");
		handler.post(new Runnable() {
			public void run() {
				// Calls GoogleBreadpad.nativeTestCrash on the main thread, with no try around it.
				GoogleBreadpad.nativeTestCrash();
			}
		});
		Log.d(TAG,
				"======================================   after crashForNative  =========================================");
	}

	/**
	 * 本地通知
	 * 
	 * @param title
	 *            通知标题
	 * @param message
	 *            通知详情
	 * @param type
	 *            通知类型 1- 一次性通知 2 定时通知 3 -每天通知 4 每周通知
	 * @param week
	 *            星期几 仅在type == 4时有效
	 * @param hour
	 *            时 在 type == 1 或 3 或 4 时有效
	 * @param minute
	 *            分
	 */
	public static void localNotification(final String title, final String message, final int type,
										 final int week, final int hour, final int minute) {
		Log.d(TAG,
				"======================================   before localNotification  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// getIdentifier looks up the drawable named "notification" in the app's own
					// package at run time and returns 0 if there is none. The notification content
					// is set on the instance before sendNotification schedules it.
					TimerNotification t = TimerNotification.getInstance(UnityPlayer.currentActivity);
					t.setNotification(UnityPlayer.currentActivity
							.getResources().getIdentifier("notification", "drawable",
									UnityPlayer.currentActivity.getPackageName()), title, message);
					sendNotification(t, type, week, hour, minute);
				} catch (Exception e) {
					Log.e(TAG, "localNotification Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after localNotification  =========================================");
	}

	public static void localLargeNotification(final String title, final String message,
											  final int type, final int week, final int hour, final int minute) {
		Log.d(TAG,
				"======================================   before localLargeNotification  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					TimerNotification t = TimerNotification.getInstance(UnityPlayer.currentActivity);
					// Same as localNotification, plus a second lookup for the drawable
					// "notification_large", in the same package, which becomes the large icon.
					t.setNotification(
							UnityPlayer.currentActivity.getResources().getIdentifier(
									"notification", "drawable",
									UnityPlayer.currentActivity.getPackageName()),
							UnityPlayer.currentActivity.getResources().getIdentifier(
									"notification_large", "drawable",
									UnityPlayer.currentActivity.getPackageName()), title, message);
					sendNotification(t, type, week, hour, minute);
				} catch (Exception e) {
					Log.e(TAG, "localLargeNotification Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after localLargeNotification  =========================================");
	}

	/**
	 * 通过不同的类型发送不同的闹钟通知
	 */
	private static void sendNotification(TimerNotification t, int type, int week, int hour,
										 int minute) {
		// For type 2 only minute is used, as a delay: minute 30 means notifyAfterMinutes(30).
		// Types 1 and 3 ignore week. Any other type falls to default and schedules nothing,
		// although setNotification has already run on the instance.
		switch (type) {
			case 1:
				// 一次性通知
				t.notifyAt(hour, minute);
				break;
			case 2:
				// 定时通知
				t.notifyAfterMinutes(minute);
				break;
			case 3:
				// 每天通知
				t.notifyEverydayAt(hour, minute);
				break;
			case 4:
				// 每周通知
				t.notifyWeeklyAt(week, hour, minute);
				break;
			default:
				break;
		}
	}

	public static void cancelNotification() {
		Log.d(TAG,
				"======================================   before cancelNotification  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Cancels through the instance returned by getInstance for the current
					// activity, the same call the scheduling methods use.
					TimerNotification t = TimerNotification.getInstance(UnityPlayer.currentActivity);
					t.cancelNotification();
				} catch (Exception e) {
					Log.e(TAG, "cancelNotification Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after cancelNotification  =========================================");
	}

	public static void getLifeCycleID() {
		Log.d(TAG,
				"======================================   before getLifeCycleID  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					String deviceId = SnailApp.getLifeCycleID();
					if (null != deviceId) {
						UnityPlayer.UnitySendMessage(GAME_OBJECT, "OngetLifeCycleIDCallback",
								deviceId);
					}
				} catch (Exception e) {
					Log.e(TAG, "getLifeCycleID Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after getLifeCycleID  =========================================");

	}

	public static void changeScene(String sceneId) {
		Log.d(TAG,
				"======================================   before changeScene  =========================================");
		try {
			// Runs on the calling thread rather than through the handler. A failure is only
			// logged.
			SnailUtil.setSceneID(sceneId);
		} catch (Exception e) {
			Log.e(TAG, "changeScene Exception " + e.getMessage());
		}
		Log.d(TAG,
				"======================================   after changeScene  =========================================");
	}

	public static void getBatteryLevel() {
		Log.d(TAG,
				"======================================   before getBatteryLevel  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// The int level is sent as decimal text, so 85 arrives as "85".
					int batteryLevel = SnailUtil.getBatteryLevel();
					UnityPlayer.UnitySendMessage(GAME_OBJECT, "OngetBatteryLevelCallback",
							String.valueOf(batteryLevel));
				} catch (Exception e) {
					Log.e(TAG, "getLifeCycleID Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after getBatteryLevel  =========================================");
	}

	public static void setCopy(final String text) {
		Log.d(TAG,
				"======================================   before setCopy  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// text goes to FileUtil.setCopy unchanged. Nothing is reported back to Unity.
					FileUtil.setCopy(UnityPlayer.currentActivity, text);
				} catch (Exception e) {
					Log.e(TAG, "setCopy Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after setCopy  =========================================");
	}

	public static void getPaste() {
		Log.d(TAG,
				"======================================   before getPaste  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Sends OngetPasteCallback only when FileUtil returns non-null text.
					String text = FileUtil.getPaste(UnityPlayer.currentActivity);
					if (null != text) {
						UnityPlayer.UnitySendMessage(GAME_OBJECT, "OngetPasteCallback", text);
					}
				} catch (Exception e) {
					Log.e(TAG, "getPaste Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after getPaste  =========================================");
	}

	public static void hideKeyBoard() {
		Log.d(TAG,
				"======================================   before hideKeyBoard  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// No arguments and no callback. The work is done by SnailUtil on the main
					// thread.
					SnailUtil.hideKeyBoard();
				} catch (Exception e) {
					Log.e(TAG, "hideKeyBoard Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after hideKeyBoard  =========================================");
	}

	/** 是否是obox **/
	@SuppressLint("DefaultLocale")
	public static boolean isObox() {
		// Case-insensitive substring test: a model "OBOX-2" lowercases to "obox-2" and matches. A
		// null or empty model returns false.
		String model = Build.MODEL;
		return !TextUtils.isEmpty(model) && model.toLowerCase().contains("obox");

	}

	/* 是不是搓啊搓盒子 */
	@SuppressLint("DefaultLocale")
	public static boolean isMuchPhone() {
		String model = Build.MODEL;
		// Same approach for three markers. Example: "W3D-Pro" lowercases to "w3d-pro", contains
		// "w3d", and returns true. "SM-G9" matches none and returns false.
		if (!TextUtils.isEmpty(model)) {
			model = model.toLowerCase();
			if (model.contains("much") || model.contains("w3d")
					|| model.contains("w2m")) {
				return true;
			}
		}
		return false;
	}

	public static void callCreateRoleFunction(final String strRoleName, final String strRoleId,
											  final String strServrName, final String strServrID) {
		Log.d(TAG,
				"======================================   before callCreateRoleFunction  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Forwards to SnailAnySDKUser whatever IS_ANYSDK is, unlike
					// collectSubmitLogin.
					SnailAnySDKUser.getInstance().callCreateRoleFunction(
							UnityPlayer.currentActivity, strRoleName, strRoleId, strServrName, strServrID);
				} catch (Exception e) {
					Log.e(TAG, "callCreateRoleFunction Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after callCreateRoleFunction  =========================================");

	}

	public static void callRoleLevelUpFunction(final int nRoleLevel, final String strServrName, final String strServrID) {
		Log.d(TAG,
				"======================================   before callRoleLevelUpFunction  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// nRoleLevel and both server values reach the SDK unchanged, on the main
					// thread.
					SnailAnySDKUser.getInstance().callRoleLevelUpFunction(
							UnityPlayer.currentActivity, nRoleLevel, strServrName, strServrID);
				} catch (Exception e) {
					Log.e(TAG, "callRoleLevelUpFunction Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after callRoleLevelUpFunction  =========================================");

	}

	public static void StartCheckAcc(final String[] cantInstalls, final String[] cantRuns) {
		Log.d(TAG,
				"======================================   after StartCheckAcc  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// Both arrays go unchanged to SnailUtil.startIllegalAppWatcher with the
					// current activity.
					SnailUtil.startIllegalAppWatcher(UnityPlayer.currentActivity, cantInstalls, cantRuns);
				} catch (Exception e) {
					Log.e(TAG, "callRoleLevelUpFunction Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after StartCheckAcc  =========================================");

	}

	public static void openBrowser(final String url) {
		Log.d(TAG,
				"======================================   before openBrowser  =========================================");
		handler.post(new Runnable() {
			public void run() {
				try {
					// ACTION_VIEW with the parsed url opens whichever installed app handles it. If
					// none does, startActivity throws ActivityNotFoundException, which is caught
					// and logged here.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));  // url为要跳转的网址
					UnityPlayer.currentActivity.startActivity(intent);
				} catch (Exception e) {
					Log.e(TAG, "openBrowser Exception " + e.getMessage());
				}
			}
		});
		Log.d(TAG,
				"======================================   after openBrowser  =========================================");
	}

	@Override
	protected void onStart() {
		// This and each lifecycle method below calls super first, then forwards to the matching
		// SnailAnySDKUser hook only when IS_ANYSDK is true.
		super.onStart();
		Log.d(TAG,
				"======================================   onStart  =========================================");
		if (IS_ANYSDK) {
			SnailAnySDKUser.getInstance().callOnStartFunction();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (IS_ANYSDK) {
			SnailAnySDKUser.getInstance().callOnRestartFunction();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG,
				"======================================   onResume  =========================================");
		if (IS_ANYSDK) {
			Log.d(TAG,
					"======================================   onResume in =========================================");
			SnailAnySDKUser.getInstance().callOnResumeFunction();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG,
				"======================================   onPause  =========================================");

		if (IS_ANYSDK) {
			Log.d(TAG,
					"======================================   onPause in =========================================");
			SnailAnySDKUser.getInstance().callOnPauseFunction();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG,
				"======================================   onDestroy  =========================================");
		if (IS_ANYSDK) {
			SnailAnySDKUser.getInstance().callOnDestoryFunction();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so Back never finishes the activity through the
		// default path. With IS_ANYSDK false, Back does nothing.
		if (IS_ANYSDK) {
			SnailAnySDKUser.getInstance().callExitGameFunction(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult call");
		super.onActivityResult(requestCode, resultCode, data);
		if (IS_ANYSDK) {
			// callManager receives the result before the SDK hook does, which lets the Facebook
			// callbacks registered in onCreate and facebookInviteFriend see it.
			callManager.onActivityResult(requestCode, resultCode, data);
			SnailAnySDKUser.getInstance().callOnActivityResultFunction(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG,
				"======================================   onStop  =========================================");
		if (IS_ANYSDK) {
			Log.d(TAG,
					"======================================   onStop in  =========================================");
			SnailAnySDKUser.getInstance().callOnStopFunction();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent call");
		super.onNewIntent(intent);
		// Forwarded whatever IS_ANYSDK is, unlike the other hooks.
		SnailAnySDKUser.getInstance().callonNewIntentFunction(intent);
	}

	public static void RegisterWechat(String appId) {

	}

	public static void CheckWechat() {

	}

	private static String buildTransaction(final String type) {
		// Example: type "img" at millis 12345 gives "img12345". A null type gives just "12345".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}


	public static void showNotice(final String url, final int offsetX, final int offsetY,
						   final float widthPercent, final float heightPercent) {
		Log.v("appstore", "showNotice");
		handler.post(new Runnable() {
			public void run() {
				Log.v("appstore", "showNotice|showWebPage");
				// The returned dialog is kept in webDialog for dismissNotice. heightPercent is
				// passed ahead of widthPercent, matching the argument order of
				// WebManager.showWebPage.
				webDialog = WebManager.showWebPage(UnityPlayer.currentActivity, url, Gravity.CENTER, offsetX, offsetY, heightPercent, widthPercent);
			}
		});
	}

	public static void dismissNotice() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Reset to null after dismissing, so a second dismissNotice does nothing.
				if (webDialog != null) {
					webDialog.dismiss();
					webDialog = null;
				}
			}
		});
	}

	public static void shareFBLocalImage(final String imagePath) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Only the path is passed. Sharing runs on the main thread, and the outcome goes
				// to the callback given to initFB.
				SnailFBShare.shareLocalImage(imagePath);
			}
		});
	}

	public static void shareFBText(final String title, final String content, final String imageUrl, final String contentUrl) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// All four strings go to SnailFBShare.shareText unchanged.
				SnailFBShare.shareText(title, content, imageUrl, contentUrl);
			}
		});

	}

	/**
	 * An instance method, unlike its neighbours, because it uses this activity's callManager. The
	 * result reaches OnfacebookInviteFriendCallback as "1" on success, "0" on cancel and "-1" on
	 * error.
	 */
	public void facebookInviteFriend(final String appLinkUrl, final String previewImageUrl) {
		Log.v("appstore", "facebookInviteFriend" + "|appLinkUrl:" + appLinkUrl + "|previewImageUrl:" + previewImageUrl);
		handler.post(new Runnable() {
			public void run() {
				Log.v("appstore", "SnailFBShare/facebookInvlte" + "|appLinkUrl:" + appLinkUrl + "|previewImageUrl:" + previewImageUrl + "||Start!" + Thread.currentThread().getName());
				SnailFBShare.facebookInvlte(UnityPlayer.currentActivity, appLinkUrl, previewImageUrl, callManager, new FacebookCallback<AppInviteDialog.Result>() {
					@Override
					public void onSuccess(AppInviteDialog.Result result) {
						Log.v("appstore", "facebookInviteFriend" + "|onSuccess");
						UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnfacebookInviteFriendCallback", "1");
					}

					@Override
					public void onCancel() {
						Log.v("appstore", "facebookInviteFriend" + "|onCancel");
						UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnfacebookInviteFriendCallback", "0");
					}

					@Override
					public void onError(FacebookException error) {
						Log.v("appstore", "facebookInviteFriend" + "|onError");
						UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnfacebookInviteFriendCallback", "-1");
					}
				});
				Log.v("appstore", "SnailFBShare/facebookInvlte" + "|appLinkUrl:" + appLinkUrl + "|previewImageUrl:" + previewImageUrl + "||End!");
			}
		});

	}

	public static void unLockGoogleAward(final String achievementId) {
		Log.v("appstore", "unLockGoogleAward" + "|achievementId:" + achievementId);
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.v("appstore", "unLockGoogleAward" + "|callUnlockFunction");
				// achievementId is passed unchanged to the SDK's unlock hook.
				SnailAnySDKUser.getInstance().callUnlockFunction(achievementId);
			}
		});
	}

	public static void onShowAchievements() {
		Log.v("appstore", "unLockGoogleAward" + "|onShowAchievements");
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.v("appstore", "unLockGoogleAward" + "|callOnShowAchievementsFunction");
				// Runs on the main thread with the current activity. Nothing is reported back from
				// here.
				SnailAnySDKUser.getInstance().callOnShowAchievementsFunction(UnityPlayer.currentActivity);
			}
		});
	}

	public static void enterUserCenter() {
		Log.v("appstore", "enterUserCenter");
		handler.post(new Runnable() {
			@Override
			public void run() {
				// No try here: an exception from the SDK propagates out of the posted Runnable.
				SnailAnySDKUser.getInstance().callEnterUserCenterFunction(UnityPlayer.currentActivity);
			}
		});
	}
	public static void platformLoginBack(int loginState){
		// Runs on the calling thread with no post and no try, passing loginState unchanged.
		SnailAnySDKUser.getInstance().callPlatformLoginBackFunction(UnityPlayer.currentActivity,loginState);
	}
	public static String getSystemLanguage(){
		// Returns SnailApplication's value directly, with no handler post.
		return SnailApplication.getSystemLanguage();
	}

	public static void ShareWechatTimeline(String title, String content, String image, String url) {

	}
	private void startGoogleGCMService(String senderId) {
		// Passes the sender id from the manifest together with MainActivity.class to GoogleGCM.
		GoogleGCM.getInstance().startGCM(UnityPlayer.currentActivity, senderId,
				MainActivity.class);
	}
	public static String getGoogleRegistrationId() {
		// Called by getPhoneDeviceID only when sendId is set.
		return GoogleGCM.getInstance().getRegistrationId(UnityPlayer.currentActivity);
	}
	
	public static void roleVipLevelUp(int level){
		// Like platformLoginBack, this runs on the caller's thread without a post.
		SnailAnySDKUser.getInstance().callPlatformRoleVipLevelUpFunction(UnityPlayer.currentActivity, level);
	}
	
	/** 重新启动游戏 */
	public void reStartMainGame(){
		// Builds an explicit intent for this activity class in the same package, wraps it in a
		// PendingIntent, and schedules it before shutting down.
		Intent intent = new Intent();
		intent.setClassName(getPackageName(), "com.tortetro.anysdk.MainActivity");
		PendingIntent restartIntent = PendingIntent.getActivity(this.getApplicationContext(), -1, intent,Intent.FLAG_ACTIVITY_NEW_TASK);
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The alarm is set before the process is killed, so the system, not this process, starts
		// the activity about 100 ms later. RTC uses wall-clock time and does not wake a sleeping
		// device.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); 
		finish();
		// Killing the process after finish() also clears every static field, so the restarted
		// activity runs onCreate from scratch.
		android.os.Process.killProcess(android.os.Process.myPid());  
	}
	public static void vkShare(String title,String content,String imgURL,String contentLink){
		Log.v(TAG,"======================== vkShare start ==================================");
		try {
			// Looked up by reflection, so the class only needs to exist at run time. If it is
			// absent, the exception is logged and the call does nothing. This runs on the caller's
			// thread.
			Class<?> cl = Class.forName("com.tortetro.sdk.VKShareManager");
			Method method = cl.getMethod("onVKShare",
					Activity.class,String.class,String.class,String.class,String.class);
			 // newInstance needs a public no-argument constructor. onVKShare is then called on
			 // that fresh instance, with the Unity activity and the four strings.
			 method.invoke(cl.newInstance(),UnityPlayer.currentActivity,title,content,imgURL,contentLink);
		} catch (Exception e) {
			Log.v(TAG,"======================== vkShare error ==================================");
			e.printStackTrace();
		}
		Log.v(TAG,"======================== vkShare end ==================================");
	}

	public static void vkShareResultCallBack(final String result){
		// Posted, so Unity hears OnVkShareCallback from the main thread, whatever thread reported
		// the result.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.v("appstore", "vkShareResultCallBack" );
				UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnVkShareCallback", result);
			}
		});
	}


	public static void twitterShare(final String content,final String imgURL,final String contentLink){
		Log.v(TAG,"======================== twitterShare start ==================================");
		try {
			Class<?> cl = Class.forName("com.tortetro.sdk.TwitterShareUtil");

			Method method = cl.getMethod("onTwitterShare",
					String.class,String.class,String.class);
			// invoke with a null receiver needs onTwitterShare to be static. A missing class or
			// method, or any failure inside it, is printed and ignored.
			method.invoke(null,content,imgURL,contentLink);
		} catch (Exception e) {
			Log.v(TAG,"======================== twitterShare error ==================================");
			e.printStackTrace();
		}
		Log.v(TAG,"======================== twitterShare end ==================================");
	}


	public static void twitterShareResultCallBack(final String result){
		// Relays the result text unchanged to OnTwitterShareCallback, from the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.v("appstore", "twitterShareResultCallBack" );
				UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnTwitterShareCallback", result);
			}
		});
	}
	/**
	 * Stores the index in the private preferences file "language" under languageIndex. It runs on
	 * the caller's thread with no try, so UnityPlayer.currentActivity must already be set.
	 */
	public static void setBillingLanguage(int language){
		// commit writes synchronously on the caller's thread before this method returns.
		SharedPreferences sp = UnityPlayer.currentActivity.getSharedPreferences("language", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("languageIndex", language);
		editor.commit();
	}

}
