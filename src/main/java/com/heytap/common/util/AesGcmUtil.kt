/*
 * Decrypts AES-GCM payloads laid out as a 12-byte nonce followed by ciphertext and a 128-bit tag.
 * decrypt checks the length, builds the parameter spec from the nonce slice, then passes the
 * remaining bytes to the cipher in one doFinal call.
 */
package com.heytap.common.util

import com.dalreren.perftest.trace.TraceWeaver
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesGcmUtil {
    private val TRANSFORMATION = "AES/GCM/NoPadding"

    /**
     * offset and len pick the nonce out of the payload, and the tag length is fixed at 128 bits to
     * match the layout decrypt expects.
     */
    private fun buildGcmParameterSpec(
        encryptedData: ByteArray,
        offset: Int,
        len: Int
    ): AlgorithmParameterSpec {
        TraceWeaver.i(21015)
        return GCMParameterSpec(128, encryptedData, offset, len).also {
            TraceWeaver.o(21015)
        }
    }

    @Suppress("ThrowInsideCatchBlock")
    fun decrypt(encryptedData: ByteArray, key: ByteArray): ByteArray {
        TraceWeaver.i(20998)
        // 28 is the 12-byte nonce plus the 16-byte tag: a 40-byte payload, for example, yields 12
        // bytes of plaintext.
        if (encryptedData.size < 28) {
            throw IllegalArgumentException().also {
                TraceWeaver.o(20998)
            }
        }

        try {
            val keySpec = SecretKeySpec(key, "AES")
            val gcmParameterSpec = buildGcmParameterSpec(encryptedData, 0, 12)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmParameterSpec)
            return cipher.doFinal(encryptedData, 12, encryptedData.size - 12)
                .also { TraceWeaver.o(20998) }
        } catch (e: Exception) {
            throw RuntimeException(e).also { TraceWeaver.o(20998) }
        }
    }
}
