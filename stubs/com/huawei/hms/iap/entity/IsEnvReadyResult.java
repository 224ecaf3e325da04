/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
