package security

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/*
 * Stands in for the cloud-config SDK's signature checker (not in any registry): a config file's
 * payload is signed with the server's EC key (SHA256withECDSA); the public key comes as the hex of
 * its X.509 encoding.
 */
object SignatureVerifier {

    object Checker {
        fun verify(data: ByteArray, signature: ByteArray, publicKey: String): Boolean = try {
            val keyBytes = publicKey.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            val key = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(keyBytes))
            Signature.getInstance("SHA256withECDSA").run {
                initVerify(key)
                update(data)
                verify(signature)
            }
        } catch (e: Exception) {
            false
        }
    }
}
