/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers unpaid: the environment is ready, nothing is owned unless a test adds it, every product
 * asked for is listed, and a purchase request fails, so nothing is ever bought.
 */
public class IapClient {
	/** The code of the failure that every purchase request ends in. */
	public static final int PURCHASE_UNAVAILABLE = -1;

	private static final List<String> ownedData = new ArrayList<String>();
	private static final List<String> ownedSignatures = new ArrayList<String>();

	/** For a test's own call only. */
	public static void addOwnedPurchase(String inAppPurchaseData, String signature) {
		ownedData.add(inAppPurchaseData);
		ownedSignatures.add(signature);
	}

	public Task<IsEnvReadyResult> isEnvReady() {
		return Task.success(new IsEnvReadyResult());
	}

	public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
		return Task.success(new OwnedPurchasesResult(new ArrayList<String>(ownedData),
				new ArrayList<String>(ownedSignatures)));
	}

	public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
		List<ProductInfo> products = new ArrayList<ProductInfo>();
		for (String productId : req.getProductIds())
			products.add(new ProductInfo(productId));
		return Task.success(new ProductInfoResult(products));
	}

	public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
		return Task.failure(new IapApiException(new Status(PURCHASE_UNAVAILABLE,
				"billing stand-in: " + req.getProductId() + " cannot be bought here")));
	}

	public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
		return new PurchaseResultInfo(data.getIntExtra("returnCode", PURCHASE_UNAVAILABLE),
				data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
	}
}
