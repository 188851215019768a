/*
 * Collects the old, new and confirm passwords and passes them to the presenter when the change
 * button is tapped. On success the presenter calls successFinish, which shows the server message
 * in a success snackbar and navigates to the account settings screen through the hosting activity.
 * The presenter is attached in init and detached in onDetach, bracketing the fragment's time with
 * its host.
 */
package com.belrolin.mvp.ui.more_items.account_setting.change_password;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.belrolin.mvp.R;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.homescreen.ChangeFragment;
import com.belrolin.mvp.ui.more_items.account_setting.AccountSettingFragment;
import com.belrolin.mvp.util.Utils;

public class ChangePasswordFragment extends BaseFragment implements ChangePasswordView, View.OnClickListener {

    private TextInputEditText etOldPassword, etNewPassword, etConfirmPassword;
    private Button btnChangePassword;
    private ChangePasswordPresenter changePasswordPresenter;
    /**
     * Cast from the host context in onAttach; a host that does not implement ChangeFragment makes
     * the cast throw ClassCastException.
     */
    private ChangeFragment changeFragmentListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_change_password, container, false);
        init(root);

        return root;
    }


    private void init(View root) {
        etOldPassword = root.findViewById(R.id.etOldPassword);
        etNewPassword = root.findViewById(R.id.etNewPassword);
        etConfirmPassword = root.findViewById(R.id.etConfirmPassword);
        btnChangePassword = root.findViewById(R.id.btnChangePassword);
        changePasswordPresenter = new ChangePasswordPresenterImp(this);
        // Paired with the onDetach call further down, which releases the presenter when the
        // fragment leaves its host.
        changePasswordPresenter.onAttach();

        listeners();
    }

    private void listeners() {
        btnChangePassword.setOnClickListener(this);
    }


    @Override
    public void successFinish(String message) {
        // The snackbar is shown through the activity just before this fragment is replaced by the
        // account settings screen.
        Utils.snackBarSuccess(getActivity(), message);
        changeFragmentListener.changeFragment(new AccountSettingFragment(), "AccountSettingsFragment");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnChangePassword:
                // Raw field texts are passed unchecked; all validation, including the confirm
                // match, lives in the presenter.
                changePasswordPresenter.onChangePasswordClick(etOldPassword.getText().toString(),
                        etNewPassword.getText().toString(),
                        etConfirmPassword.getText().toString()
                );
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        changeFragmentListener = (ChangeFragment) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Relies on onCreateView having run, since the presenter is only created in init.
        changePasswordPresenter.onDetach();
    }
}
