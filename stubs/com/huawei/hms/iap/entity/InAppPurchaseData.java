/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** The purchase data is JSON; only the fields the app reads are taken out of it. */
public class InAppPurchaseData {
	private final String productId;
	private final int purchaseState;

	public InAppPurchaseData(String json) throws JSONException {
		JSONObject data = new JSONObject(json);
		productId = data.optString("productId");
		purchaseState = data.optInt("purchaseState", -1);
	}

	public String getProductId() {
		return productId;
	}

	public int getPurchaseState() {
		return purchaseState;
	}
}
