/*
 * Validates the three passwords, shows loading and drives the interactor's two-step change,
 * mapping its three callbacks onto the view. Each callback first checks that the view is still
 * attached, then hides loading before finishing or showing an error.
 */
package com.belrolin.mvp.ui.more_items.account_setting.change_password;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.CustomAkeedData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;
import com.belrolin.mvp.util.ValidationUtil;

public class ChangePasswordPresenterImp extends BasePresenterImpl implements ChangePasswordPresenter {

    private ChangePasswordView mChangePasswordView;
    private ChangePasswordInteractor changePasswordInteractor;

    public ChangePasswordPresenterImp(ChangePasswordView mChangePasswordView) {
        this.mChangePasswordView = mChangePasswordView;
        this.changePasswordInteractor = new ChangePasswordInteractorImp();
    }

    @Override
    public void onChangePasswordClick(String oldPassword, String newPassword, String confirmPassword) {
        // Old and new passwords share the same checkPassword rule and message.
        if (!ValidationUtil.checkPassword(oldPassword)) {
            mChangePasswordView.showErrorMessage(R.string.password_length_should_be_more_than_6_characters);
            return;
        }
        if (!ValidationUtil.checkPassword(newPassword)) {
            mChangePasswordView.showErrorMessage(R.string.password_length_should_be_more_than_6_characters);
            return;
        }
        // The confirm field is only compared, and equals is case-sensitive, so "abcdefg" against
        // "abcdefG" fails with the mismatch message.
        if (!newPassword.equals(confirmPassword)) {
            mChangePasswordView.showErrorMessage(R.string.password_does_not_match);
            return;
        }
        if (isViewAttached()) {
            mChangePasswordView.showLoading();
        }
        changePasswordInteractor.onChangePasswordClick(oldPassword, newPassword, new BaseInteractor.ApiListenerCustom() {
            @Override
            public void onSuccess(Object data) {
                // The cast relies on the interactor passing CustomAkeedData to onSuccess; any
                // other type would throw ClassCastException.
                CustomAkeedData response= (CustomAkeedData) data;
                if (isViewAttached()) {
                    mChangePasswordView.hideLoading();
                    mChangePasswordView.successFinish(response.getMessage());
                }
            }

            @Override
            public void onFailure(final ApiError error, final Throwable throwable) {
                if (isViewAttached()) {
                    // here handle failure cases and show error
                    mChangePasswordView.hideLoading();
                    // An ApiError is shown directly; otherwise the throwable from a transport
                    // failure is converted to text.
                    if (error != null) {
                        mChangePasswordView.showErrorMessage(error);
                    } else {
                        mChangePasswordView.showErrorMessage(parseThrowableMessage(throwable));
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    mChangePasswordView.hideLoading();
                    mChangePasswordView.showErrorMessage(message);
                }
            }
        });

    }


}
