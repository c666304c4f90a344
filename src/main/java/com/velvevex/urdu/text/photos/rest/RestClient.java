package com.velvevex.urdu.text.photos.rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvevex.urdu.text.photos.setting.SettingManager;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit client of the app's server at baseUrl (which ends in "/"). Each request carries the
 * stored server token, read when the request is sent, as "Authorization: Bearer <token>".
 * Answers are Strings; request objects go as JSON. Callbacks run on the main thread.
 */
public class RestClient {

    private final ApiService api;

    public RestClient(String baseUrl, Context context) {
        final Context appContext = context.getApplicationContext();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        String token = SettingManager.getServerToken(appContext);
                        if (token != null && !token.isEmpty()) {
                            request.header("Authorization", "Bearer " + token);
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
        final Handler mainThread = new Handler(Looper.getMainLooper());
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService get() {
        return api;
    }
}
