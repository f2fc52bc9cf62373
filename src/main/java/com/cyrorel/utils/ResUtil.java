package com.cyrorel.utils;

import android.content.Context;

import com.snail.SnailApp;

/**
 * Looks resources up by name in the app's package, through the context the app handed SnailApp.
 * A missing name gives id 0.
 */
public class ResUtil {
	private static int getId(String name, String type) {
		Context context = SnailApp.getContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public static int getViewId(String name) {
		return getId(name, "id");
	}

	public static int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public static int getStringId(String name) {
		return getId(name, "string");
	}

	public static String getString(String name) {
		return SnailApp.getContext().getString(getStringId(name));
	}
}
