/*
 * Turns sign-up form values and a picked file into requests on the RestClient API and passes each
 * outcome to the caller's ApiListener. Both methods follow the same shape: build the parameters,
 * enqueue the call, then map the resolver's three callbacks onto the listener's two. A
 * server-reported ApiError therefore arrives with a null throwable, and a transport failure
 * arrives with a null error. The menuImages sent at sign-up is the URL that an earlier uploadImage
 * call returned to the presenter.
 */
package com.belrolin.mvp.ui.onboarding.signup;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.MultipartParams;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SignUpInteractorImpl extends BaseInteractorImpl implements SignUpInteractor {

    @Override
    public void signUp(String resturantName, String contactPerson, String countryCode, String phoneNo, String designation, String emailId, String menuImages, final ApiListener mApiListener) {

        // Keys must match the server's field names exactly as written.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("secret_key", "YOUR_SECRET_KEY");
        hashMap.put("restruant_name", resturantName);
        hashMap.put("contact_person", contactPerson);
        hashMap.put("country_code", countryCode);
        hashMap.put("phone", phoneNo);
        hashMap.put("email", emailId);
        hashMap.put("designation", designation);
        // Only the part of the image URL after the storage host is sent; see stripImageHost.
        hashMap.put("menu_photos", stripImageHost(menuImages));

        RestClient.getApiInterface().signUp(hashMap).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                mApiListener.onSuccess(response);
            }

            @Override
            public void onError(ApiError error) {
                // onError becomes a failure with no throwable, so listeners test error for null to
                // tell the two cases apart.
                mApiListener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable mThrowable) {
                mApiListener.onFailure(null, mThrowable);
            }
        });
    }

    @Override
    public void uploadImage(File file, final ApiListener apiListener) {
        MultipartParams.Builder builder = new MultipartParams.Builder();
        builder.add("secret_key", "YOUR_SECRET_KEY");
        builder.addFile("image", file);
        // Menu photos and documents go to the same folder, and the presenter reads the response as
        // ImageData.
        builder.add("file_folder", "documents");

        RestClient.getApiInterface().uploadImage(builder.build().getMap()).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                apiListener.onSuccess(response);
            }

            @Override
            public void onError(ApiError error) {
                apiListener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable mThrowable) {
                apiListener.onFailure(null, mThrowable);
            }
        });

    }

    // Strips the storage host so only the relative image path is sent
    private String stripImageHost(String menuImage) {
        // Null or empty input gives an empty string. Otherwise element 1 of the split is the text
        // after the first host prefix, e.g. the prefix followed by /menu/a.jpg gives /menu/a.jpg.
        // A non-empty value must contain the prefix, or index 1 does not exist.
        if (menuImage == null || menuImage.isEmpty())
            return "";
        else
            return menuImage.split("https://images.example")[1];
    }

}
