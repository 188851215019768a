/*
 * Supplies ApiInterface instances backed by two lazily built Retrofit instances. One uses
 * BuildConfig.BASE_URL with OkHttp's default timeouts; the other uses BuildConfig.AKEED_BASE_URL
 * with 90-second read and connect timeouts. Both decode with Gson and add a logging interceptor to
 * their OkHttp client. getApiInterface and getRetrofit build and share the same base instance, so
 * ErrorUtils uses that instance's converter whichever method runs first. Each instance lives in a
 * static field for the rest of the process.
 */
package com.belrolin.mvp.data.network;

import com.belrolin.mvp.BuildConfig;
import com.belrolin.mvp.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RestClient {

    /**
     * Used by getAkeedHttpClient for both read and connect timeouts, with the unit given there.
     */
    private static final int TIME_OUT = 90_000;
    private static final Integer BKS_KEYSTORE_RAW_FILE_ID = 0;
    private static final Integer SSL_KEY_PASSWORD_STRING_ID = BKS_KEYSTORE_RAW_FILE_ID;
    /**
     * Created lazily on first use and shared by getApiInterface and getRetrofit.
     */
    private static Retrofit retrofit = null;
    private static Retrofit retrofitWithIncreaseTimeout = null;

    private RestClient() {
    }

    /**
     * Returns a new proxy from retrofit.create on each call, while the Retrofit instance and its
     * OkHttp client are built once and reused.
     */
    public static ApiInterface getApiInterface() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient().build())
                    .build();
        }
        return retrofit.create(ApiInterface.class);
    }


    /**
     * Same interface, different host. Paths without a leading slash append to this base URL's
     * path, and the client carries the longer timeouts.
     */
    public static ApiInterface getAkeedApiInterface() {
        if (retrofitWithIncreaseTimeout == null) {
            retrofitWithIncreaseTimeout = new Retrofit.Builder()
                    .baseUrl(BuildConfig.AKEED_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getAkeedHttpClient())
                    .build();
        }
        return retrofitWithIncreaseTimeout.create(ApiInterface.class);
    }

    /**
     * Package-private so ErrorUtils can reach it. Its setup must match getApiInterface's, because
     * either method may be the one that creates the shared instance.
     */
    static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient().build())
                    .build();
        }
        return retrofit;
    }

    private static OkHttpClient getAkeedHttpClient() {

        // TIME_OUT is 90_000 and the unit is milliseconds, so connecting and each read may wait up
        // to 90 seconds before OkHttp raises a timeout exception.
        return new OkHttpClient.Builder()
                .addInterceptor(getLoggingInterceptor())
                .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Returns an unbuilt builder so a caller could add options first; getApiInterface and
     * getRetrofit build it unchanged.
     */
    private static OkHttpClient.Builder httpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(getLoggingInterceptor());
        return httpClient;
    }

    /**
     * A new interceptor is created for every client, and its logging level is left at the library
     * default.
     */
    private static HttpLoggingInterceptor getLoggingInterceptor() {
        return new HttpLoggingInterceptor();
    }

    private static OkHttpClient.Builder secureConnection() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, KeyManagementException {

        InputStream inputStream = MyApplication.getAppContext().getResources().openRawResource(BKS_KEYSTORE_RAW_FILE_ID);
        KeyStore keyStore = KeyStore.getInstance("BKS");

        try {
            keyStore.load(inputStream, MyApplication.getAppContext().getString(SSL_KEY_PASSWORD_STRING_ID).toCharArray());
        } finally {
            inputStream.close();
        }

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
        trustManagerFactory.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().sslSocketFactory(sslSocketFactory, trustManager);

        httpClient.addInterceptor(getLoggingInterceptor());

        return httpClient;
    }
}
