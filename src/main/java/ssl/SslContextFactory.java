/*
 * Builds a TLS SSLContext. init loads key managers through WSEncryptUtil, then builds a trust
 * manager that delegates to the platform's default X509 trust manager, and initializes the context
 * with both. When the default server check rejects a chain, the wrapper walks the chain itself,
 * checking validity dates and issuer signatures. It then requires a non-empty chain to contain at
 * least one entry that matches a certificate in the device's AndroidCAStore, found through
 * findCaCertificate. init must succeed before getSslContext returns a usable context.
 */
package ssl;

import android.content.Context;

import com.nearme.play.net.websocket.encrypt.WSEncryptUtil;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import logging.Logger2;

public class SslContextFactory {
    private SSLContext sslContext;
    private Context context;

    private TrustManager[] createTrustManagers()
            throws Exception {
        TraceWeaver.i(92696);
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore initializes the factory with the platform's default trust store, so the
        // delegate trusts the system CAs.
        factory.init((KeyStore) null);
        X509TrustManager defaultTrustManager = null;
        // Takes the first X509TrustManager the factory returns; if there is none, the delegate
        // stays null and each call on it throws, which the wrapper's catch blocks absorb.
        for (TrustManager trustManager : factory.getTrustManagers())
            if (trustManager instanceof X509TrustManager) {
                defaultTrustManager = (X509TrustManager) trustManager;
                break;
            }
        final X509TrustManager defaultTrustManager_ = defaultTrustManager;

        // A single-element array, so sslContext.init receives exactly this one trust manager.
        TrustManager[] manager = new TrustManager[]{new X509TrustManager() {
            {
                TraceWeaver.i(92656);
                TraceWeaver.o(92656);
            }

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
                TraceWeaver.i(92658);
                try {
                    defaultTrustManager_.checkClientTrusted(chain, authType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TraceWeaver.o(92658);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                TraceWeaver.i(92662);
                try {
                    // The default check runs first; only when it throws does the chain walk below
                    // decide the outcome.
                    defaultTrustManager_.checkServerTrusted(chain, authType);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (chain != null) {
                        //对系统证书进行再次校验
                        boolean verified = false;
                        try {
                            // For a chain [leaf, intermediate, root], each certificate must be
                            // within its validity dates, and leaf and intermediate must verify
                            // against the next entry's key, which must be a CA. If root is found
                            // in AndroidCAStore, it is verified against the stored copy's key and
                            // verified becomes true; one match anywhere in the chain is enough.
                            for (int i = 0; i < chain.length; i++) {
                                X509Certificate x509Certificate = chain[i];
                                //判断证书是否过期
                                x509Certificate.checkValidity();
                                // Each entry must be signed by the next one, which must be a CA.
                                if (i + 1 < chain.length) {
                                    X509Certificate issuerCertificate = chain[i + 1];
                                    // getBasicConstraints returns -1 for a certificate that is not
                                    // a CA, and a path length of zero or more for a CA.
                                    if (issuerCertificate.getBasicConstraints() < 0) {
                                        throw new CertificateException("issuer is not a CA");
                                    }
                                    x509Certificate.verify(issuerCertificate.getPublicKey());
                                }
                                //判断该证书是否和本地手机证书一致
                                Certificate cerCertificate = findCaCertificate(x509Certificate);
                                if (cerCertificate instanceof X509Certificate) {
                                    //证书一致，则使用本地证书进行校验,校验通过则继续执行，不通过则抛出异常
                                    x509Certificate.verify(((X509Certificate) cerCertificate).getPublicKey());
                                    verified = true;
                                }
                            }
                        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException | NoSuchProviderException | CertificateException e1) {
                            e1.printStackTrace();
                            TraceWeaver.o(92662);
                            // Any failed check ends the walk at once and is rethrown as a
                            // CertificateException, so a later match cannot rescue an earlier
                            // broken link.
                            throw new CertificateException(e1);
                        }
                        //没有任何证书与本地证书校验通过时，不信任该证书链
                        if (!verified && chain.length > 0) {
                            TraceWeaver.o(92662);
                            throw new CertificateException("no trusted local certificate", e);
                        }
                    }
                }
                TraceWeaver.o(92662);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                TraceWeaver.i(92671);
                X509Certificate[] acceptedIssuers;
                try {
                    // Reports the default manager's accepted issuers; a failure there yields null
                    // rather than an exception.
                    acceptedIssuers = defaultTrustManager_.getAcceptedIssuers();
                } catch (Exception e) {
                    e.printStackTrace();
                    TraceWeaver.o(92671);
                    return null;
                }
                TraceWeaver.o(92671);
                return acceptedIssuers;
            }
        }};
        TraceWeaver.o(92696);
        return manager;
    }

    /**
     * 获取本地证书
     *
     * @param x509Certificate 待校验证书
     * @return 本地证书
     */
    public Certificate findCaCertificate(Certificate x509Certificate) {
        TraceWeaver.i(92701);
        Certificate cerCertificate = null;
        try {
            // AndroidCAStore exposes the device's CA certificates, and load(null) must run before
            // any lookup.
            KeyStore trustStore = KeyStore.getInstance("AndroidCAStore");
            trustStore.load(null);
            // getCertificateAlias returns the alias of an entry equal to the given certificate, or
            // null when there is none, so a certificate absent from the store, or an unreadable
            // store, yields null.
            String alias = trustStore.getCertificateAlias(x509Certificate);
            if (alias != null) {
                cerCertificate = trustStore.getCertificate(alias);
            }
        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
            e.printStackTrace();
            TraceWeaver.o(92701);
            return null;
        }
        TraceWeaver.o(92701);
        return cerCertificate;
    }

    public void init(Context context) throws Exception {
        TraceWeaver.i(92689);
        this.context = context;
        // The context is assigned before the manager checks, so a failed init leaves sslContext
        // created but uninitialized.
        sslContext = SSLContext.getInstance("TLS");
        // Key managers come from WSEncryptUtil.getKeyManagers; an empty result aborts before trust managers are
        // built.
        KeyManager[] keyManagers = createKeyManagers(this.context);
        if (keyManagers == null || keyManagers.length == 0) {
            Logger2.g("ClientSslContextFactory", "get keyManagers failed");
            Exception exception = new Exception("get clientSSLContext failed");
            TraceWeaver.o(92689);
            throw exception;
        }
        TrustManager[] trustManagers = createTrustManagers();

        if (trustManagers == null || trustManagers.length == 0) {
            Logger2.g("ClientSslContextFactory", "get trustManagers failed");
            Exception exception = new Exception("get clientSSLContext failed");
            TraceWeaver.o(92689);
            throw exception;
        }

        // A null SecureRandom makes the context use the default source of randomness.
        sslContext.init(keyManagers, trustManagers, null);
        TraceWeaver.o(92689);
    }

    public SslContextFactory() {
        TraceWeaver.i(92686);
        TraceWeaver.o(92686);
    }

    private KeyManager[] createKeyManagers(Context context) {
        TraceWeaver.i(92694);
        KeyManager[] keyManagers = WSEncryptUtil.getKeyManagers(context);
        TraceWeaver.o(92694);
        return keyManagers;
    }

    /**
     * Returns null until init has been called.
     */
    public SSLContext getSslContext() {
        TraceWeaver.i(92699);
        SSLContext sSLContext = this.sslContext;
        TraceWeaver.o(92699);
        return sSLContext;
    }
}
