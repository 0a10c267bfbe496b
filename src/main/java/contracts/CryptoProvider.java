/*
 * Lets implementers supply a CryptoConfig and a key name through two getters.
 */
package contracts;

public interface CryptoProvider {

	CryptoConfig getCrypto();

	String getKeyName();
}
