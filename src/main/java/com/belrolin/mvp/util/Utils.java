package com.belrolin.mvp.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.data.model.order_details.Data;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.data.model.order_item_details.Datum;
import com.belrolin.mvp.printer.utils.AidlUtil;
import com.belrolin.mvp.ui.onboarding.signin.SignInActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

public final class Utils {

    private Utils() {
    }

    /**
     * Shows an error message at the bottom of the activity.
     */
    public static void snackBar(Activity activity, String message) {
        showSnackBar(activity, message, R.color.snackbar_error);
    }

    /**
     * Shows a success message at the bottom of the activity.
     */
    public static void snackBarSuccess(Activity activity, String message) {
        showSnackBar(activity, message, R.color.snackbar_success);
    }

    private static void showSnackBar(Activity activity, String message, int colorId) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.setBackgroundTint(ContextCompat.getColor(activity, colorId));
        snackbar.setTextColor(ContextCompat.getColor(activity, R.color.snackbar_text));
        snackbar.show();
    }

    /**
     * The device time zone id, for example "Asia/Muscat", sent as time_zone.
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static void showSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openCallDialer(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    public static void openEmailApp(Context context, String subject, String email, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(intent);
    }

    /**
     * Ends the session on the device: wipes the stored preferences but keeps the device token and
     * the remembered sign-in (as BaseActivity.restartApp does), drops the in-memory login data and
     * opens the sign-in screen on a cleared task.
     */
    public static void performLogoutAction(Activity activity) {
        String deviceToken = Prefs.getInstance().getString("pref_device_token", "");
        String email = Prefs.getInstance().getString("pref_email", "");
        String password = Prefs.getInstance().getString("pref_password", "");

        Prefs.getInstance().removeAll();

        Prefs.getInstance().save("pref_device_token", deviceToken);
        Prefs.getInstance().save("pref_email", email);
        Prefs.getInstance().save("pref_password", password);

        CommonData.saveLoginData(null);

        Intent signInIntent = new Intent(activity, SignInActivity.class);
        signInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(signInIntent);
    }

    /**
     * Label of a past order's status: 6 delivered, 7 cancelled by the vendor, 9 cancelled by the
     * customer.
     */
    public static String getStatusName(Context context, int statusId) {
        switch (statusId) {
            case 6:
                return context.getString(R.string.status_delivered);
            case 7:
                return context.getString(R.string.status_cancelled_by_you);
            case 9:
                return context.getString(R.string.status_cancelled_by_customer);
            default:
                return "";
        }
    }

    public static Drawable getStatusDrawable(Context context, int statusId) {
        switch (statusId) {
            case 6:
                return ContextCompat.getDrawable(context, R.drawable.bg_status_delivered);
            case 7:
                return ContextCompat.getDrawable(context, R.drawable.bg_status_cancelled_by_you);
            case 9:
                return ContextCompat.getDrawable(context, R.drawable.bg_status_cancelled_by_customer);
            default:
                return ContextCompat.getDrawable(context, R.drawable.bg_status_other);
        }
    }

    /**
     * Characters on one line of a 58 mm bill printer at the default font size.
     */
    private static final int BILL_WIDTH = 32;
    private static final float BILL_FONT_SIZE = 24;
    /**
     * The serial port profile (SPP) that Bluetooth receipt printers take raw text on.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Prints the order's bill on the built-in printer. Callers check
     * AidlUtil.getInstance().isAIDLPresent() first.
     */
    public static void printByAidl(Context context, OrderDetails orderDetails, String akeedOrderId) {
        AidlUtil.getInstance().printText(getBill(context, orderDetails, akeedOrderId), BILL_FONT_SIZE);
    }

    /**
     * Sends the order's bill as plain text to the first paired Bluetooth device over the serial
     * port profile; with none paired it shows a message instead.
     */
    public static void printByBluTooth(Context context, OrderDetails orderDetails, String akeedOrderId) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> paired = adapter == null || !adapter.isEnabled() ? null : adapter.getBondedDevices();
        if (paired == null || paired.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.bill_no_paired_printer), Toast.LENGTH_SHORT).show();
            return;
        }
        final BluetoothDevice printer = paired.iterator().next();
        final byte[] bill = (getBill(context, orderDetails, akeedOrderId) + "\n\n\n").getBytes(StandardCharsets.UTF_8);
        // Connecting blocks, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(SPP_UUID)) {
                    socket.connect();
                    OutputStream out = socket.getOutputStream();
                    out.write(bill);
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Prints a ready-made bill text (the server's invoice) on the built-in printer, or shows
     * toast_2 when there is none.
     */
    public static void printOrder(Context context, String text) {
        if (AidlUtil.getInstance() != null && AidlUtil.getInstance().isAIDLPresent()) {
            AidlUtil.getInstance().printText(text, BILL_FONT_SIZE);
        } else {
            Toast.makeText(context, context.getString(R.string.toast_2), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The bill: shop, order number and time, each item with its quantity, price and add-ons, then
     * sub-total, discount, delivery, tax, tourism tax and grand total. Lines end with '\n'.
     */
    private static String getBill(Context context, OrderDetails orderDetails, String akeedOrderId) {
        Data data = orderDetails.getData();
        StringBuilder bill = new StringBuilder();
        String divider = new String(new char[BILL_WIDTH]).replace('\0', '-') + "\n";
        if (data.getVendorName() != null) {
            bill.append(data.getVendorName()).append("\n");
        }
        bill.append(context.getString(R.string.bill_order_no, akeedOrderId)).append("\n");
        bill.append(DateTimeUtil.formatDate(data.getCREATEDON(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy hh:mm a")).append("\n");
        bill.append(divider);
        if (data.getItemList() != null) {
            for (Datum item : data.getItemList()) {
                bill.append(billRow(item.getQuantity() + " x " + item.getITEMNAME(), amount(item.getTotalPrice())));
                if ("1".equals(item.getIsAddon()) && item.getAddons() != null) {
                    for (String addOn : item.getAddons().split(",")) {
                        if (!addOn.trim().isEmpty()) {
                            bill.append("   + ").append(addOn.trim()).append("\n");
                        }
                    }
                }
            }
        }
        bill.append(divider);
        bill.append(billRow(context.getString(R.string.bill_sub_total), amount(data.getSUBTOTAL())));
        bill.append(billRow(context.getString(R.string.bill_discount), amount(data.getDiscountAmount())));
        bill.append(billRow(context.getString(R.string.bill_delivery), amount(data.getDELIVERYCHARGE())));
        bill.append(billRow(context.getString(R.string.bill_tax), amount(data.getTAX())));
        bill.append(billRow(context.getString(R.string.bill_tourism_tax), amount(data.getSERVICETAX())));
        bill.append(billRow(context.getString(R.string.bill_grand_total) + " (" + context.getString(R.string.currency_code) + ")", amount(data.getGRANDTOTAL())));
        return bill.toString();
    }

    private static String amount(String value) {
        return value == null ? "0.000" : value;
    }

    /**
     * The label on the left and the amount on the right of one bill line; a label too long for
     * the line keeps the amount on the line below.
     */
    private static String billRow(String label, String value) {
        int gap = BILL_WIDTH - label.length() - value.length();
        if (gap < 1) {
            return label + "\n" + new String(new char[BILL_WIDTH - value.length()]).replace('\0', ' ') + value + "\n";
        }
        return label + new String(new char[gap]).replace('\0', ' ') + value + "\n";
    }

    /**
     * Keeps a number field to at most digitsBefore digits before the point and digitsAfter after.
     */
    public static class DecimalDigitsInputFilter implements InputFilter {

        private final Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBefore, int digitsAfter) {
            mPattern = Pattern.compile("[0-9]{0," + digitsBefore + "}(\\.[0-9]{0," + digitsAfter + "})?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // Returning "" drops the typed text; null keeps it.
            return mPattern.matcher(result).matches() ? null : "";
        }
    }
}
