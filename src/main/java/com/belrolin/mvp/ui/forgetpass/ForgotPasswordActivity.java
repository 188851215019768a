/*
 * Collects an email on the forgot-password screen and hands it to the presenter, which validates
 * it and sends the request. When the request succeeds, the presenter calls finishWithSuccess,
 * which opens the verification screen with the same email. If that screen comes back with
 * RESULT_OK, this screen passes RESULT_OK to its own caller and closes. init must run before
 * setOnClick, because the listeners are attached to views that init looks up.
 */
package com.belrolin.mvp.ui.forgetpass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.ui.base.BaseActivity;
import com.belrolin.mvp.ui.verify_otp.VerificationActivity;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, ForgotPasswordView {

    private ForgotPasswordPresenter forgotPasswordPresenter;
    private ImageView ivBack;
    private EditText etEmail;
    private Button btnContinue;
    private TextView tvHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        init();
        setData();
        setOnClick();
    }

    private void init() {
        ivBack = findViewById(R.id.iv_back_black);
        etEmail = findViewById(R.id.et_email);
        btnContinue = findViewById(R.id.btnContinue);
        tvHeader = findViewById(R.id.tv_header_black);
        // The presenter is built with this activity as its view and attached right away, so it
        // exists before any click can reach it.
        forgotPasswordPresenter = new ForgotPasswordPresenterImpl(ForgotPasswordActivity.this);
        forgotPasswordPresenter.onAttach();
    }

    private void setData() {
        tvHeader.setText(getResources().getString(R.string.forgot_password_title));
    }

    private void setOnClick() {
        ivBack.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnContinue:
                // The text is trimmed first, so validation and the request never see leading or
                // trailing spaces.
                forgotPasswordPresenter.onForgotPasswordClick(etEmail.getText().toString().trim());
                break;
            case R.id.iv_back_black:
                // The back arrow goes through the same path as the system back action.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();

    }

    @Override
    public void finishWithSuccess() {
        Intent intent = new Intent(this, VerificationActivity.class);
        // The email is read from the field again instead of being passed by the presenter, so it
        // is whatever the field holds when the request succeeds.
        intent.putExtra("forgot_password_email", etEmail.getText().toString().trim());
        startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1002 matches the request code used when the verification screen was started; any result
        // other than RESULT_OK leaves this screen open.
        if (requestCode == 1002) {

            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
