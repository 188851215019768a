/*
 * Shows four single-character OTP boxes for the forgot-password flow and hands the code to
 * VerificationPresenter. TextWatchers move focus forward as each box fills, and the fourth box
 * triggers verification. The key listener moves focus back when delete is pressed in an empty box.
 * The email comes from the launching intent and is sent with every verify and resend request. A
 * verified code opens ResetPasswordActivity with request code 1003; when that returns RESULT_OK,
 * this screen passes RESULT_OK to its own caller and closes.
 */
package com.belrolin.mvp.ui.verify_otp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.ui.base.BaseActivity;
import com.belrolin.mvp.ui.onboarding.resetpassword.ResetPasswordActivity;
import com.belrolin.mvp.util.Utils;

public class VerificationActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener, VerificationView {

    private ImageView ivBack;
    private EditText etOTP1, etOTP2, etOTP3, etOTP4;
    private TextView tvHeader, tvVerify, tvCheckEmail, tvResendOtp;
    private VerificationPresenter verificationPresenter;

    /**
     * Set from the "forgot_password_email" extra. It stays null if the extra is missing, and null
     * is then passed to the presenter.
     */
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);

        // init must run first, because listener and setData use the views it looks up and the
        // presenter is created and attached there.
        init();
        listener();
        setData();
    }

    /**
     * releasing objects
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the onAttach call made in init.
        verificationPresenter.onDetach();
    }

    private void init() {
        tvHeader = findViewById(R.id.tv_header_black);
        ivBack = findViewById(R.id.iv_back_black);

        tvVerify = findViewById(R.id.tv_verify);
        tvCheckEmail = findViewById(R.id.tv_check_email);
        tvResendOtp = findViewById(R.id.tvResendOtp);
        etOTP1 = findViewById(R.id.et_otp1);
        etOTP2 = findViewById(R.id.et_otp2);
        etOTP3 = findViewById(R.id.et_otp3);
        etOTP4 = findViewById(R.id.et_otp4);

        verificationPresenter = new VerificationPresenterImpl(this);
        verificationPresenter.onAttach();
    }

    private void setData() {
        if (getIntent().hasExtra("forgot_password_email")) {
            email = getIntent().getStringExtra("forgot_password_email");
            // append keeps the layout's existing text and adds the email after a space.
            tvCheckEmail.append(" " + email);
        }
        tvHeader.setText(getResources().getString(R.string.verification));
        // Focus starts on the first box with the soft keyboard shown.
        etOTP1.requestFocus();
        Utils.showSoftKeyboard(this);
    }

    private void listener() {
        ivBack.setOnClickListener(this);
        tvVerify.setOnClickListener(this);
        tvResendOtp.setOnClickListener(this);

        etOTP1.setOnKeyListener(this);
        etOTP2.setOnKeyListener(this);
        etOTP3.setOnKeyListener(this);
        etOTP4.setOnKeyListener(this);

        etOTP1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One character in the first box moves focus to the second; the boxes chain the
                // same way up to the fourth.
                if (etOTP1.getText().toString().length() == 1)
                {
                    etOTP2.requestFocus();
                }
            }
        }
        );
        etOTP2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etOTP2.getText().toString().length() == 1)
                {
                    etOTP3.requestFocus();
                }
            }
        }
        );
        etOTP3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etOTP3.getText().toString().length() == 1) {
                    etOTP4.requestFocus();
                }
            }
        }
        );
        etOTP4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every change to the last box, but verification is attempted only when a
            // digit goes in, not on a deletion. The presenter rejects the attempt while any box is
            // empty.
            @Override
            public void afterTextChanged(Editable s) {
                if (etOTP4.getText().toString().length() == 1) {
                    Utils.hideSoftKeyboard(VerificationActivity.this, etOTP4);
                    verifyOtp();
                }
            }
        }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_black:
                onBackPressed();
                break;
            case R.id.tv_verify:
                verifyOtp();
                break;
            case R.id.tvResendOtp:
                // Resend sends only the email and leaves the boxes as typed.
                verificationPresenter.resendOtp(email);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void verifyOtp() {
        // Each box is trimmed, so a box holding only a space counts as empty in the presenter's
        // check.
        verificationPresenter.onVerified(etOTP1.getText().toString().trim(),
                etOTP2.getText().toString().trim(),
                etOTP3.getText().toString().trim(),
                etOTP4.getText().toString().trim(),
                email);
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // On an already empty box KEYCODE_DEL moves focus back one box; any other key on a filled
        // box moves forward.
        switch (v.getId()) {
            case R.id.et_otp1:
                if (keyCode != KeyEvent.KEYCODE_DEL && etOTP1.getText().toString().trim().length() == 1)
                    etOTP2.requestFocus();
                break;
            case R.id.et_otp2:
                if (keyCode == KeyEvent.KEYCODE_DEL && etOTP2.getText().toString().length() == 0)
                    etOTP1.requestFocus();

                if (keyCode != KeyEvent.KEYCODE_DEL && etOTP2.getText().toString().trim().length() == 1)
                    etOTP3.requestFocus();
                break;
            case R.id.et_otp3:
                if (keyCode == KeyEvent.KEYCODE_DEL && etOTP3.getText().toString().length() == 0)
                    etOTP2.requestFocus();

                if (keyCode != KeyEvent.KEYCODE_DEL && etOTP3.getText().toString().trim().length() == 1)
                    etOTP4.requestFocus();
                break;
            case R.id.et_otp4:
                if (keyCode == KeyEvent.KEYCODE_DEL && etOTP4.getText().toString().length() == 0)
                    etOTP3.requestFocus();
                break;
        }
        // Returning false leaves the key event unconsumed, so the EditText still performs the
        // typing or deletion itself.
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1003 matches the request code used in onVerified. A cancelled or non-OK reset leaves
        // this screen open for another try.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onVerified(String resetPasswordToken, String authenticationId) {
        Intent intent = new Intent(VerificationActivity.this, ResetPasswordActivity.class);
        // The presenter supplies the login response's access token as the reset token and its
        // authentication device id as the second extra.
        intent.putExtra("reset_password_token", resetPasswordToken);
        intent.putExtra("authentication_id", authenticationId);
        startActivityForResult(intent, 1003);
    }

    @Override
    public void showResendOtpSuccess(String message) {
        // The message text from the resend response is shown as a success snackbar.
        Utils.snackBarSuccess(this, message);
    }
}
