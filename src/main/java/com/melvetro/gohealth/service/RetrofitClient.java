/*
 * Holds one eagerly created Retrofit instance that uses the shared OkHttpClient, Gson conversion
 * and RxJava call adapters, and creates HealthService proxies from it.
 */
package com.melvetro.gohealth.service;

import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.service.interfaces.HealthService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static RetrofitClient INSTANCE = new RetrofitClient();
    private Retrofit retrofit = null;
    private OkHttpClient client;

    public RetrofitClient() {
        client = HttpClientFactory.getClient();
        initRetrofit();
    }

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    public void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(Constants.baseUrlProperty, "http://www.fitness-service.example") + "/service/rest/app/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public HealthService getHealthService() {
        // Returns a new proxy on every call.
        return retrofit.create(HealthService.class);
    }
}
