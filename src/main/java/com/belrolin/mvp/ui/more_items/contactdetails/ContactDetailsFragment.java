/*
 * Shows the contact details of the logged-in account's relationship manager and call centre, taken
 * from the stored login data, and makes each phone number and email address tappable. onCreateView
 * inflates the layout and passes it to init. init binds the five text views, registers this
 * fragment as their click listener, and then fills in the texts. The login data read while filling
 * them is kept in a field, so onClick uses the same numbers and addresses that are on screen.
 */
package com.belrolin.mvp.ui.more_items.contactdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.model.login.LoginData;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.util.Utils;

public class ContactDetailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in setData during init, so it is set before any click can reach onClick.
     */
    private LoginData loginData;
    private TextView tvName, tvManagerPhone, tvManagerEmail, tvAdminPhone, tvAdminEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_details, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        tvName = view.findViewById(R.id.tvName);
        tvManagerPhone = view.findViewById(R.id.tvManagerPhone);
        tvManagerEmail = view.findViewById(R.id.tvManagerEmail);
        tvAdminPhone = view.findViewById(R.id.tvAdminPhone);
        tvAdminEmail = view.findViewById(R.id.tvAdminEmail);
        listener();
        setData();
    }

    private void setData() {
        loginData = CommonData.getLoginDatum();
        tvName.setText(loginData.getRelational_manager_name());

        tvManagerPhone.setText(loginData.getRelational_manager_mobile());
        tvManagerEmail.setText(loginData.getRelational_manager_email());

        tvAdminPhone.setText(loginData.getCall_center_mobile());
        tvAdminEmail.setText(loginData.getCall_center_email());

    }

    private void listener() {
        tvManagerPhone.setOnClickListener(this);
        tvManagerEmail.setOnClickListener(this);
        tvAdminPhone.setOnClickListener(this);
        tvAdminEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. tvName has no listener, so only the four contact views arrive
        // here. A phone id opens the dialer with that number. An email id opens the email app with
        // that address between two empty strings.
        switch (v.getId()) {
            case R.id.tvManagerPhone:
                Utils.openCallDialer(getContext(), loginData.getRelational_manager_mobile());
                break;
            case R.id.tvManagerEmail:
                Utils.openEmailApp(getContext(), "", loginData.getRelational_manager_email(), "");
                break;

            case R.id.tvAdminPhone:
                Utils.openCallDialer(getContext(), loginData.getCall_center_mobile());
                break;
            case R.id.tvAdminEmail:
                Utils.openEmailApp(getContext(), "", loginData.getCall_center_email(), "");
                break;
        }
    }
}
