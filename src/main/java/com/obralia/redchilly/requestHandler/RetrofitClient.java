/*
 * Builds one process-wide Retrofit instance on an OkHttp client whose TLS uses the platform's
 * default trust store and which stamps a fixed User-Agent on each outgoing request. getClient
 * creates the instance lazily on its first call. It wires in getUnsafeOkHttpClient for transport,
 * the scalars and Gson converters for bodies, and the RxJava 2 adapter so interface methods can
 * return Observable. The nested UserAgentInterceptor is the network-level hook that rewrites each
 * request just before it is sent.
 */
package com.obralia.redchilly.requestHandler;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    /**
     * Shared by all callers, set once by getClient and never cleared, so it lives as long as the
     * class stays loaded.
     */
    private static Retrofit retrofit = null;

    // The first base URL wins; later calls reuse the cached instance.
    public static Retrofit getClient(String baseURL) {
        if (retrofit == null) {
            OkHttpClient okHttp = getUnsafeOkHttpClient();
            // Converters are tried in the order they are added. A String return type, which every
            // APIService method uses, is therefore handled by the scalars converter, and Gson is
            // reached only for other types.
            retrofit = new Retrofit.Builder().
                    baseUrl(baseURL).
                    addConverterFactory(ScalarsConverterFactory.create()).
                    addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttp).build();
        }
        return retrofit;
    }

    public static OkHttpClient getUnsafeOkHttpClient() {
        try {
            // Create a trust manager that does not validate certificate chains
            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(
                                java.security.cert.X509Certificate[] chain,
                                String authType) {
                        }

                        @Override
                        public void checkServerTrusted(
                                java.security.cert.X509Certificate[] chain,
                                String authType) {
                        }

                        @Override
                        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                            return new java.security.cert.X509Certificate[0];
                        }
                    }
            };

            // Initialising the factory with a null KeyStore makes it use the system's default
            // certificate store.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp's sslSocketFactory call needs the same X509TrustManager that built the socket
            // factory, so anything other than exactly one such manager is rejected. This
            // IllegalStateException is then caught below and rewrapped like every other failure.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            // Install the platform's default trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are passed, so the client presents no certificate of its own during
            // the handshake.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, trustManager);

            String userAgent = "Mozilla/5.0(Linux; U; Android 2.2; en-gb; LG-P500 Build/FRF91) AppleWebKit/533.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

            // A network interceptor runs after OkHttp adds its default headers, so this value
            // replaces OkHttp's own User-Agent instead of being overwritten by it.
            builder.addNetworkInterceptor(new UserAgentInterceptor(userAgent));

            OkHttpClient okHttpClient = builder.build();
            return okHttpClient;
        } catch (Exception e) {
            // Checked exceptions from trust-store and TLS setup become unchecked here, so
            // getClient fails with a RuntimeException instead of declaring them.
            throw new RuntimeException(e);
        }
    }

    public static class UserAgentInterceptor implements Interceptor {

        private final String mUserAgent;

        public UserAgentInterceptor(String userAgent) {
            mUserAgent = userAgent;
        }

        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // header replaces any User-Agent value already present rather than adding a second
            // one. The rest of the request passes down the chain unchanged.
            Request.Builder requestBuilder = originalRequest.newBuilder()
                    .header("User-Agent", mUserAgent);
            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    }
}
