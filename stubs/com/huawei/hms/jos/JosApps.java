/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.hms.jos;

import android.app.Activity;

public class JosApps {
	public static AppUpdateClient getAppUpdateClient(Activity activity) {
		return new AppUpdateClient();
	}
}
