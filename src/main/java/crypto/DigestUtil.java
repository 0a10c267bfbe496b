/*
 * Computes hash digests of UTF-8 strings as lowercase hex, with MD5 as the only exposed algorithm.
 */
package crypto;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.pay.opensdk.statistic.helper.PayStatisticLogger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class DigestUtil {

	private static String hashHex(final String algo, final String input) {
		TraceWeaver.i(57471);
		String sb;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(algo);
			byte[] digest = messageDigest
					.digest(input.getBytes(StandardCharsets.UTF_8));

			final StringBuilder sb2 = new StringBuilder(input.length() * 2);
			for (byte aDigest : digest) {
				// Masking maps the signed byte to 0 to 255, and values below 16 get a leading
				// zero, so every byte gives exactly two characters. For example, 0x0a becomes
				// "0a", -1 becomes "ff", and an MD5 result is 32 characters.
				int val = aDigest & 0xff;
				if (val < 0x10) sb2.append('0');
				sb2.append(Integer.toString(val, 0x10));
			}
			sb = sb2.toString();
		} catch (Exception exception) {
			PayStatisticLogger.error(exception.getMessage());
			sb = "";
		}
		TraceWeaver.o(57471);
		return sb;
	}

	public static String md5(final String input) {
		TraceWeaver.i(57469);
		String hashHex = hashHex("MD5", input);
		TraceWeaver.o(57469);
		return hashHex;
	}
}
