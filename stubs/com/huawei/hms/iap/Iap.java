/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
	public static IapClient getIapClient(Activity activity) {
		return new IapClient();
	}
}
