/*
 * Wraps the IapClient purchase calls. Each request method fills a request object with the price
 * type and the ids or continuation token, starts the task, and routes its outcome through handOn
 * to one IapApiCallback. Answers arrive asynchronously, so these methods return before any
 * callback runs. obtainOwnedPurchases pages through results with the token from an earlier result.
 * startResolutionForResult opens the page that a failed status carries; the answer comes back to
 * the activity's onActivityResult under requestCode.
 */
package iap.util;

import android.app.Activity;
import android.content.IntentSender;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import java.util.List;

/** Builds each in-app purchase request, sends it, and hands the answer or the failure on. */
public class IapRequestHelper {

	/**
	 * Both listeners go on the same task, so a success reaches callback.onSuccess and a failure
	 * reaches callback.onFail. Nothing here catches an exception that the callback itself throws.
	 */
	private static <T> void handOn(Task<T> task, final IapApiCallback<T> callback) {
		task.addOnSuccessListener(new OnSuccessListener<T>() {
			@Override
			public void onSuccess(T result) {
				callback.onSuccess(result);
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				callback.onFail(e);
			}
		});
	}

	public static void isEnvReady(IapClient client, IapApiCallback<IsEnvReadyResult> callback) {
		handOn(client.isEnvReady(), callback);
	}

	public static void obtainProductInfo(IapClient client, List<String> productIds, int priceType,
			IapApiCallback<ProductInfoResult> callback) {
		ProductInfoReq req = new ProductInfoReq();
		req.setPriceType(priceType);
		req.setProductIds(productIds);
		handOn(client.obtainProductInfo(req), callback);
	}

	public static void obtainOwnedPurchases(IapClient client, int priceType, String continuationToken,
			IapApiCallback<OwnedPurchasesResult> callback) {
		OwnedPurchasesReq req = new OwnedPurchasesReq();
		req.setPriceType(priceType);
		req.setContinuationToken(continuationToken);
		handOn(client.obtainOwnedPurchases(req), callback);
	}

	public static void createPurchaseIntent(IapClient client, String productId, int priceType,
			IapApiCallback<PurchaseIntentResult> callback) {
		PurchaseIntentReq req = new PurchaseIntentReq();
		req.setPriceType(priceType);
		req.setProductId(productId);
		handOn(client.createPurchaseIntent(req), callback);
	}

	/** Opens the payment page that the status carries, if it carries one. */
	public static void startResolutionForResult(Activity activity, Status status, int requestCode) {
		// A null status, or one without a resolution, returns quietly, so the caller gets neither
		// a toast nor a page in that case.
		if (status == null || !status.hasResolution())
			return;
		try {
			status.startResolutionForResult(activity, requestCode);
		} catch (IntentSender.SendIntentException e) {
			// The status code that handle returns is dropped; only its toast tells the user that
			// the page could not open.
			ExceptionHandler.handle(activity, e);
		}
	}
}
