/*
 * Holds one session's key material and uses it to encrypt and decrypt strings through AesHelper.
 * The constructor draws two independent 16-byte random values: keyBytes is kept raw and also
 * encoded into encodedKey, and the other is encoded into aesKey. It then passes aesKey with the
 * caller's argument to KeyCipher.encrypt to produce sign. token starts null and must be assigned
 * from outside before isReady reports true.
 */
package crypto;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.pay.opensdk.statistic.helper.DigestHelper;
import com.oplus.pay.opensdk.statistic.helper.PayStatisticLogger;
import com.oplus.pay.opensdk.statistic.network.AesHelper;

import java.security.SecureRandom;

public class AesSession {

	public byte[] keyBytes;

	public String token;

	public String aesKey;

	public String sign;

	public String encodedKey;

	public AesSession(String aes) {
		TraceWeaver.i(57483);
		keyBytes = randomBytes();
		encodedKey = DigestHelper.encode(keyBytes, 10);
		aesKey = DigestHelper.encode(randomBytes(), 10);
		sign = KeyCipher.encrypt(aesKey, aes);
		token = null;
		TraceWeaver.o(57483);
	}

	private byte[] randomBytes() {
		TraceWeaver.i(57485);
		byte[] bArr = new byte[16];
		new SecureRandom().nextBytes(bArr);
		TraceWeaver.o(57485);
		return bArr;
	}

	/**
	 * Like encrypt, this returns null instead of throwing. An empty aesKey and any failure inside
	 * AesHelper are both logged and mapped to null, so callers must null-check.
	 */
	public String decrypt(String data) {
		TraceWeaver.i(57490);
		if (TextUtils.isEmpty(aesKey)) {
			PayStatisticLogger.error("decrypt fail aes is null");
			TraceWeaver.o(57490);
			return null;
		}
		try {
			String b = AesHelper.decrypt(data, aesKey, keyBytes);
			TraceWeaver.o(57490);
			return b;
		} catch (Throwable th) {
			PayStatisticLogger.error(th.getMessage());
			TraceWeaver.o(57490);
			return null;
		}
	}

	public String encrypt(String data) {
		TraceWeaver.i(57486);
		if (TextUtils.isEmpty(aesKey)) {
			PayStatisticLogger.error("encrypt fail aes is null");
			TraceWeaver.o(57486);
			return null;
		}
		try {
			String d = AesHelper.encrypt(data, aesKey, keyBytes);
			TraceWeaver.o(57486);
			return d;
		} catch (Throwable th) {
			PayStatisticLogger.error(th.getMessage());
			TraceWeaver.o(57486);
			return null;
		}
	}

	public boolean isReady() {
		TraceWeaver.i(57493);
		boolean z = (TextUtils.isEmpty(aesKey) || keyBytes == null
				|| TextUtils.isEmpty(sign) || TextUtils.isEmpty(token));
		TraceWeaver.o(57493);
		return !z;
	}
}
