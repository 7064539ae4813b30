/*
 * Builds a Retrofit implementation of DratatorApi on top of OkHttp, with fixed timeouts and a Gson
 * JSON converter.
 */
package com.dratator.emiterlibrary.data.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DratatorClient {

    /**
     * Each call builds a new OkHttpClient and Retrofit, so keep the returned instance rather than
     * calling this per request. Reads may wait 240 seconds, four times the connect and write
     * limits.
     */
    public static DratatorApi getDratatorClient(){
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(240, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.emitter-service.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(DratatorApi.class);
    }

}
