/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
	void onUpdateInfo(Intent intent);

	void onMarketInstallInfo(Intent intent);

	void onMarketStoreError(int code);

	void onUpdateStoreError(int code);
}
