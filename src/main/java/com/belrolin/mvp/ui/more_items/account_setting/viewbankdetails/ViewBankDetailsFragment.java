/*
 * Shows the account's bank details, read from the shared login record in CommonData, and puts
 * editing behind a password check. Tapping the edit label opens a confirm-password dialog. A
 * non-empty password is kept and passed to the presenter, which later calls successFinish with
 * fresh login data. successFinish stores the new access token and opens EditBankDetailsFragment
 * through the host activity, which must implement ChangeFragment because onAttach casts the
 * context to it.
 */
package com.belrolin.mvp.ui.more_items.account_setting.viewbankdetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.data.model.login.LoginData;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.dialog.ConfirmPasswordDialog;
import com.belrolin.mvp.ui.homescreen.ChangeFragment;
import com.belrolin.mvp.ui.more_items.account_setting.bankdetailsupdate.EditBankDetailsFragment;

public class ViewBankDetailsFragment extends BaseFragment implements ViewBankDetailsView,View.OnClickListener{

    private TextView tvEditBankDetails;
    private EditText etSwiftCode;
    private EditText etBankName;
    private EditText etAccountName;
    private EditText etAccountNumber;
    private ViewBankDetailsPresenter viewBankDetailsPresenter;
    /**
     * Holds the password between the dialog submit and successFinish, because the presenter's
     * result carries only LoginData and the next screen needs the password.
     */
    private String enteredPassword;
    /**
     * Set in onAttach from the host context and used only to swap in the edit screen.
     */
    private ChangeFragment mChangeFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_bank_details, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        tvEditBankDetails = view.findViewById(R.id.tvEditBankDetails);
        etSwiftCode = view.findViewById(R.id.etSwiftCode);
        etBankName = view.findViewById(R.id.etBankName);
        etAccountNumber = view.findViewById(R.id.etAccountNumber);
        etAccountName = view.findViewById(R.id.etAccountName);

        // The presenter is created and attached before setData and listeners, so it exists before
        // any click can reach onCheckPasswordClick.
        viewBankDetailsPresenter = new ViewBankDetailsPresenterImp(this);
        viewBankDetailsPresenter.onAttach();
        // Fills the fields once, when the view is created, from CommonData.getLoginDatum().
        setData();
        listeners();
    }

    private void listeners() {
        tvEditBankDetails.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvEditBankDetails:
                ConfirmPasswordDialog.Builder builder = new ConfirmPasswordDialog.Builder(getContext());
                builder.listener(new ConfirmPasswordDialog.CustomDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(String password) {
                        // A null or empty password does nothing: no request is sent and
                        // enteredPassword keeps its old value.
                        if (password!=null&&!password.isEmpty()){
                            enteredPassword=password;
                            viewBankDetailsPresenter.onCheckPasswordClick(password);
                        }
                    }
                }).show();
                break;
        }
    }


    @Override
    public void successFinish(LoginData loginData) {
        Bundle args = new Bundle();
        args.putString("password",enteredPassword);
        args.putString("token",loginData.getAccessToken());
        // The returned token replaces the one in the in-memory login record and, on the next line,
        // the saved preference before navigating, so both hold the same token.
        CommonData.getLoginDatum().setAccessToken(loginData.getAccessToken());

        Prefs.getInstance().save("pref_access_token",loginData.getAccessToken());
        EditBankDetailsFragment editBankDetailsFragment = new EditBankDetailsFragment();
        editBankDetailsFragment.setArguments(args);
        // The new fragment receives both the confirmed password and the fresh token under the keys
        // "password" and "token".
        mChangeFragment.changeFragment(editBankDetailsFragment,"EditBankDetailsFragment");
    }

    private void setData() {
        etAccountName.setText(CommonData.getLoginDatum().getAccountName());
        etAccountNumber.setText(CommonData.getLoginDatum().getAccountNumber());
        etBankName.setText(CommonData.getLoginDatum().getBankName());
        etSwiftCode.setText(CommonData.getLoginDatum().getSwiftCode());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement ChangeFragment.
        mChangeFragment=(ChangeFragment)context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches the presenter set up in init. Its callbacks touch the view only while
        // isViewAttached holds.
        viewBankDetailsPresenter.onDetach();
    }
}
