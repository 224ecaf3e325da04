package iap.util;

import android.app.Activity;
import android.widget.Toast;

import com.huawei.hms.iap.IapApiException;

/** Tells the user what failed in a purchase request. */
public class ExceptionHandler {
	/** Returned for a failure that carries no status code of the SDK. */
	public static final int NOT_AN_IAP_ERROR = -2;

	/** Returns the SDK's status code, or NOT_AN_IAP_ERROR for any other failure. */
	public static int handle(Activity activity, Exception e) {
		Toast.makeText(activity, "内购失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
		if (e instanceof IapApiException)
			return ((IapApiException) e).getStatusCode();
		return NOT_AN_IAP_ERROR;
	}
}
