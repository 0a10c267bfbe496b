/*
 * Encrypts and decrypts strings with AES-128 in CTR mode without padding, so the ciphertext has as
 * many bytes as the plaintext. In every method the key string's UTF-8 bytes are cut or zero-filled
 * to 16 bytes. encrypt draws a fresh random IV and returns Base64 of the IV followed by the
 * ciphertext. decrypt reads that format, or an older one whose IV is the key bytes; if that gives
 * nothing, it retries on text whose characters are the raw bytes under ISO-8859-1. Failures are
 * logged and become null.
 */
package com.oplus.nearx.track.internal.utils

import android.util.Base64
import androidx.annotation.VisibleForTesting
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.min

internal object AESUtils {
    private val charsetUtf8: Charset = Charsets.UTF_8
    private val charsetIso88591: Charset = Charsets.ISO_8859_1

    /**
     * The same input encrypts differently on each call because the IV is random.
     */
    fun encrypt(source: String, key: String): String? {
        return encryptWithBase64(source, key, generateRandomIv())
    }

    /**
     * encryptType 1 expects the 16-byte IV prefix that encrypt writes, and any other value uses
     * the key bytes as the IV.
     */
    fun decrypt(source: String, key: String, encryptType: Int): String? {
        val result = decryptWithBase64(source, key, encryptType)

        // A null or empty result, for example from bad Base64 or input that is too short, sends
        // the source to the ISO-8859-1 path instead.
        return result.takeIf { it.isNullOrEmpty().not() }
            ?: decryptWithIso8859(source, key)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun encryptWithBase64(source: String, key: String, iv: ByteArray): String? {
        // An empty source or key returns the source unchanged and unencrypted.
        if (source.isEmpty() || key.isEmpty()) return source

        return runCatching {
            val keyBytes = key.toByteArray(charsetUtf8)
            // Key "abc" gives its 3 bytes followed by 13 zero bytes, and a 20-byte key keeps only
            // its first 16.
            val encryptKeyBytes = ByteArray(16).also {
                for (i in 0 until min(keyBytes.size, 16)) {
                    it[i] = keyBytes[i]
                }
            }
            val secretKeySpec = SecretKeySpec(encryptKeyBytes, "AES")
            val ivParams = IvParameterSpec(iv)
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParams)
            val encrypted = cipher.doFinal(source.toByteArray(charsetUtf8))

            // 将IV和加密后的数据拼接到一起
            val combined = ByteBuffer.allocate(iv.size + encrypted.size).apply {
                put(iv)
                put(encrypted)
            }
            // A 5-byte plaintext gives 16 + 5 = 21 bytes, which Base64 turns into 28 characters.
            Base64.encodeToString(combined.array(), Base64.NO_WRAP)
        }.onFailure {
            getLogger().debug("AESUtils", "encryptWithBase64: error=${it.toLogString()}")
        }.getOrNull()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun decryptWithBase64(source: String?, key: String, encryptType: Int): String? {
        if (source.isNullOrEmpty() || key.isEmpty()) return source

        val legacy = encryptType != 1
        return runCatching {
            val keyBytes = key.toByteArray(charsetUtf8)
            val encryptKeyBytes = ByteArray(16).also {
                for (i in 0 until min(keyBytes.size, 16)) {
                    it[i] = keyBytes[i]
                }
            }
            // 使用Base64将Base64字符串转换回字节数组
            var decodedBytes = Base64.decode(source, Base64.NO_WRAP)
            val secretKeySpec = SecretKeySpec(encryptKeyBytes, "AES")
            //数据不带有IV时，直接使用密钥本身的字节作为IV
            var iv = if (legacy) encryptKeyBytes else decodedBytes.copyOfRange(0, 16)
            // With encryptType 1, decoded input shorter than 16 bytes makes copyOfRange throw,
            // which is caught and yields null.
            decodedBytes = if (legacy) decodedBytes else decodedBytes.copyOfRange(16, decodedBytes.size)
            val ivParams = IvParameterSpec(iv)
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParams)
            val decrypted = cipher.doFinal(decodedBytes)
            String(decrypted, charsetUtf8)
        }.onFailure {
            getLogger().debug("AESUtils", "decryptWithBase64: error=${it.toLogString()}")
        }.getOrNull()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun generateRandomIv(): ByteArray {
        return ByteArray(16).apply {
            SecureRandom().nextBytes(this)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun decryptWithIso8859(source: String, key: String): String? {
        if (source.isEmpty() || key.isEmpty()) return source

        return runCatching {
            // ISO-8859-1 maps each character 0-255 to exactly one byte and back, so the string
            // carries the ciphertext bytes unchanged; the result is decoded the same way, not as
            // UTF-8.
            val sourceBytes = source.toByteArray(charsetIso88591)
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")
            val keyByte = key.toByteArray(charsetUtf8)
            val encryptKeyBytes = ByteArray(16).also {
                for (i in 0 until min(keyByte.size, 16)) {
                    it[i] = keyByte[i]
                }
            }
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(encryptKeyBytes, "AES"), IvParameterSpec(encryptKeyBytes))
            val decryptBytes = cipher.doFinal(sourceBytes)
            String(decryptBytes, charsetIso88591)
        }.onFailure {
            getLogger().debug("AESUtils", "decryptWithISO8859: error=${it.toLogString()}")
        }.getOrNull()
    }
}
