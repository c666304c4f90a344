package com.velvevex.urdu.text.photos.rest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A callback that sends a failed call again, up to TOTAL_RETRIES times, and then calls
 * onFinallyFail(). Subclasses that override onFailure call super to keep the retries.
 */
public abstract class CallbackWithRetry<T> implements Callback<T> {

    private static final int TOTAL_RETRIES = 3;
    private final Call<T> call;
    private int retryCount = 0;

    public CallbackWithRetry(Call<T> call) {
        this.call = call;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (retryCount++ < TOTAL_RETRIES) {
            this.call.clone().enqueue(this);
        } else {
            onFinallyFail();
        }
    }

    public abstract void onFinallyFail();
}
