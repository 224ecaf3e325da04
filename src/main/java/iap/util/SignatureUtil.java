package iap.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/** Checks that purchase data was signed by the store. */
public class SignatureUtil {

	/**
	 * True only when the Base64 signature is a SHA256withRSA signature of the data under the Base64
	 * X.509 public key; false on any error.
	 */
	public static boolean verify(String data, String signature, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature checker = Signature.getInstance("SHA256withRSA");
			checker.initVerify(key);
			checker.update(data.getBytes("UTF-8"));
			return checker.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The store's public key for this app. The project has none, so it is empty and no purchase
	 * verifies.
	 */
	public static String getPublicKey() {
		return "";
	}
}
