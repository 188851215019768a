/*
 * Sends the busy period update and the logout request, and turns each network outcome into the
 * listener calls the presenter expects. The busy update starts the period at the current time and
 * ends it at the time passed in. Logout is sent only when login data with a device id exists.
 */
package com.belrolin.mvp.ui.homescreen.more;

import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.logout.LogoutData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.CustomResponseResolver;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MoreInteractorImp extends BaseInteractorImpl implements MoreInteractor {

    @Override
    public void updateBusyStatus(String dateTime, ApiListener apiListener) {
        // Form fields sent with the update. busy_from_time is taken when the request is built, not
        // when the user picked the end time.
        Map<String, String> request = new HashMap<>();
        request.put("access_token", getAccessToken());
        request.put("busy_from_time", getCurrentDateTime());
        request.put("busy_to_time", dateTime);
        RestClient.getApiInterface().updateDetails(request).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                apiListener.onSuccess(commonResponse);
            }

            @Override
            public void onError(ApiError apiError) {
                // Server errors arrive with a null throwable, and transport failures below arrive
                // with a null error, so the listener can tell the two apart.
                apiListener.onFailure(apiError, null);
            }

            @Override
            public void onFailure(Throwable error) {
                apiListener.onFailure(null, error);
            }
        });

    }

    @Override
    public void logout(final ApiListenerCustom listener) {
        // Without login data or a device id, no request is made and the listener gets a failure
        // with neither an error nor a throwable.
        if (CommonData.getLoginDatum() != null && CommonData.getLoginDatum().getAuthentication_device_id() != null) {
            Map<String, String> request = new HashMap<>();
            request.put("token", getAccessToken());
            request.put("authentication_device_id", CommonData.getLoginDatum().getAuthentication_device_id());
            // logout_from_all is fixed at "1"; callers cannot change it.
            request.put("logout_from_all", "1");
            RestClient.getAkeedApiInterface().logoutUser(request).enqueue(new CustomResponseResolver<LogoutData>() {
                @Override
                public void onSuccess(LogoutData data) {
                    // A parsed body with any code other than 200 still counts as a failure. It is
                    // reported through the message-only onFailure overload with the body's
                    // message.
                    if (data.getHttpCode() == 200) {
                        listener.onSuccess(data);
                    } else {
                        listener.onFailure(data.getMessage());
                    }
                }

                @Override
                public void onError(ApiError e) {
                    listener.onFailure(e, null);
                }

                @Override
                public void onFailure(Throwable t) {
                    listener.onFailure(null, t);
                }
            });
        } else {
            listener.onFailure(null, null);
        }
    }

    /**
     * Gives the current local time in the same pattern and Locale.US as the fragment's busy times,
     * with the Z written as a literal.
     */
    private String getCurrentDateTime() {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000'Z'", Locale.US);
        return simpleDate.format(new Date());
    }
}
