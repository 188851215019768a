/*
 * Validates the bank form in a fixed order, shows the message of the first failing check and stops
 * there. If every check passes, it shows loading and asks the interactor to submit. On success it
 * hides loading, tells the view to finish and copies the four form values into the stored login
 * data. On failure it shows either the API error or a message parsed from the throwable.
 */
package com.belrolin.mvp.ui.more_items.account_setting.bankdetailsupdate;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.login.LoginData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;
import com.belrolin.mvp.util.ValidationUtil;

public class EditBankDetailsPresenterImp extends BasePresenterImpl implements EditBankDetailsPresenter {

    private EditBankDetailsView mEditBankDetailsView;
    private EditBankDetailsInteractor editBankDetailsInteractor;

    public EditBankDetailsPresenterImp(EditBankDetailsView mEditBankDetailsView) {
        this.mEditBankDetailsView = mEditBankDetailsView;
        // Each presenter builds its own interactor.
        this.editBankDetailsInteractor = new EditBankDetailsInteractorImp();
    }

    @Override
    public void onUpdateClick(String account_name, String account_number, String bank_name, String swift_code,String password) {

        // Checks run in the order name, number presence, number length, bank, swift code, and only
        // the first failure is reported. For example, an empty name and an empty swift code show
        // just the name message. The password argument is not validated here.
        if (!ValidationUtil.checkField(account_name)) {
            mEditBankDetailsView.showErrorMessage(R.string.err_account_name_empty);
            return;
        }
        if (!ValidationUtil.checkField(account_number)) {
            mEditBankDetailsView.showErrorMessage(R.string.err_account_no_empty);
            return;
        }  if (!ValidationUtil.checkFieldLength(account_number)) {
            mEditBankDetailsView.showErrorMessage(R.string.err_account_no_length);
            return;
        }if (!ValidationUtil.checkField(bank_name)) {
            mEditBankDetailsView.showErrorMessage(R.string.err_bank_name_empty);
            return;
        }if (!ValidationUtil.checkField(swift_code)) {
            mEditBankDetailsView.showErrorMessage(R.string.err_swift_code_empty);
            return;
        }
        // Loading is shown only while the view is attached; the request is sent either way.
        if (isViewAttached()) {
            mEditBankDetailsView.showLoading();
        }

        editBankDetailsInteractor.onUpdateBankDetailsClick(account_name,account_number,bank_name,swift_code,password, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(final CommonResponse response) {
                mEditBankDetailsView.hideLoading();
                // The view navigates away before the stored login data is updated.
                mEditBankDetailsView.successFinish(response.getMessage());
                // Writes the values captured from the form, not values from the response, and
                // saveLoginData persists them so the form's prefill matches the submitted details.
                LoginData loginData=CommonData.getLoginDatum();
                loginData.setAccountName(account_name);
                loginData.setAccountNumber(account_number);
                loginData.setBankName(bank_name);
                loginData.setSwiftCode(swift_code);
                CommonData.saveLoginData(loginData);
            }

            @Override
            public void onFailure(final ApiError error, final Throwable throwable) {
                if (isViewAttached()) {
                    // here handle failure cases and show error
                    mEditBankDetailsView.hideLoading();
                    // An ApiError takes priority; a null error means a transport failure, whose
                    // throwable parseThrowableMessage turns into text.
                    if (error != null) {
                        mEditBankDetailsView.showErrorMessage(error);
                    } else {
                        mEditBankDetailsView.showErrorMessage(parseThrowableMessage(throwable));
                    }
                }
            }
        });
    }
}
