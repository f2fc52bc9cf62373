package com.cyrorel.data;

import com.cyrorel.BillingVersion;

import java.util.Locale;

/**
 * What the billing service was told (game, server, version, language) and what its request
 * sessions read. Nothing is set before init: hostAbroad stays null until someone sets it.
 */
public class DataCache {
	private static DataCache instance = null;

	public String gameId;
	public String serverId;
	public BillingVersion billingVersion;
	public Locale locale;
	public boolean isSandbox = false;
	public final HostParams hostParams = new HostParams();
	public final BlackDialogAccount blackDialogAccount = new BlackDialogAccount();
	public final ImportParams importParams = new ImportParams();

	public static class HostParams {
		public String hostAbroad;
	}

	public static class BlackDialogAccount {
		public String userName;
	}

	public static class ImportParams {
		public String productId;
	}

	public static synchronized DataCache getInstance() {
		if (instance == null) {
			instance = new DataCache();
		}
		return instance;
	}
}
