/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** There is no app store here, so there is never an update. */
public class AppUpdateClient {
	/** Answers with an intent that carries no update info. */
	public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
		callback.onUpdateInfo(new Intent());
	}

	/** Never reached: no update is ever offered. */
	public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean mustUpdate) {
	}
}
