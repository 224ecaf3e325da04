/* Stand-in for the vendor's billing and app-update SDK, which no registry serves: only the members this app calls. */
package com.huawei.hmf.tasks;

/** A finished task: it hands its result, or its failure, to each listener added. */
public class Task<T> {
	private final T result;
	private final Exception exception;

	private Task(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public static <T> Task<T> success(T result) {
		return new Task<T>(result, null);
	}

	public static <T> Task<T> failure(Exception exception) {
		return new Task<T>(null, exception);
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
		if (exception == null)
			listener.onSuccess(result);
		return this;
	}

	public Task<T> addOnFailureListener(OnFailureListener listener) {
		if (exception != null)
			listener.onFailure(exception);
		return this;
	}
}
