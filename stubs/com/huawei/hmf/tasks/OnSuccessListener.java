/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
	void onSuccess(T result);
}
