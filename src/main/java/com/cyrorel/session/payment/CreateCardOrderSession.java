/*
 * Builds the POST request that creates a card points order abroad for the current account and
 * server. The caller's paymentType picks the paymentId, the product code comes from the cached
 * import params and the count is fixed at one. buildParamPair runs after all pairs.
 */
package com.cyrorel.session.payment;

import com.cyrorel.data.AccountManager;
import com.cyrorel.data.DataCache;
import com.cyrorel.session.base.BillingAbroadHttpSession;
import com.cyrorel.util.BillingUtil;

public class CreateCardOrderSession extends BillingAbroadHttpSession
{
	public CreateCardOrderSession(int paymentType)
	{
		DataCache cache = DataCache.getInstance();
		String host = cache.hostParams.hostAbroad;
		String address = String.format("%s/json/payment/points/order/card/create.post", host);
		setAddress(address);
		
		addBillingPair("aid", AccountManager.getCurrentAccount().getAid());
		
		addBillingPair("serverId", cache.serverId);
		
		// 根据支付类型设置对应的支付渠道编号
		if (paymentType == 101){
			// Each type maps to one fixed paymentId, e.g. 101 sends 602; types 200 to 202, 207,
			// 208 and any unlisted value send no paymentId pair.
			addBillingPair("paymentId", "602");
						
		}else if (paymentType == 102){
			addBillingPair("paymentId", "40");
			
		} else if (paymentType == 103){
			addBillingPair("paymentId", "120");
			
		} else if (paymentType == 104){
			addBillingPair("paymentId", "119");
			
		} else if (paymentType == 200 ||
				paymentType == 201 ||
				paymentType == 202){
			// 这些类型不传paymentId
			
		} else if (paymentType == 203) {
			addBillingPair("paymentId", "113");
			// Only type 203 also sends a paymentType pair.
			addBillingPair("paymentType", "GGCOIN");
			
		} else if (paymentType == 204){
			addBillingPair("paymentId", "114");
			
		} else if (paymentType == 205) {
			addBillingPair("paymentId", "118");
			
		} else if (paymentType == 206) {
			// 按游戏区分支付渠道
			if (cache.gameId.equals("40")) {
				
				// Type 206 depends on gameId, which must be non-null: 40, 44 and 84 map to 1140,
				// 1146 and 1148, and any other game sends no paymentId.
				addBillingPair("paymentId", "1140");
				
			} else if (cache.gameId.equals("44")) {
				
				addBillingPair("paymentId", "1146");
				
			} else if (cache.gameId.equals("84")) {
				addBillingPair("paymentId", "1148");
				
			}
		} else if (paymentType == 207 || paymentType == 208){
			// 这些类型不传paymentId
			
		} else if (paymentType == 209){
			addBillingPair("paymentId", "128");
			
		} else if (paymentType == 210){
			addBillingPair("paymentId", "1051");
		}
		
		addBillingPair("cardCode", cache.importParams.productId);
		addBillingPair("number", "1");
		
		addBillingPair("clientIp", BillingUtil.getLocalIp());
		
		buildParamPair();
	}
}
