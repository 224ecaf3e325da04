package iap.util;

/** Receives the answer of one in-app purchase request, or its failure. */
public interface IapApiCallback<T> {
	void onSuccess(T result);

	void onFail(Exception e);
}
