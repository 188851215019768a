package com.belrolin.mvp.data.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes Retrofit callbacks for the akeed base. Unlike ResponseResolver it does not look inside
 * the body: every 2xx reply goes to onSuccess and the caller checks the body's httpCode itself.
 */
public abstract class CustomResponseResolver<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            // A non-2xx reply carries an error body, which ErrorUtils reads as an ApiError.
            onError(ErrorUtils.parseError(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(Throwable throwable);

    public abstract void onError(ApiError error);
}
