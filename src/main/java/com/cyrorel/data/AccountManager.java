package com.cyrorel.data;

/**
 * The signed-in account. getCurrentAccount is never null: with no one signed in its aid and
 * account are null.
 */
public class AccountManager {
	private static Account current = new Account(null, null);

	public static class Account {
		private final String aid;
		private final String account;

		public Account(String aid, String account) {
			this.aid = aid;
			this.account = account;
		}

		public String getAid() {
			return aid;
		}

		public String getAccount() {
			return account;
		}
	}

	public static Account getCurrentAccount() {
		return current;
	}

	public static void setCurrentAccount(String aid, String account) {
		current = new Account(aid, account);
	}
}
