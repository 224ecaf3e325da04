/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.hms.iap.entity;

import java.util.List;

/** One page holds everything owned, so there is never a continuation token. */
public class OwnedPurchasesResult {
	private final List<String> inAppPurchaseDataList;
	private final List<String> inAppSignature;

	public OwnedPurchasesResult(List<String> inAppPurchaseDataList, List<String> inAppSignature) {
		this.inAppPurchaseDataList = inAppPurchaseDataList;
		this.inAppSignature = inAppSignature;
	}

	public List<String> getInAppPurchaseDataList() {
		return inAppPurchaseDataList;
	}

	public List<String> getInAppSignature() {
		return inAppSignature;
	}

	public String getContinuationToken() {
		return null;
	}
}
