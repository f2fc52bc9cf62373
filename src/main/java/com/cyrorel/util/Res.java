package com.cyrorel.util;

import com.cyrorel.data.DataCache;
import com.cyrorel.utils.ResUtil;

public class Res {
	/**
	 * The three butterfly billing versions use cyrorel_b_; every other version uses
	 * cyrorel_.
	 */
	public final static String getPrefix() {
		String prefix = "cyrorel_";
		switch(DataCache.getInstance().billingVersion) {
			case BUTTERFLY_GOOGLE:
			case BUTTERFLY_GOOGLE_JAPAN:
			case BUTTERFLY_MORE_PAYMENT:
				prefix = "cyrorel_b_";
				break;
			default:
				break;
		}
		return prefix;
	}

	/**
	 * Layouts, views and drawables always use the plain prefix; only string lookups follow the
	 * version prefix.
	 */
	public final static int getLayoutId(String name) {
		 String prefix = "cyrorel_";
		 return ResUtil.getLayoutId(prefix + name);
	}
	
	public final static int getViewId(String name) {
		String prefix = "cyrorel_";
		return ResUtil.getViewId(prefix + name);
	}
	
	public final static int getDrawableId(String name) {
		String prefix = "cyrorel_";
		return ResUtil.getDrawableId(prefix + name);
	}

	public final static int getStringId(String name) {
		String prefix = getPrefix();
		return ResUtil.getStringId(prefix + name);
	}

	public final static String getString(String name) {
		String prefix = getPrefix();
		return ResUtil.getString(prefix + name);
	}

	public final static String getConfigString(String name) {
		// Per-game key, e.g. gameId 44 with name "title" looks up cyrorel_44_title, or
		// cyrorel_b_44_title on butterfly versions.
		String prefix = getPrefix() + DataCache.getInstance().gameId + "_";
		return ResUtil.getString(prefix + name);
	}
}
