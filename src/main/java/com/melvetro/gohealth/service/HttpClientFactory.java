/*
 * Builds one OkHttpClient lazily and returns that same instance on every later call, with logging,
 * timeouts, retry on connection failure and a TLS socket factory backed by the platform's default
 * trust store. The first call fixes the configuration, and later calls never rebuild it.
 */
package com.melvetro.gohealth.service;

import android.content.Context;

import okhttp3.OkHttpClient;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Retrofit请求客户端
 */
public class HttpClientFactory {

    private static OkHttpClient client = null;

    public static OkHttpClient getClient() {
        return createClient(null, false);
    }

    private static OkHttpClient createClient(Context context, boolean enableHttp2) {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //设置拦截器
            builder.interceptors().add(new LoggingInterceptor());
            // Connecting times out after 10 s; each read or write times out after 20 s of
            // inactivity.
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(20L, TimeUnit.SECONDS);
            builder.writeTimeout(20L, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            try {
                //设置证书，使用系统默认的证书校验和主机名验证
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trusted certificates,
                // and the first trust manager it returns is taken as the X509 one.
                trustManagerFactory.init((KeyStore) null);
                X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
                // If TLS setup fails, the error is printed and the client is still built, using
                // OkHttp's default socket factory.
                e.printStackTrace();
            }
            client = builder.build();
        }
        return client;
    }
}
