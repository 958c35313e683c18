package com.melvetro.gohealth.service;

import com.melvetro.gohealth.service.interfaces.HealthService;

import e.as;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static RetrofitClient INSTANCE = new RetrofitClient();
    private Retrofit retrofit = null;
    private as client;

    public RetrofitClient() {
        client = HttpClientFactory.getClient();
        initRetrofit();
    }

    public static RetrofitClient getInstance() {
        return INSTANCE;
    }

    public void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl("http://www.fitness-service.example/service/rest/app/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public HealthService getHealthService() {
        return retrofit.create(HealthService.class);
    }
}
