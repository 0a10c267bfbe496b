/*
 * Checks a SHA1withECDSA signature over raw data against an EC public key given as hex text of its
 * X.509 encoding. The key is decoded through hexToBytes and rebuilt through KeyFactory on every
 * call.
 */
package com.heytap.common.util

import com.dalreren.perftest.trace.TraceWeaver
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object EcdsaVerifier {
    private val KEY_ALGORITHM = "EC"

    fun verifyEcdsa(data: ByteArray, sign: ByteArray, publicKey: String): Boolean {
        TraceWeaver.i(21261)
        return try {
            val x509EncodedKeySpec = X509EncodedKeySpec(hexToBytes(publicKey))
            val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
            val pubKey: PublicKey = keyFactory.generatePublic(x509EncodedKeySpec)
            val signature = Signature.getInstance("SHA1withECDSA")
            signature.initVerify(pubKey)
            signature.update(data)
            // A signature that is well formed but does not match gives false. Bad keys, missing
            // algorithms or badly encoded signatures throw RuntimeException instead.
            signature.verify(sign).also {
                TraceWeaver.o(21261)
            }
        } catch (e: Exception) {
            throw RuntimeException("verify sign with ecdsa error", e).also {
                TraceWeaver.o(21261)
            }
        }
    }
}
