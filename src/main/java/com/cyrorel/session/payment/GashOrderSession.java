/*
 * Builds the POST request that creates a points order abroad, choosing paymentId from the cached
 * gameId and a region index; the no-argument constructor uses region 0.
 */
package com.cyrorel.session.payment;

import com.cyrorel.data.AccountManager;
import com.cyrorel.data.DataCache;
import com.cyrorel.session.base.BillingAbroadHttpSession;
import com.cyrorel.util.BillingUtil;

public class GashOrderSession extends BillingAbroadHttpSession
{
	public GashOrderSession(){
		this(0);
	}
	
	public GashOrderSession(int region)
	{
		DataCache cache = DataCache.getInstance();
		String host = cache.hostParams.hostAbroad;
		String address = String.format("%s/json/payment/points/order/create.post", host);
		setAddress(address);
		
		addBillingPair("aid", AccountManager.getCurrentAccount().getAid());
		
		addBillingPair("serverId", cache.serverId);
		
		// Stays null when no game and region match, e.g. gameId 54 with region 1 or any region
		// besides 0 and 1, and the null is still passed as paymentId.
		String paymentId = null;
		
		// 按游戏和地区选择支付渠道
		if (cache.gameId.equals("44")){
			if (region == 0){
				paymentId = "1250";
				
			} else if (region == 1){
				paymentId = "1251";
			}
			
		} else if (cache.gameId.equals("40")){
			if (region == 0){
				paymentId = "1252";
				
			} else if (region == 1){
				paymentId = "1253";
			}
			
		} else if (cache.gameId.equals("54")){
			if (region == 0){
				paymentId = "1256";
			}
			
		} else if (cache.gameId.equals("84")){
			if (region == 0){
				paymentId = "1254";
				
			} else if (region == 1){
				paymentId = "1255";
			}
		}
		
		addBillingPair("paymentId", paymentId);
		
		addBillingPair("clientIp", BillingUtil.getLocalIp());
		
		buildParamPair();
	}
}
