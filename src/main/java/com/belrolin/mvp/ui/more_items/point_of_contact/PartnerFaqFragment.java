/*
 * Loads the FAQ from the server when the view is created and shows it as a list of sections
 * through FaqTitleAdapter. getFaq shows a loading indicator and sends the saved access token. Each
 * reply path hides the indicator first: success fills the list, while an API error or a network
 * failure shows an error message instead.
 */
package com.belrolin.mvp.ui.more_items.point_of_contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.faq.FaqData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class PartnerFaqFragment extends BaseFragment {
    private RecyclerView rvFaq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_point_of_contact, container, false);
        init(v);
        return v;
    }

    private void init(View v) {

        rvFaq = v.findViewById(R.id.rvFaq);

        // The request starts at view creation, after rvFaq is found, because the success callback
        // uses it.
        getFaq();

    }

    private void getFaq() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // If no token is saved, an empty string is sent.
        params.put("access_token", Prefs.getInstance().getString("pref_access_token", ""));

        RestClient.getApiInterface().getFaqData(params).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                hideLoading();
                // The generic response is converted to FaqData before its sections are read.
                FaqData faqData = commonResponse.toResponseModel(FaqData.class);

                // The layout manager is set only here, so the list stays empty until a successful
                // reply arrives.
                rvFaq.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvFaq.setAdapter(new FaqTitleAdapter(faqData.getFaq()));
            }

            @Override
            public void onError(ApiError apiError) {
                hideLoading();
                // A server-side error is shown through the base fragment's ApiError handling.
                showErrorMessage(apiError);
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                // A transport failure shows the exception's message text.
                showErrorMessage(t.getMessage());
            }
        });
    }
}
