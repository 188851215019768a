package com.belrolin.mvp.util;

import android.util.Patterns;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ValidationUtil {

    /**
     * The message says "more than 6 characters", so 7 is the shortest accepted password.
     */
    private static final int PASSWORD_MIN_LENGTH = 7;
    private static final int ACCOUNT_NO_MIN_LENGTH = 8;
    /**
     * Date fields show "MMM dd, yyyy"; the business range is sent as "yyyy-MM-dd HH:mm:ss".
     */
    private static final String[] DATE_PATTERNS = {"MMM dd, yyyy", "yyyy-MM-dd HH:mm:ss"};

    private ValidationUtil() {
    }

    public static boolean checkEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean checkPassword(String password) {
        return password != null && password.length() >= PASSWORD_MIN_LENGTH;
    }

    public static boolean checkField(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * The number typed in a field, or 0 when it is not one (e.g. a lone ".").
     */
    public static double parseNumber(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean checkFieldLength(String accountNumber) {
        return accountNumber != null && accountNumber.trim().length() >= ACCOUNT_NO_MIN_LENGTH;
    }

    /**
     * The country code is picked separately, so this is the local number: 7 to 15 digits.
     */
    public static boolean checkPhoneNo(String phoneNo) {
        return phoneNo != null && phoneNo.trim().matches("[0-9]{7,15}");
    }

    /**
     * True when the range is in order (from on or before to), or when either end is still empty.
     */
    public static boolean checkDate(String fromDate, String toDate) {
        if (fromDate == null || fromDate.isEmpty() || toDate == null || toDate.isEmpty()) {
            return true;
        }
        for (String pattern : DATE_PATTERNS) {
            Date from = parse(fromDate, pattern);
            Date to = parse(toDate, pattern);
            if (from != null && to != null) {
                return !from.after(to);
            }
        }
        return false;
    }

    private static Date parse(String value, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(value, position);
        return position.getIndex() == value.length() ? date : null;
    }
}
