/*
 * Builds an OkHttpClient whose TLS setup wraps the platform's default X509 trust manager and
 * OkHttp's own hostname verifier, and which rewrites every response's Cache-Control header to a
 * one-hour max-age. createClient is a static factory: it obtains the platform trust manager, wraps
 * it, builds an SSLContext around the wrapper, then configures the builder with the socket
 * factory, hostname verifier, cache interceptor and 15-second read and connect timeouts. Any
 * checked failure during this setup reaches the caller as a RuntimeException.
 */
package com.draribex.sdk.tools.Factories;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

public class UnsafeOkHttpClient {
    public static OkHttpClient createClient() {
        try {
            // The chain is checked by the platform's trust manager, against the system's CAs.
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the default system trust store.
            trustManagerFactory.init((KeyStore) null);
            // The first trust manager is cast to X509TrustManager; a ClassCastException here is
            // wrapped by the catch below like any other setup failure.
            final X509TrustManager platformTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            // Wrapper whose client checks, server checks and accepted-issuer list all go straight
            // to the platform trust manager, so a chain it rejects fails the handshake with its
            // CertificateException.
            X509TrustManager[] x509TrustManagers = new X509TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platformTrustManager.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platformTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return platformTrustManager.getAcceptedIssuers();
                }
            }};
            final TrustManager[] trustAllCerts = x509TrustManagers;


            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // No key managers are passed, so no client certificate is offered; trust decisions
            // come from the wrapper array.
            sslContext.init(null, trustAllCerts, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp needs the same trust manager as the one inside the socket factory's context
            // to build certificate chains, hence the wrapper is passed again.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustAllCerts[0]);
            // Matches the hostname against the names in the peer certificate, using OkHttp's
            // standard verifier.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                }
            });
            // Added as an application interceptor, so it runs once per call on the final response.
            builder.addInterceptor(createCacheInterceptor());
            builder.readTimeout(15L, TimeUnit.SECONDS);
            builder.connectTimeout(15L, TimeUnit.SECONDS);
            builder.build();
            return builder.build();
        } catch (Exception e) {
            // Wraps NoSuchAlgorithmException, KeyStoreException, KeyManagementException or a
            // failed cast, so callers need not declare checked exceptions.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns an interceptor that forwards the request unchanged and replaces any Cache-Control
     * header the server sent with max-age=3600 on the response handed back to the caller.
     */
    private static Interceptor createCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = chain.proceed(request);
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxAge(1, TimeUnit.HOURS)
                        .build();
                return response.newBuilder().header("Cache-Control", cacheControl.toString()).build();
            }
        };
    }
}
