/*
 * Base activity that gives every screen the BaseView feedback: error text as a snackbar, a shared
 * progress dialog for loading, and session expiry handling that wipes preferences and reopens
 * sign-in. While resumed it listens for local "notification_received" broadcasts and passes their
 * extras to showNotificationDialog. It also hides the soft keyboard when a touch ends outside the
 * focused EditText. The context is wrapped by ViewPump before anything inflates, and the nested
 * DrawOnTop view paints a gray label in the bottom-right corner.
 */
package com.belrolin.mvp.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.dialog.ProgressDialog;
import com.belrolin.mvp.ui.onboarding.signin.SignInActivity;
import com.belrolin.mvp.util.CommonUtil;
import com.belrolin.mvp.util.Utils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Label drawn by DrawOnTop; the size is in dp, the right margin in raw pixels.
     */
    private static final String OVERLAY_TEXT = "Demo Vendor_live_v21";
    private static final int OVERLAY_TEXT_SIZE_INT = 15;
    private static final int OVERLAY_RIGHT_MARGIN = 10;
    private BasePresenter mBasePresenter;
    private AlertDialog mNotificationDialog;
    /**
     * Built in onCreate so it exists before onResume registers it; the same instance is passed to
     * unregister in onPause.
     */
    private BroadcastReceiver notificationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showNotificationDialog(intent.getExtras());
            }
        };
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so every layout this activity inflates goes
        // through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so this activity does not receive a
        // broadcast sent while it is in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("notification_received"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
    }

    /**
     * Empty here, so a received notification has no visible effect unless a subclass overrides it;
     * the bundle is null when the intent carries no extras.
     */
    public void showNotificationDialog(Bundle bundle){
    }

    @Override
    public void showErrorMessage(int messageId) {
        showErrorMessage(getString(messageId), null);
    }

    @Override
    public void showErrorMessage(int messageId, OnErrorHandleCallback onErrorHandleCallback) {
        showErrorMessage(getString(messageId), onErrorHandleCallback);
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorMessage(message, null);
    }

    @Override
    public void showErrorMessage(String message, OnErrorHandleCallback onErrorHandleCallback) {
        Utils.snackBar(BaseActivity.this, message);
    }

    @Override
    public void restartApp() {
        // Device token and saved login survive the preference wipe
        String deviceToken = Prefs.getInstance().getString("pref_device_token", "");
        String email = Prefs.getInstance().getString("pref_email", "");
        String password = Prefs.getInstance().getString("pref_password", "");

        // The three values are read first because removeAll erases them; any that were absent come
        // back as empty strings and are saved that way.
        Prefs.getInstance().removeAll();

        Prefs.getInstance().save("pref_device_token", deviceToken);
        Prefs.getInstance().save("pref_email", email);
        Prefs.getInstance().save("pref_password", password);

        Intent signInIntent = new Intent(BaseActivity.this, SignInActivity.class);
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so sign-in becomes the only
        // activity and Back cannot return to the previous screens.
        signInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(signInIntent);
    }

    @Override
    public void showErrorMessage(ApiError apiError) {
        showErrorMessage(apiError, null);
    }

    @Override
    public void showErrorMessage(ApiError apiError, OnErrorHandleCallback onErrorHandleCallback) {
        if (apiError != null) {
            // A 401 gets the session-expired toast and a restart instead of the server message; a
            // null error falls back to the generic unexpected-error string.
            if (apiError.getStatusCode() == 401) {
                CommonUtil.showToast(BaseActivity.this, getString(R.string.error_session_expired));
                restartApp();
            } else {
                showErrorMessage(apiError.getMessage(), onErrorHandleCallback);
            }
        } else {
            showErrorMessage(getString(R.string.error_unexpected_error),onErrorHandleCallback);
        }
    }

    @Override
    public boolean isNetworkConnected() {
        return CommonUtil.isNetworkAvailable(BaseActivity.this);
    }

    @Override
    public void showLoading() {
        ProgressDialog.showProgressDialog(BaseActivity.this);
    }

    @Override
    public void showLoading(String message) {
        ProgressDialog.showProgressDialog(BaseActivity.this, message);
    }

    @Override
    public void hideLoading() {
        ProgressDialog.dismissProgressDialog();
    }

    // Hides the soft keyboard when a touch ends outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is captured before dispatch because the touch itself may move focus; the check
        // runs only when an EditText had focus at the start.
        View v = getCurrentFocus();
        try {
            boolean ret = super.dispatchTouchEvent(event);
            if (v != null && v instanceof EditText) {
                View w = getCurrentFocus();
                int[] scrcoords = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Converts the raw screen touch into the focused view's parent coordinates: with
                // left 20, screen x 50 and raw x 40, x is 40 + 20 - 50 = 10, left of the view, so
                // the keyboard hides on release.
                float x = event.getRawX() + w.getLeft() - scrcoords[0];
                float y = event.getRawY() + w.getTop() - scrcoords[1];
                if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }
            }
            return ret;
        } catch (Exception e) {
            // Any exception during dispatch or the bounds check is printed, and the event is
            // reported as not consumed.
            e.printStackTrace();
            return false;
        }
    }
    public class DrawOnTop extends View {
        private Paint paintText = new Paint();
        private Rect bounds = new Rect();

        public DrawOnTop(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paintText.setColor(Color.GRAY);
            paintText.setTextSize(CommonUtil.dpToPx(BaseActivity.this, OVERLAY_TEXT_SIZE_INT));
            paintText.getTextBounds(OVERLAY_TEXT, 0, OVERLAY_TEXT.length(), bounds);
            // Right-aligns the text with its right edge 10 px from the view edge, so width 1080
            // and text width 300 give x = 770; y is the baseline 15 px above the bottom.
            int x = getWidth() - (bounds.width() + OVERLAY_RIGHT_MARGIN);
            int y = getHeight() - 15;// 15 is a margin from the bottom
            canvas.drawText(OVERLAY_TEXT, x, y, paintText);
        }
    }
}
