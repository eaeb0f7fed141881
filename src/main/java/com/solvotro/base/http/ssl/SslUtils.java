/*
 * Builds TLS settings for OkHttp from optional X.509 certificate streams and an optional BKS
 * client keystore. The certificates fill an in-memory KeyStore that feeds a TrustManagerFactory,
 * and its X509 manager is wrapped in FallbackTrustManager, which consults the platform store
 * first. When no certificate loads, TrustAllManager, which only delegates to the platform store,
 * takes its place. createSslConfig returns the socket factory and trust manager as a pair, while
 * applySsl writes them straight into an OkHttpClient.Builder together with the delegating hostname
 * verifier.
 */
package com.solvotro.base.http.ssl;

import com.solvotro.base.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * https请求支持类
 */
public class SslUtils {


    /**
     * Returns the first X509TrustManager in the array, or null when none is present; the array
     * itself must not be null.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {

        for (TrustManager trustManager : trustManagers)
            if (trustManager instanceof X509TrustManager)
                return (X509TrustManager) trustManager;
        return null;
    }

    /**
     * Pairs the socket factory with the exact trust manager its SSLContext was built from, the two
     * values OkHttp's sslSocketFactory(factory, trustManager) takes together.
     */
    public static class SslConfig {

        public SSLSocketFactory socketFactory;

        public X509TrustManager trustManager;

    }

    /**
     * trustIns may be null or empty, and bks or password null; a missing or unreadable part is
     * skipped rather than failing. The trust streams are closed by this call, the bks stream is
     * not.
     */
    public static SslConfig createSslConfig(InputStream[] trustIns, InputStream bks, String password) {
        SslConfig config = new SslConfig();
        try {
            TrustManager[] trustManagers = loadTrustManagers(trustIns);
            KeyManager[] keyManagers = loadKeyManagers(bks, password);
            SSLContext sc = SSLContext.getInstance("TLS");
            X509TrustManager customTrustManager = null;
            // Null means no certificate loaded, from empty input or a parse failure, so trust then
            // rests on the platform store alone.
            if (trustManagers != null) {
                customTrustManager = new FallbackTrustManager(findX509TrustManager(trustManagers));
            } else {
                customTrustManager = new TrustAllManager();
            }
            // Null key managers and a null SecureRandom make SSLContext fall back to the installed
            // providers' defaults.
            sc.init(keyManagers, new TrustManager[]{customTrustManager}, null);
            config.socketFactory = sc.getSocketFactory();
            config.trustManager = customTrustManager;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
        return config;
    }

    /**
     * 返回使用系统默认主机名校验的 HostnameVerifier
     */
    public static HostnameVerifier getAllowAllVerifier() {
        return new AllowAllHostnameVerifier();
    }


    /**
     * Varargs lets applySsl pass one stream and createSslConfig an array. Each stream becomes a
     * trusted certificate under aliases "0", "1", ... in an empty keystore of the default type.
     * Every exception is printed and turned into null, and the finally block closes all streams
     * whatever the outcome.
     */
    private static TrustManager[] loadTrustManagers(InputStream... ins) {
        if (ins == null || ins.length <= 0) return null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty keystore; entries cannot be set on one that was
            // never loaded.
            keyStore.load(null);
            int index = 0;
            for (InputStream inputStream : ins) {
                // One unparsable stream aborts the loop and discards the certificates already
                // added, because the method then returns null.
                keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(inputStream));
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            // The factory sees only these certificates, so its managers trust just them and not
            // the platform roots.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            for (InputStream inputStream : ins) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * The same password unlocks the keystore and its key. BKS needs an installed provider that
     * supports it; if getInstance or load fails the error is printed and null is returned.
     * clientBks is left open.
     */
    private static KeyManager[] loadKeyManagers(InputStream clientBks, String password) {
        if (clientBks == null || password == null) return null;
        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(clientBks, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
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
        return null;
    }


    /**
     * Trusts the single certificate in ins on top of the platform store, with no client keystore.
     * Does nothing when ins or ok is null. Exceptions thrown while building the context are
     * printed and logged before any builder setter runs.
     */
    public static void applySsl(OkHttpClient.Builder ok, InputStream ins) {
        if (ins == null || ok == null) return;
        try {
            TrustManager[] trustManagers = loadTrustManagers(ins);
            SSLContext sc = SSLContext.getInstance("TLS");
            X509TrustManager customTrustManager = null;
            if (trustManagers != null) {
                customTrustManager = new FallbackTrustManager(findX509TrustManager(trustManagers));
            } else {
                customTrustManager = new TrustAllManager();
            }
            // A fresh SecureRandom seeds the context here, whereas createSslConfig passes null.
            sc.init(null, new TrustManager[]{customTrustManager}, new SecureRandom());
            ok.sslSocketFactory(sc.getSocketFactory(), customTrustManager);
            ok.hostnameVerifier(getAllowAllVerifier());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("https验证失败");
        }
    }


    /**
     * Trusts the platform store only: the factory initialised with a null KeyStore yields the
     * system trust managers, and all three checks delegate to its X509 manager.
     */
    private static class TrustAllManager implements X509TrustManager {

        private final X509TrustManager systemTrustManager;

        TrustAllManager() throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            systemTrustManager = findX509TrustManager(factory.getTrustManagers());
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            systemTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            systemTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return systemTrustManager.getAcceptedIssuers();
        }
    }

    /**
     * 先用系统证书校验，失败后再用自定义证书校验
     */
    private static class FallbackTrustManager implements X509TrustManager {

        /**
         * Built per instance from the platform store; customTrustManager holds the manager from
         * the loaded certificates and is asked only after the system check throws.
         */
        private X509TrustManager systemTrustManager;

        private X509TrustManager customTrustManager;


        public FallbackTrustManager(X509TrustManager customTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            systemTrustManager = findX509TrustManager(factory.getTrustManagers());
            this.customTrustManager = customTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // E.g. a server presenting a self-signed certificate that was among the loaded
                // streams fails here, then passes the custom check; if it fails there too, that
                // CertificateException reaches the handshake.
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException te) {
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

}
