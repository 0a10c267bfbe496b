/*
 * Checks a signature over a buffer rebuilt from the caller's fields plus a key-derived block.
 * verifySignedData assembles that buffer, then walks the key list. For each matching entry it
 * decodes the key data into an X.509 public key and verifies; the first success returns true. Key
 * parsing failures, missing algorithms and signature exceptions are logged and yield false instead
 * of being thrown.
 */
package app.security;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import app.signing.KeyEntry;

public class SignatureVerifier {
    /**
     * Returns null instead of throwing when the key bytes or algorithm are rejected, and
     * verifySignature treats that null as a failed check.
     */
    private static PublicKey parsePublicKey(byte[] keyBytes, String alg) {
        TraceWeaver.i(54886);
        try {
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            KeyFactory kf = KeyFactory.getInstance(alg);
            PublicKey key = kf.generatePublic(spec);
            TraceWeaver.o(54886);
            return key;
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            SecurityLog.error("convertPublicKey get exception - " + e.getMessage());
            TraceWeaver.o(54886);
            return null;
        }
    }

    /**
     * The candidate key list is built fresh on every call, and verifySignedData tries the entries
     * in list order.
     */
    private static List<KeyEntry> buildKeyList() {
        TraceWeaver.i(54883);
        List<KeyEntry> keys = new ArrayList<>();
        KeyEntry entry = new KeyEntry();
        entry.setAlgorithm("");
        entry.setKeyData("");
        keys.add(entry);
        TraceWeaver.o(54883);
        return keys;
    }

    // Layout: version(1) | meta(1) | key | header(4) | payload | payload length(4)
    private static byte[] buildSignedPayload(Context ctx, String keyPath, byte[] version, int payloadLen, byte[] metaByte, byte[] headerBytes, byte[] payloadBytes) {
        // keyBytes comes from DigestHelper2.hmac over keyPath and the key loaded through ctx, so
        // its length sets every later offset. With a 32-byte block and payloadLen 100, the buffer
        // is 142 bytes: header at 34, payload at 38, length field at 138.
        TraceWeaver.i(54890);
        byte[] keyBytes = DigestHelper2.hmac(keyPath, DigestHelper2.loadKey(ctx, keyPath));
        byte[] buffer = new byte[keyBytes.length + payloadLen + 2 + 4 + 4];
        ByteUtils.copyBytes(version, 0, buffer, 0, 1);
        ByteUtils.copyBytes(metaByte, 0, buffer, 1, 1);
        ByteUtils.copyBytes(keyBytes, 0, buffer, 2, keyBytes.length);
        ByteUtils.copyBytes(headerBytes, 0, buffer, keyBytes.length + 2, 4);
        // Exactly payloadLen bytes are copied, so payloadBytes must hold at least that many or
        // arraycopy throws.
        ByteUtils.copyBytes(payloadBytes, 0, buffer, keyBytes.length + 6, payloadLen);
        // The length field is little-endian, as produced by ByteUtils.intToBytes.
        byte[] lengthField = ByteUtils.intToBytes(payloadLen);
        ByteUtils.copyBytes(lengthField, 0, buffer, (payloadLen + keyBytes.length) + 6, 4);
        TraceWeaver.o(54890);
        return buffer;
    }

    private static boolean verifySignature(String keyData, Signature sig, byte[] data, byte[] signatureBytes) throws InvalidKeyException, SignatureException {
        TraceWeaver.i(54879);
        byte[] keyBytes = StringBytesCodec.decode(keyData);
        PublicKey key = parsePublicKey(keyBytes, "");
        if (key == null) {
            TraceWeaver.o(54879);
            return false;
        }
        // initVerify re-initialises sig for this key, so one Signature instance can be reused
        // across loop iterations.
        sig.initVerify(key);
        sig.update(data);
        boolean ok = sig.verify(signatureBytes);
        TraceWeaver.o(54879);
        return ok;
    }

    public static boolean verifySignedData(Context ctx, String keyPath, byte[] version, int payloadLen, byte[] metaByte, byte[] headerBytes, byte[] payloadBytes, byte[] signatureBytes) {
        TraceWeaver.i(54867);
        // The buffer is built before the try, so an exception while assembling it reaches the
        // caller instead of being logged.
        byte[] signedBuf = buildSignedPayload(ctx, keyPath, version, payloadLen, metaByte, headerBytes, payloadBytes);
        boolean ok = false;
        try {
            Signature sig = Signature.getInstance("");
            List<KeyEntry> keys = buildKeyList();
            // Entries whose algorithm doesn't match are skipped, and a failed verify moves on to
            // the next entry. A thrown exception abandons the loop and leaves ok false.
            for (int i = 0; i < keys.size(); i++) {
                KeyEntry key = keys.get(i);
                if (""
                        .equals(key.getAlgorithm())) {
                    boolean verified = verifySignature(key.getKeyData(), sig, signedBuf, signatureBytes);
                    if (verified) {
                        ok = true;
                        break;
                    }
                }
            }
        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
            e.printStackTrace();
            SecurityLog.error("Verify signing get an exception is " + e.getMessage());
        }
        TraceWeaver.o(54867);
        return ok;
    }
}
