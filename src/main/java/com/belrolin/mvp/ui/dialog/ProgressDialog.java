/*
 * Keeps one static Dialog and its message TextView, built in code rather than from a layout, so
 * any screen can show or hide the loading spinner through static calls. Each new showing builds a
 * fresh view tree, and dismissProgressDialog clears both fields so the next show starts from
 * scratch.
 */
package com.belrolin.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One loading dialog shared by every screen. Showing while it is already up only updates the
 * message, and dismissing with nothing showing does nothing.
 */
public final class ProgressDialog {

    private static Dialog mDialog;
    private static TextView mMessageView;

    private ProgressDialog() {
    }

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, null);
    }

    public static void showProgressDialog(Context context, String message) {
        if (mDialog != null && mDialog.isShowing()) {
            setMessage(message);
            return;
        }
        // 24 dp converted to pixels; at density 2.0 this gives 48 px of padding on each side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mMessageView = new TextView(context);
        mMessageView.setPadding(padding, 0, 0, 0);
        layout.addView(mMessageView);
        // The message view must exist before this call, since setMessage writes to it without a
        // null check.
        setMessage(message);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        // Not cancelable, so Back or an outside tap cannot close it; only dismissProgressDialog
        // does.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public static void dismissProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mMessageView = null;
    }

    private static void setMessage(String message) {
        if (message == null || message.isEmpty()) {
            mMessageView.setVisibility(View.GONE);
        } else {
            mMessageView.setText(message);
            mMessageView.setVisibility(View.VISIBLE);
        }
    }
}
