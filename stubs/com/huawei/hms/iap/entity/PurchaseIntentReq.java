/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.hms.iap.entity;

public class PurchaseIntentReq {
	private int priceType;
	private String productId;

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
