/*
 * Sets up one shared Retrofit builder aimed at port 4100 of the configured base URL. getInstance
 * creates the instance, whose constructor makes an OkHttp builder with 60-second read and write
 * timeouts and, for https URLs, a socket factory that trusts the bundled certificate. Callers then
 * add interceptors and call build, which adds body logging when enabled and hands the finished
 * client to Retrofit. create turns the static builder into a service proxy, so all callers share
 * it until destroy clears it.
 */
package com.jaldedex.childfolio.net;

import android.content.Context;
import android.text.TextUtils;

import com.renraria.commonlibrary.net.HttpLoggingInterceptor;
import com.renraria.commonlibrary.net.NetConfig;
import com.jaldedex.childfolio.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 需要连接口的地方使用这个
 */

public class RetrofitPortUtils {

    /**
     * Lazily created single instance; destroy sets it back to null so the next getInstance
     * rebuilds everything.
     */
    private static RetrofitPortUtils mInstance;
    /**
     * Kept after the first client is made so addInterceptor and build can change it; its settings
     * reach Retrofit only when build runs.
     */
    private OkHttpClient.Builder mOkHttpBuilder;
    private static String HTTPS_KEY = "<HTTPS_KEY>";
    private static final String CERTIFICATE_FORMAT = "X509";
    private static final String PROTOCOL_TYPE = "TLS";
    private static final String KEYSTORE_TYPE = "BKS";

    /**
     * Static and shared by all callers; create reads it, so getInstance must have run first.
     */
    private static Retrofit.Builder mBuilder;

    private RetrofitPortUtils(Context context) {
        initBuilder(context);
    }

    /**
     * The base URL is checked on every call, before the instance test, so an empty
     * NetConfig.BASE_URL throws even when an instance exists. Only the first call's context is
     * used.
     */
    public static RetrofitPortUtils getInstance(Context context) {
        if (TextUtils.isEmpty(NetConfig.BASE_URL)) {
            throw new RuntimeException("you must set baseUrl in NetConfig");
        }

        // Double-checked locking: the second test inside the lock stops two threads that both saw
        // null from each building an instance.
        if (mInstance == null) {
            synchronized (RetrofitPortUtils.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitPortUtils(context);
                }
            }
        }
        return mInstance;
    }

    private void initBuilder(Context context) {
        // The port is appended to the base URL string, so a base URL of host form gives that host
        // on port 4100.
        mBuilder = new Retrofit.Builder()
                .baseUrl(NetConfig.BASE_URL + ":4100")
                .client(getClient(context))
                .addConverterFactory(GsonConverterFactory.create());

    }

    private OkHttpClient getClient(Context context) {
        // Starts from a default client's builder and sets only read and write timeouts; the
        // connect timeout keeps the OkHttp default.
        mOkHttpBuilder = new OkHttpClient.Builder()
                .build()
                .newBuilder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        // A substring test, so any base URL containing "https" anywhere gets the bundled
        // certificate.
        if (NetConfig.BASE_URL.contains("https")) {

            //对ssl证书进行配置
            mOkHttpBuilder.sslSocketFactory(getSSLSocketFactory(context
                            .getApplicationContext(),
                    R.raw.https));

        }
        // This first client has no added interceptors; build later replaces it on the Retrofit
        // builder.
        return mOkHttpBuilder.build();
    }

    /**
     * A null interceptor is skipped. Interceptors added after build reach Retrofit only when build
     * is called again.
     */
    public RetrofitPortUtils addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            mOkHttpBuilder.addInterceptor(interceptor);
        }
        return this;
    }

    /**
     * The logger is added last, so it logs requests after earlier interceptors, such as
     * header-adding ones, have changed them. Each call adds another logger when logging is on.
     */
    public void build() {
        HttpLoggingInterceptor loggingInterceptor = new
                HttpLoggingInterceptor();
        if (NetConfig.SHOW_NET_LOG) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mOkHttpBuilder.addInterceptor(loggingInterceptor);
        }
        mBuilder.client(mOkHttpBuilder.build());
    }

    /**
     * Returns a factory whose TLS context trusts only the certificate read from the given raw
     * resource. Any failure prints the stack trace and returns null; the stream is closed in every
     * case.
     */
    protected static SSLSocketFactory getSSLSocketFactory(Context context, int
            certificates) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        InputStream certificate = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, which must happen before an entry can
            // be set.
            keyStore.load(null, null);
            certificate = context.getResources().openRawResource(certificates);
            keyStore.setCertificateEntry("0", certificateFactory.generateCertificate(certificate));
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers, so no client certificate is offered; a null random source means the
            // default one.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (certificate != null) {
                try {
                    certificate.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Builds a new Retrofit on each call from the shared builder, using whatever client build last
     * set; with the builder null, as before getInstance or after destroy, this throws.
     */
    public static <T> T create(final Class<T> service) {
        return mBuilder.build().create(service);
    }

    /**
     * After this, getInstance makes a fresh instance, client and Retrofit builder, and create
     * needs that call first.
     */
    public void destroy() {
        mInstance = null;
        mBuilder = null;
        mOkHttpBuilder = null;
    }
}
