/*
 * Builds one Retrofit client and turns its service interfaces into blocking calls that never throw
 * on network failure. getInstance creates it lazily from the application's manifest metadata, and
 * getService returns an implementation of a service interface. Every request passes an interceptor
 * that adds the current token. Every ApiResponse-typed method goes through
 * BlockingCallAdapterFactory, which executes the call on the calling thread and swaps failures for
 * a reply with code -1.
 */
package com.welvevan.aohang193.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import app.util.AppUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the server set by the manifest's SERVER_BASE_URL. Service methods block and return
 * the reply itself, so they are called off the main thread.
 */
public class HttpUtils {

    private static HttpUtils instance;
    private final Retrofit retrofit;

    private HttpUtils(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                // The signed-in user's token goes with every request; the server knows the user by it.
                .addInterceptor(chain -> {
                    // Read per request, not once, so signing in or out changes the header with no
                    // new client.
                    String token = CacheUtils.getLoginData().getToken();
                    Request.Builder builder = chain.request().newBuilder();
                    // With no token the header is left off.
                    if (token != null) {
                        builder.header("token", token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(new BlockingCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            // Needs NetApplication.onCreate to have run; the base URL is read once and kept for
            // the life of the process.
            instance = new HttpUtils(AppUtils.getMetaData(NetApplication.getInstance(), "SERVER_BASE_URL"));
        }
        return instance;
    }

    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Runs the call at once and returns its reply. A call that fails or brings no reply gives an
     * empty reply of the declared type with code -1 and a message for the user.
     */
    private static class BlockingCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            Class<?> rawType = getRawType(returnType);
            // Returning null lets Retrofit look to its other adapter factories for return types
            // outside ApiResponse.
            if (!ApiResponse.class.isAssignableFrom(rawType)) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // The full declared type, generics included, so Gson parses e.g.
                    // DataResponse<LoginVO> together with its data.
                    return returnType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    String message;
                    try {
                        Response<Object> response = call.execute();
                        // Retrofit leaves the body null for non-2xx replies, so e.g. an HTTP 500
                        // ends up here with a message carrying 500.
                        if (response.body() != null) {
                            return response.body();
                        }
                        message = "服务器异常(" + response.code() + ")";
                    } catch (IOException e) {
                        message = "网络异常，请稍后重试";
                    }
                    try {
                        // Needs a no-argument constructor on the declared type; for a DataResponse
                        // this yields data null and code -1.
                        ApiResponse failed = (ApiResponse) rawType.getDeclaredConstructor().newInstance();
                        failed.code = -1;
                        failed.message = message;
                        return failed;
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
        }
    }
}
