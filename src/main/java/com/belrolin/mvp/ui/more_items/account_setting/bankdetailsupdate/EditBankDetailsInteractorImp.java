/*
 * Builds a form map from the four bank fields, the password and the stored access token. It sends
 * the map asynchronously through the REST client's updateBankDetails endpoint and relays the
 * result to the caller's listener.
 */
package com.belrolin.mvp.ui.more_items.account_setting.bankdetailsupdate;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class EditBankDetailsInteractorImp extends BaseInteractorImpl implements EditBankDetailsInteractor {
    @Override
    public void onUpdateBankDetailsClick(String account_name, String account_number, String bank_name, String swift_code,String password, final ApiListener apiListener) {
        Map<String, String> params = new HashMap<>();
        // These key names are the request field names the endpoint receives, so renaming one
        // changes the request.
        params.put("access_token",getAccessToken());
        params.put("account_name", account_name);
        params.put("account_number", account_number);
        params.put("bank_name", bank_name);
        params.put("swift_code", swift_code);
        params.put("password", password);

        Call<CommonResponse> call = RestClient.getApiInterface().updateBankDetails(params);
        // The method returns right after enqueue; the listener fires later from one of the three
        // resolver callbacks.
        call.enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(final CommonResponse data) {
                apiListener.onSuccess(data);
            }

            @Override
            public void onError(final ApiError error) {
                // API errors and transport failures both reach onFailure with the other argument
                // null, so the presenter can tell the two cases apart.
                apiListener.onFailure(error, null);

            }

            @Override
            public void onFailure(final Throwable t) {
                apiListener.onFailure(null, t);

            }
        });
    }
}
