package com.belrolin.mvp.data.network;

import com.belrolin.mvp.data.model.CommonResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes Retrofit callbacks into success, API error, or transport failure.
 */
public abstract class ResponseResolver<T> implements Callback<T> {

    /**
     * Invoked for a received HTTP response.
     * <p>
     * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
     * Call {@link Response#isSuccessful()} to determine if the response indicates success.
     *
     * @param call
     * @param response
     */

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Success requires an HTTP 2xx response and a body status code equal to the string "200".
        // The body is cast to CommonResponse for that check; a missing body or status code is an
        // error.
        if (response.isSuccessful() && response.body() != null && "200".equals(((CommonResponse) response.body()).getStatusCode())) {
            onSuccess(response.body());
        } else {
            // A 2xx response with any other or no status code is also reported through onError.
            onError(ErrorUtils.parseError(response));
        }
    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected exception
     * occurred creating the request or processing the response.
     *
     * @param call
     * @param t
     */

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Transport and conversion exceptions go to the one-argument onFailure, not onError.
        onFailure(t);
    }


    public abstract void onSuccess(T response);


    public abstract void onFailure(Throwable throwable);


    public abstract void onError(ApiError error);

}
