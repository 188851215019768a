/*
 * Builds an ApiError from a response. It tries the JSON error body first, then a CommonResponse
 * body's status, then the HTTP code and reason phrase.
 */
package com.belrolin.mvp.data.network;

import com.belrolin.mvp.data.model.CommonResponse;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

final class ErrorUtils {

    static final int DEFAULT_STATUS_CODE = 900;

    private ErrorUtils() {
    }

    static ApiError parseError(Response<?> response) {
        // Getting the converter also builds the shared base Retrofit instance if it does not exist
        // yet.
        Converter<ResponseBody, ApiError> converter = RestClient.getRetrofit().responseBodyConverter(ApiError.class, new Annotation[0]);
        ApiError error;
        try {
            if (response.errorBody() != null) {
                error = converter.convert(response.errorBody());
            } else {
                // Reached for 2xx responses. A body status of "401" gives code 401, while a null
                // or non-numeric status throws and falls through to the catch below.
                error = new ApiError(Integer.parseInt(((CommonResponse) response.body()).getStatusCode()), ((CommonResponse) response.body()).getMessage());
            }
        } catch (Exception e) {
            int statusCode = response.code() == 0 ? DEFAULT_STATUS_CODE : response.code();
            String message = response.message() == null || response.message().isEmpty() ? "" : response.message();
            error = new ApiError(statusCode, message);
        }
        return error;
    }
}
