/*
 * Login screen that fills in remembered credentials and sends the typed email and password to
 * SignInPresenterImpl. The presenter validates the input, saves or clears the remembered
 * credentials, and calls the login API. On success it calls finishWithSuccess, which opens
 * HomeActivity. Sign-up and forgot-password screens are started for a result with request codes
 * 1000 and 1001. Their RESULT_OK results show a success snackbar, and every returned result clears
 * the email and password fields.
 */
package com.belrolin.mvp.ui.onboarding.signin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.ui.base.BaseActivity;
import com.belrolin.mvp.ui.forgetpass.ForgotPasswordActivity;
import com.belrolin.mvp.ui.homescreen.HomeActivity;
import com.belrolin.mvp.ui.onboarding.signup.SignupActivity;
import com.belrolin.mvp.util.Utils;

/**
 * SignInActivity class initializes and loads the data and listeners objects
 * for SignInActivity class
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener, SignInView {

    /**
     * Objects of views used in activity
     */
    private EditText etEmail;
    private TextInputEditText etPassword;
    private CheckBox cbRememberMe;

    private TextView tvLogin, tvForgotPassword,tvSignUp;

    /**
     * SignInPresenter object
     */
    private SignInPresenter mSignInPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // Views must exist before the presenter's init runs, because init may call
        // fillCredentials, which writes into etEmail, etPassword and cbRememberMe.
        init();
        listeners();

        // The presenter's init is called after onAttach, since it only fills credentials when
        // isViewAttached reports true.
        mSignInPresenter = new SignInPresenterImpl(this);
        mSignInPresenter.onAttach();
        mSignInPresenter.init();

    }

    /**
     * releasing objects
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSignInPresenter.onDetach();
    }

    /**
     * Initializing views and objects
     */
    private void init() {
        /** Initialize view objects */
        etEmail = findViewById(R.id.et_email);
        etPassword = findViewById(R.id.et_password);
        cbRememberMe = findViewById(R.id.cb_remember_me);
        tvLogin = findViewById(R.id.tv_Login);
        tvForgotPassword = findViewById(R.id.tv_forgot_password);
        tvSignUp = findViewById(R.id.tvSignUp);
    }

    /**
     * Setting click listeners
     */
    private void listeners() {
        /** setting click listeners */
        tvLogin.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        tvSignUp.setOnClickListener(this);
    }


    /**
     * click listeners
     *
     * @param view clicked view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Login:
                // The password is trimmed like the email, so leading and trailing spaces never
                // reach validation. The device token is read from Prefs and defaults to "" when
                // none is stored.
                mSignInPresenter.onSignInClicked(etEmail.getText().toString().trim(),
                        etPassword.getText().toString().trim(), Prefs.getInstance().getString("pref_device_token", ""),
                        cbRememberMe.isChecked());
                break;
            case R.id.tvSignUp:
                openSignUp();
                break;
            case R.id.tv_forgot_password:
                openForgotPassword();
                break;
        }
    }

    private void openForgotPassword() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        // Request code 1001 is matched in onActivityResult to show the forgot-password success
        // message.
        startActivityForResult(intent,1001);
    }

    /**
     * previously saved credentials
     */
    @Override
    public void fillCredentials(String email, String password) {
        etEmail.setText(email);
        etPassword.setText(password);
        // Ticking remember-me means the next login saves these credentials again instead of
        // clearing them.
        cbRememberMe.setChecked(true);
    }

    /**
     * sign in successfully
     */
    @Override
    public void finishWithSuccess() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // finish removes the sign-in screen from the back stack, so pressing back on the home
        // screen does not return here.
        finish();
    }

    private void openSignUp() {
        Intent signUpIntent = new Intent(this, SignupActivity.class);
        // Request code 1000 is matched in onActivityResult to show the sign-up success message.
        startActivityForResult(signUpIntent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000: sign up, 1001: forgot password
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            Utils.snackBarSuccess(this,getResources().getString(R.string.signup_success));
        }
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Utils.snackBarSuccess(this,getResources().getString(R.string.forgot_password_success));
        }
        // The fields are cleared after every returned result, whatever its request or result code.
        // Any exception is only printed.
        try {
            etEmail.setText("");
            etPassword.setText("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
