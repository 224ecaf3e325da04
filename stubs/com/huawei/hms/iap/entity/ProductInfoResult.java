/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoResult {
	private final List<ProductInfo> productInfoList;

	public ProductInfoResult(List<ProductInfo> productInfoList) {
		this.productInfoList = productInfoList;
	}

	public List<ProductInfo> getProductInfoList() {
		return productInfoList;
	}
}
