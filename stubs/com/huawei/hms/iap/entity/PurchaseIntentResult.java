/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

/** Never made by the stand-in, whose purchase requests all fail. */
public class PurchaseIntentResult {
	private Status status;

	public Status getStatus() {
		return status;
	}
}
