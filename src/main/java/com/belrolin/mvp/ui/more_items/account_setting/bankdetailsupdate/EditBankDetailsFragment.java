/*
 * Shows a form prefilled with the bank fields from the stored login data. When the update control
 * is tapped, it hands the four entered values to the presenter, together with a password passed in
 * through the fragment arguments. The presenter validates and submits them; on success it calls
 * successFinish, which swaps in the bank-details view screen through the hosting activity. init
 * runs after inflation, so the fields exist before setData fills them.
 */
package com.belrolin.mvp.ui.more_items.account_setting.bankdetailsupdate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.homescreen.ChangeFragment;
import com.belrolin.mvp.ui.more_items.account_setting.viewbankdetails.ViewBankDetailsFragment;

public class EditBankDetailsFragment extends BaseFragment implements View.OnClickListener ,EditBankDetailsView{

    private EditText etAccountName,etAccountNumber,etBankName,etSwiftCode;
    private TextView tv_update;
    private EditBankDetailsPresenter editBankDetailsPresenter;
    /**
     * Read from the "password" argument. It stays null when the fragment was created without
     * arguments, and is forwarded as it is with the update request.
     */
    private String password;
    /**
     * Set in onAttach by casting the host context. A host that does not implement ChangeFragment
     * makes that cast throw ClassCastException.
     */
    private ChangeFragment mChangeFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_bank_details_update, container, false);
        init(root);
        return root;
    }

    private void init(View root) {
        etAccountName=root.findViewById(R.id.etAccountName);
        etAccountNumber=root.findViewById(R.id.etAccountNumber);
        etBankName=root.findViewById(R.id.etBankName);
        etSwiftCode=root.findViewById(R.id.etSwiftCode);
        tv_update=root.findViewById(R.id.tv_update);
        // A new presenter is built each time the view is inflated, bound to this fragment as its
        // view.
        editBankDetailsPresenter=new EditBankDetailsPresenterImp(this);
        editBankDetailsPresenter.onAttach();
        if (getArguments()!=null){
            password=getArguments().getString("password");
        }
        setData();
        listeners();
    }

    private void listeners() {
        tv_update.setOnClickListener(this);
    }

    private void setData() {
        // Each value comes from CommonData.getLoginDatum(), which the presenter overwrites after a
        // successful update, so opening this screen again shows the saved values.
        etAccountName.setText(CommonData.getLoginDatum().getAccountName());
        etAccountNumber.setText(CommonData.getLoginDatum().getAccountNumber());
        etBankName.setText(CommonData.getLoginDatum().getBankName());
        etSwiftCode.setText(CommonData.getLoginDatum().getSwiftCode());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update:
                // Raw field texts go to the presenter unchecked; the presenter does all
                // validation.
                editBankDetailsPresenter.onUpdateClick(etAccountName.getText().toString(),
                        etAccountNumber.getText().toString(), etBankName.getText().toString(),
                        etSwiftCode.getText().toString(),password);
                break;
        }
    }

    @Override
    public void successFinish(String message) {
        // The message is not displayed here; this callback only navigates to the bank-details view
        // screen.
        mChangeFragment.changeFragment(new ViewBankDetailsFragment(), "ViewBankDetailsFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mChangeFragment= (ChangeFragment) context;
    }
}
