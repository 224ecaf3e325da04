/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.hms.iap;

import com.huawei.hms.support.api.client.Status;

public class IapApiException extends Exception {
	private final Status status;

	public IapApiException(Status status) {
		super(status.getStatusMessage());
		this.status = status;
	}

	public int getStatusCode() {
		return status.getStatusCode();
	}
}
