/*
 * Builds the POST request that asks the abroad passport service to email a binding message to the
 * given address. The host comes from the shared DataCache and the identity from the current
 * account. Every pair is added before buildParamPair is called last.
 */
package com.cyrorel.session.abroad;

import com.cyrorel.data.AccountManager;
import com.cyrorel.data.DataCache;
import com.cyrorel.session.base.BillingAbroadHttpSession;
import com.cyrorel.session.base.LoginHttpApp;
import com.cyrorel.util.BillingUtil;

public class BindEmailSendSessionAbroad extends BillingAbroadHttpSession
{
	public BindEmailSendSessionAbroad(String email)
	{
		DataCache cache = DataCache.getInstance();
		String host = cache.hostParams.hostAbroad;
		String address = String.format("%s/json/passport/information/authemail.post", host);
		setAddress(address);
		
		addBillingPair("aid", AccountManager.getCurrentAccount().getAid());
		
		// The account name falls back first to the black-dialog account's userName, then to a
		// generated UUID, so an account pair is always sent.
		String account = AccountManager.getCurrentAccount().getAccount();
		if (account != null) {
			addBillingPair("account", AccountManager.getCurrentAccount().getAccount());
		} else if (cache.blackDialogAccount != null && cache.blackDialogAccount.userName != null) {
			addBillingPair("account", cache.blackDialogAccount.userName);
		} else {
			addBillingPair("account", BillingUtil.getUUID());
		}
		
		addBillingPair("sessionId", LoginHttpApp.sessionId);
		addBillingPair("uuid", BillingUtil.getUUID());
		addBillingPair("gameId", cache.gameId);
						
		// type发送邮箱绑定邮件时为1，发送邮箱绑定码为2
		addBillingPair("type", "1");
		addBillingPair("email", email);
		
		// Chinese locales send the full tag so regions stay apart, e.g. zh_TW; others send only
		// the language, e.g. en. With no locale the pair is left out.
		if (cache.locale != null) {
			if (cache.locale.getLanguage().equalsIgnoreCase("zh")) {
				addBillingPair("languageType", cache.locale.toString());
			} else {
				addBillingPair("languageType", cache.locale.getLanguage());
			}
		}
		
		buildParamPair();
	}
}
