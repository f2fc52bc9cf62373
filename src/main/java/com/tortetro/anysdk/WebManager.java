/*
 * Shows a web page in a dialog sized as a fraction of the screen, with a centered progress spinner
 * during loads and a close button on the right. The double overload forwards to the float one. The
 * float overload builds the layout, configures the WebView, sets the window size and offsets, and
 * shows the dialog before returning it. setWebZoom, btnLayout and WebViewDialog are helpers for
 * that float overload.
 */
package com.tortetro.anysdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class WebManager {

	/**
	 * @param activity 打开页面所在的activity
     * @param url 打开页面的地址
     * @param gravity 未使用，对话框始终居中显示
     * @param marginL 在位置基础上横向移动的距离
     * @param marginT 在位置基础上纵向移动的距离
	 * @param widthRate 布局宽度的比例
     * @param heightRate 布局高度的比例
	 * @return 显示的对话框
	 */
	@SuppressLint("NewApi")
	public static Dialog showWebPage(final Activity activity,
			final String url, final int gravity, final int marginL,
			final int marginT, final double widthRate, final double heightRate) {

		WindowManager wm = activity.getWindowManager();

		Display dis = wm.getDefaultDisplay();
		int width, height;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			dis.getSize(size);
			width = size.x;
			height = size.y;
		} else {
			width = dis.getWidth();
			height = dis.getHeight();
		}
		// The doubles are narrowed to float and passed in the height-then-width order the other
		// overload declares.
		return showWebPage(activity, url, gravity, marginL, marginT,
				(float) heightRate, (float) widthRate);
	}

	/**
	 * @param activity 打开页面所在的activity
     * @param url 打开页面的地址
     * @param gravity 未使用，对话框始终居中显示
     * @param marginL 在位置基础上的横向偏移量
     * @param marginT 在位置基础上的纵向偏移量
     * @param heightRate 布局高度的比例，为0时全屏
	 * @param widthRate 布局宽度的比例
	 * @return 显示的对话框
	 */
	@SuppressWarnings("deprecation")
	public static Dialog showWebPage(final Activity activity,
			final String url, int gravity, final int marginL,
			final int marginT, float heightRate, float widthRate) {
		int height, width;
		// Only a heightRate of exactly 0 prints as 0.0, which gives the full screen and ignores
		// widthRate. Otherwise each rate scales the screen, e.g. 0.8 and 0.5 on a 1080x1920 screen
		// give height 1536 and width 540.
		if(String.valueOf(heightRate).equals("0.0")){
			height = getScreenHeight(activity);
			width = getScreenWidth(activity);
		}else {
			height = (int) (getScreenHeight(activity)*heightRate);
			width = (int) (getScreenWidth(activity)*widthRate);
		}
		// The gravity argument is replaced by CENTER, so lp.x and lp.y below offset the dialog
		// from the center.
		int gravityType = Gravity.CENTER;
		
		// 根布局
		RelativeLayout parent = new RelativeLayout(activity);
		parent.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		// 进度条
		final ProgressBar progressBar = new ProgressBar(activity);
		RelativeLayout.LayoutParams progress = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		progress.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(progress);
		// Hidden until the first onPageStarted shows it.
		progressBar.setVisibility(View.INVISIBLE);

		// If the style is not found getIdentifier returns 0, and the dialog falls back to the
		// default dialog theme.
		int indentify = activity.getResources().getIdentifier("yyd_CustomDialog", "style", activity.getPackageName());
		final WebViewDialog dialog = new WebViewDialog(activity,indentify);
		// Must be called before setContentView, since window features cannot be requested after
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 网页
		WebView webView = new WebView(activity);
		RelativeLayout.LayoutParams web = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(web);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		setWebZoom(webView.getSettings(), activity);

		// 设置webView不可长按和选中
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Consuming the long press stops text selection and the context menu from
				// starting.
				return true;
			}
		});

		// 检验webview链接,根据地址设置页面背景
		String firsStr = url.split("\\/")[2];
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.d("SnailUtil", "load page started");
				progressBar.setVisibility(View.VISIBLE);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links on the starting host keep a transparent background, while other hosts get
				// opaque white. The match is a substring test, not an exact host compare.
				if (url.contains(firsStr)) {
					view.setBackgroundColor(Color.TRANSPARENT);
				} else {
					view.setBackgroundColor(Color.WHITE);
				}
				// super returns false, so the WebView itself loads the new url.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.d("SnailUtil", "load page finished");
				progressBar.setVisibility(View.INVISIBLE);

			}
		});

		// 设置兼容性
		dialog.applyCompat();

		// 加到父层
		parent.addView(webView);
		// Added after the WebView so the spinner draws above it; btnLayout then adds the button on
		// top of both.
		parent.addView(progressBar);

		// 放到子层最上面
		btnLayout(webView, dialog, parent, activity);

		dialog.setContentView(parent);
		// A tap outside the dialog closes it, as does the close button.
		dialog.setCanceledOnTouchOutside(true);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 设置显示位置
		dialogWindow.setGravity(gravityType);
		
		// 以下这两句是，设置弹出框位置
		lp.x = marginL;
		lp.y = marginT;
		
		// Width and height are the pixel values computed at the top of this method.
		lp.width = width;
		lp.height = height;
		dialogWindow.setAttributes(lp);

		// 立即显示
		dialog.show();
		return dialog;

	}

	/**
	 * 根据屏幕密度设置网页默认缩放
	 * @param settings
	 * @param activity
	 */
	@SuppressLint("NewApi")
	private static void setWebZoom(WebSettings settings, Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		WebSettings.ZoomDensity mDensity = WebSettings.ZoomDensity.MEDIUM;
		// Low density uses CLOSE, medium uses MEDIUM and high uses FAR; any other density, such as
		// xhdpi, keeps MEDIUM.
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			mDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			mDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			mDensity = WebSettings.ZoomDensity.FAR;
			break;
		default:
			break;
		}
		settings.setDefaultZoom(mDensity);
	}

	/**
	 * 网页对话框
	 */
	static class WebViewDialog extends Dialog {
		public WebViewDialog(Context context) {
			super(context);
			// The context must be an Activity, or this cast throws.
			this.setOwnerActivity((Activity) context);
		}

		public WebViewDialog(Context context, int theme) {
			super(context, theme);
			this.setOwnerActivity((Activity) context);
		}

		/*
		 * 全屏显示
		 */
		public void applyCompat() {
			// From KitKat on, the dialog window is flagged full screen, hiding the status bar
			// while it shows; older versions keep the bar.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
	}

	/**
	 * 获取屏幕高
	 * @param activity
	 * @return
	 */
	private static int getScreenHeight(Activity activity) {
		WindowManager wm = activity.getWindowManager();

		Display dis = wm.getDefaultDisplay();

		return dis.getHeight();

	}
    /**
     * 获取屏幕宽
     * @param activity
     * @return
     */
	private static int getScreenWidth(Activity activity) {
		WindowManager wm = activity.getWindowManager();

		Display dis = wm.getDefaultDisplay();

		return dis.getWidth();

	}
	
	private static void btnLayout(final WebView webView, final Dialog dialog,RelativeLayout parent, Activity activity) {
		// 右对齐
		RelativeLayout.LayoutParams btnLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The button sits at the parent's right edge with no vertical rule, so it lands in the
		// top-right corner.
		btnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,webView.getId());

		// button
		Button btn = new Button(activity);
		// If tz_close is not found the id is 0, and the button is left with no background image.
		int btnBackGround = activity.getResources().getIdentifier("tz_close", "drawable", activity.getPackageName());
		btn.setBackgroundResource(btnBackGround);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		parent.addView(btn, btnLayout);
	}
}
