/*
 * Shows a form for a new password and its confirmation, and sends them with the reset token and
 * authentication id taken from the launching intent. On a reset click the trimmed inputs go to
 * ResetPasswordPresenterImpl, which validates them, shows loading and calls the reset API through
 * its interactor. On success the presenter calls finishWithSuccess, which returns RESULT_OK to the
 * caller and closes the screen. The presenter is created and attached in init and detached in
 * onDestroy.
 */
package com.belrolin.mvp.ui.onboarding.resetpassword;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.belrolin.mvp.R;
import com.belrolin.mvp.ui.base.BaseActivity;

/**
 * ResetPasswordActivity class initialize and load the data and listeners objects
 * for ResetPasswordActivity class.
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener,ResetPasswordView {

    /**
     * Objects of views used in activity
     */
    private TextView tvHeader,tvResetPassword;
    private ImageView ivBack;
    private TextInputEditText etNewPassword,etConfirmPassword;

    /**
     * ResetPasswordPresenter object
     */
    private ResetPasswordPresenter mResetPasswordPresenter;
    /**
     * Both stay null unless the launching intent carries both extras. They are passed to the
     * presenter unchanged on every reset click.
     */
    private String resetPasswordToken;
    private String authenticationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // init must run first, because setData and setOnClick both use the views that init looks
        // up.
        init();
        setData();
        setOnClick();
    }

    /**
     * Initializing views and objects
     */
    private void init(){
        tvHeader = findViewById(R.id.tv_header_black);
        ivBack = findViewById(R.id.iv_back_black);
        tvResetPassword = findViewById(R.id.tv_reset_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        mResetPasswordPresenter = new ResetPasswordPresenterImpl(this);
        // Attached here and detached in onDestroy, so the presenter stays paired with this
        // activity for its whole life.
        mResetPasswordPresenter.onAttach();
    }

    /***
     * Setting view data
     */
    private void setData(){
        tvHeader.setText(getResources().getString(R.string.password_reset));
        // Both extras must be present. If either one is missing, neither is read and the request
        // goes out with null token and id.
        if (getIntent().hasExtra("reset_password_token") && getIntent().hasExtra("authentication_id")){
            resetPasswordToken = getIntent().getStringExtra("reset_password_token");
            authenticationId = getIntent().getStringExtra("authentication_id");
        }
    }

    /**
     * Setting click listeners
     */
    private void setOnClick(){
        /** setting click listeners */
        ivBack.setOnClickListener(this);
        tvResetPassword.setOnClickListener(this);
    }

    /**
     * on back button pressed
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * click listeners
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_black:
                onBackPressed();
                break;
            case R.id.tv_reset_password:
                // TextInputEditText.getText may return null, so the presenter is only called when
                // both fields have text objects. Trimming drops surrounding spaces, so " abc123 "
                // is sent as "abc123". The argument order follows the presenter's signature: new
                // password, id, confirm password, token.
                if (etNewPassword.getText() != null && etConfirmPassword.getText() != null) {
                    mResetPasswordPresenter.onResetPasswordClicked(etNewPassword.getText().toString().trim(),
                            authenticationId, etConfirmPassword.getText().toString().trim(), resetPasswordToken);
                }
                break;
        }
    }

    /**
     * releasing objects
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mResetPasswordPresenter.onDetach();
    }

    /**
     *reset password successfully
     */
    @Override
    public void finishWithSuccess() {
        // RESULT_OK tells an activity that started this one for a result that the reset succeeded.
        setResult(RESULT_OK);
        finish();
    }
}
