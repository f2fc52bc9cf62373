/*
 * Builds the POST request that confirms an email binding, sending the address together with the
 * code the user received. It uses the same endpoint as the send request and differs by type 2, the
 * validateCode pair and no languageType. buildParamPair runs after every pair is added.
 */
package com.cyrorel.session.abroad;

import com.cyrorel.data.AccountManager;
import com.cyrorel.data.DataCache;
import com.cyrorel.session.base.BillingAbroadHttpSession;
import com.cyrorel.session.base.LoginHttpApp;
import com.cyrorel.util.BillingUtil;

public class BindEmailSessionAbroad extends BillingAbroadHttpSession
{
	public BindEmailSessionAbroad(String email, String code)
	{
		DataCache cache = DataCache.getInstance();
		String host = cache.hostParams.hostAbroad;
		String address = String.format("%s/json/passport/information/authemail.post", host);
		setAddress(address);
		
		addBillingPair("aid", AccountManager.getCurrentAccount().getAid());
		
		// Same fallback as the send request: account name, then black-dialog userName, then a
		// generated UUID.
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
		
		// 1发送邮箱绑定邮件，2确认邮箱绑定
		addBillingPair("type", "2");
		addBillingPair("email", email);
		addBillingPair("validateCode", code, false);
		
		buildParamPair();
	}
}
