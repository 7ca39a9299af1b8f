/*
 * Builds the Retrofit client on Api.BASE_URL with Gson and RxJava 3. Every request carries the
 * stored token as "Authorization: Bearer <token>" when the user is logged in.
 */
package com.solbenix.store.http;

import android.text.TextUtils;

import com.solbenix.store.api.Api;
import com.solbenix.store.utils.CacheHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A lazily built singleton. One OkHttpClient and one Retrofit are shared by every service made
 * through create.
 */
public class RetrofitManager {

    private static RetrofitManager instance;

    private final Retrofit retrofit;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The token is read on every request, not once, so a login or logout applies
                    // to the next call without rebuilding the client. A null or empty token sends
                    // no header at all.
                    Request.Builder builder = chain.request().newBuilder();
                    String token = CacheHelper.getInstance().getToken();
                    if (!TextUtils.isEmpty(token)) {
                        builder.header("Authorization", "Bearer " + token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // Retrofit only accepts a base URL that ends in '/'. Service paths are resolved against
        // it.
        retrofit = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so two threads calling at once still end up with the same instance.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * Returns a proxy for the interface. Its methods may return RxJava 3 types, which
     * SchedulerHelper then moves onto the IO scheduler.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
