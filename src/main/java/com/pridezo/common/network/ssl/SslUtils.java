/*
 * Builds an SSLSocketFactory and a matching X509TrustManager for TLS, optionally with client keys
 * from a BKS keystore and extra server certificates. Given certificates go into an in-memory
 * KeyStore, and its trust manager is wrapped in FallbackTrustManager. That wrapper tries the
 * system trust store first and the custom one only if the system rejects the chain. Without
 * certificates the system trust manager is used alone. The same trust manager is installed in the
 * SSLContext and returned, since OkHttp takes both when given a custom socket factory.
 */
package com.pridezo.common.network.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {


    /**
     * Result holder; createSslConfig sets both fields together from the same SSLContext setup.
     */
    public static class SslConfig {
        /**
         * SSLSocketFactory.
         */
        public SSLSocketFactory socketFactory;

        /**
         * X509TrustManager.
         */
        public X509TrustManager trustManager;

    }

    /**
     * The helpers print load failures and return null. Bad certificates therefore fall back to the
     * system trust manager, and a bad client keystore to no client key managers.
     */
    public static SslConfig createSslConfig(InputStream[] certificates, InputStream clientKeyStore, String pass) {
        SslConfig result = new SslConfig();
        try {
            TrustManager[] trustManagers = loadTrustManagers(certificates);
            KeyManager[] keyManagers = loadKeyManagers(clientKeyStore, pass);

            X509TrustManager trustManagerRet;
            SSLContext sslContext = SSLContext.getInstance("TLS");

            if (trustManagers != null) {
                trustManagerRet = new FallbackTrustManager(findX509TrustManager(trustManagers));
            } else {
                // 没有自定义证书时使用系统默认的证书校验
                trustManagerRet = systemTrustManager();
            }

            // A null SecureRandom lets SSLContext use its default random source.
            sslContext.init(keyManagers, new TrustManager[]{trustManagerRet}, null);

            result.socketFactory = sslContext.getSocketFactory();
            result.trustManager = trustManagerRet;

            return result;
        } catch (NoSuchAlgorithmException e) {
            // The checked exceptions from context setup are rethrown as AssertionError, so callers
            // need no checked handling.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }


    /**
     * @param certificates InputStream []{代表服务器证书.cer文件}
     */
    private static TrustManager[] loadTrustManagers(InputStream... certificates) {
        // A null or empty array returns null, which createSslConfig reads as no custom
        // certificates.
        if (certificates != null && certificates.length > 0) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty keystore that will hold only the given certificates.
                keyStore.load(null);

                int index = 0;
                for (InputStream certStream : certificates) {
                    // The alias is the certificate's position in the array ("0", "1", ...), so
                    // each one gets its own entry.
                    String certificateAlias = Integer.toString(index++);

                    keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certStream));

                    // Each stream is closed once its certificate is parsed, and a failure to close
                    // is ignored.
                    try {
                        if (certStream != null) {
                            certStream.close();
                        }
                    } catch (IOException e) {
                        // Intentionally blank
                    }
                }

                TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialised with this keystore, the factory's trust managers accept only chains
                // that lead to the given certificates.
                trustManagerFactory.init(keyStore);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                return trustManagers;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // 客户端使用
    private static KeyManager[] loadKeyManagers(InputStream keyStoreFile, String keyStorePassword) {
        // Both the stream and the password are needed; the same password opens the keystore and
        // unlocks its private keys.
        if (keyStoreFile != null && keyStorePassword != null) {
            try {
                // BKS is the Bouncy Castle keystore format that Android supports.
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                clientKeyStore.load(keyStoreFile, keyStorePassword.toCharArray());

                KeyManagerFactory keyManagerFactory = KeyManagerFactory
                        .getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(clientKeyStore, keyStorePassword.toCharArray());
                KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();

                return keyManagers;
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static X509TrustManager systemTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore makes the factory use the platform's default trusted
        // roots.
        trustManagerFactory.init((KeyStore) null);
        return findX509TrustManager(trustManagerFactory.getTrustManagers());
    }

    /**
     * Returns the first X509TrustManager in the array, or null if it holds none.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    private static class FallbackTrustManager implements X509TrustManager {

        private X509TrustManager systemTrustManager;
        private X509TrustManager customTrustManager;

        /**
         * The system trust manager is built here the same way systemTrustManager does it.
         */
        FallbackTrustManager(X509TrustManager customTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            systemTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
            this.customTrustManager = customTrustManager;

        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // System roots are tried first. Only on a CertificateException is the chain checked
            // against the custom certificates, and if that also fails, its exception propagates
            // and the handshake fails. Example: a chain from a public CA passes the first check,
            // while a self-signed server certificate passed in certificates fails the system check
            // and passes the custom one.
            try {
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
