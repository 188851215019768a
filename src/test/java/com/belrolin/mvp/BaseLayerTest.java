/*
 * Robolectric unit tests for the app's shared layers. They cover how the two response resolvers
 * route Retrofit responses and failures, the presenter's attach state and throwable-to-message
 * mapping, the validation and date, price and input-filter helpers, date and time pickers
 * surviving activity recreation, and the shared progress dialog. Outcome, together with resolver
 * and customResolver, records which callback fired, so each case can assert both the field that
 * was hit and those that were not. Every case builds its own Outcome, so no state carries between
 * cases.
 */
package com.belrolin.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.SpannedString;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.business.BusinessData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.CustomResponseResolver;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.ui.base.BasePresenterImpl;
import com.belrolin.mvp.ui.dialog.ProgressDialog;
import com.belrolin.mvp.util.CommonUtil;
import com.belrolin.mvp.util.DateTimeUtil;
import com.belrolin.mvp.util.Utils;
import com.belrolin.mvp.util.ValidationUtil;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    /**
     * The 'Z' and ".000" are literals, so the time is written in the default time zone with zero
     * milliseconds, and is not converted to UTC.
     */
    private static final String BUSY_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.000'Z'";

    /** Records which ResponseResolver / CustomResponseResolver callback fired. */
    private static final class Outcome<T> {
        /**
         * Fields of callbacks that did not fire stay null, which the assertNull checks rely on.
         */
        T success;
        ApiError error;
        Throwable failure;
    }

    /**
     * Tests call the Retrofit Callback methods onResponse and onFailure directly with a null Call,
     * so these cases hold only while the resolvers never read the Call.
     */
    private static <T> ResponseResolver<T> resolver(final Outcome<T> out) {
        return new ResponseResolver<T>() {
            @Override public void onSuccess(T response) { out.success = response; }
            @Override public void onFailure(Throwable throwable) { out.failure = throwable; }
            @Override public void onError(ApiError error) { out.error = error; }
        };
    }

    private static <T> CustomResponseResolver<T> customResolver(final Outcome<T> out) {
        return new CustomResponseResolver<T>() {
            @Override public void onSuccess(T response) { out.success = response; }
            @Override public void onFailure(Throwable throwable) { out.failure = throwable; }
            @Override public void onError(ApiError error) { out.error = error; }
        };
    }

    /**
     * Gson builds the envelope from raw JSON, so numeric and string statusCode values go through
     * the same parsing as network data.
     */
    private static CommonResponse envelope(String json) {
        return new Gson().fromJson(json, CommonResponse.class);
    }

    private static ResponseBody json(String body) {
        // OkHttp's create(String, MediaType) form, with the content first.
        return ResponseBody.create(body, MediaType.get("application/json"));
    }

    @Test
    public void mainEnvelopeSuccessAndErrorsRouteThroughResponseResolver() throws Exception {
        // numeric statusCode 200 on HTTP 200: success, data readable as JSONObject and as a model
        Outcome<CommonResponse> ok = new Outcome<>();
        resolver(ok).onResponse(null, Response.success(envelope("{\"statusCode\":200,\"message\":\"Success\","
                + "\"data\":{\"latestAndroidVersion\":\"1.4.4\",\"delivered_orders\":12.5}}")));
        // A numeric 200 in the JSON is read back as the string "200".
        assertEquals("200", ok.success.getStatusCode());
        assertEquals("1.4.4", ((JSONObject) ok.success.getData()).getString("latestAndroidVersion"));
        // toResponseModel maps the data object onto BusinessData; 12.5 is compared with a small
        // tolerance as a double.
        assertEquals(12.5, ok.success.toResponseModel(BusinessData.class).getDeliveredOrders(), 0.0001);
        assertNull(ok.error);

        // HTTP 200 with a business statusCode: onError carries that code and message
        Outcome<CommonResponse> business = new Outcome<>();
        resolver(business).onResponse(null, Response.success(envelope("{\"statusCode\":\"409\",\"message\":\"Taken\",\"data\":{}}")));
        assertNull(business.success);
        // The string "409" is turned into the int 409 on ApiError.
        assertEquals(409, business.error.getStatusCode());
        assertEquals("Taken", business.error.getMessage());

        // HTTP 401 with an error body: statusCode/message read from the body
        Outcome<CommonResponse> expired = new Outcome<>();
        resolver(expired).onResponse(null, Response.<CommonResponse>error(401, json("{\"statusCode\":401,\"message\":\"Session expired\"}")));
        assertEquals(401, expired.error.getStatusCode());
        assertEquals("Session expired", expired.error.getMessage());

        // unreadable error body: falls back to the HTTP code
        Outcome<CommonResponse> broken = new Outcome<>();
        // "<html>" is not JSON, so only the HTTP status 502 is left to report.
        resolver(broken).onResponse(null, Response.<CommonResponse>error(502, json("<html>")));
        assertEquals(502, broken.error.getStatusCode());

        // HTTP 200 with no body, or a body without statusCode: onError, not a crash
        Outcome<CommonResponse> empty = new Outcome<>();
        resolver(empty).onResponse(null, Response.success((CommonResponse) null));
        assertNull(empty.success);
        // Both empty cases report the HTTP status 200 as the error code.
        assertEquals(200, empty.error.getStatusCode());
        Outcome<CommonResponse> unnamed = new Outcome<>();
        resolver(unnamed).onResponse(null, Response.success(envelope("{\"message\":\"Success\",\"data\":{}}")));
        assertNull(unnamed.success);
        assertEquals(200, unnamed.error.getStatusCode());

        // transport failure goes to onFailure only
        Outcome<CommonResponse> down = new Outcome<>();
        ConnectException refused = new ConnectException("refused");
        // Transport errors arrive through onFailure with the same Throwable instance, not a
        // wrapper.
        resolver(down).onFailure(null, refused);
        assertSame(refused, down.failure);
        assertNull(down.error);
    }

    @Test
    public void customResolverPassesEvery2xxBodyAndParsesErrorBodies() {
        // a 2xx body is handed over as it is, whatever it holds (callers check httpCode)
        Outcome<String> ok = new Outcome<>();
        // Even a body that claims 500 counts as success for the custom resolver.
        customResolver(ok).onResponse(null, Response.success("{\"httpCode\":500}"));
        assertEquals("{\"httpCode\":500}", ok.success);
        assertNull(ok.error);

        Outcome<String> notFound = new Outcome<>();
        // Error bodies are parsed the same way as in the main resolver: 404 and its message.
        customResolver(notFound).onResponse(null, Response.<String>error(404, json("{\"statusCode\":404,\"message\":\"No order\"}")));
        assertNull(notFound.success);
        assertEquals(404, notFound.error.getStatusCode());
        assertEquals("No order", notFound.error.getMessage());
    }

    @Test
    public void presenterAttachmentAndThrowableMessages() {
        BasePresenterImpl presenter = new BasePresenterImpl();
        // A new presenter starts detached; onAttach and onDetach toggle the flag.
        assertFalse(presenter.isViewAttached());
        presenter.onAttach();
        assertTrue(presenter.isViewAttached());
        presenter.onDetach();
        assertFalse(presenter.isViewAttached());

        assertEquals(R.string.error_timeout, presenter.parseThrowableMessage(new SocketTimeoutException()));
        assertEquals(R.string.error_no_network, presenter.parseThrowableMessage(new UnknownHostException()));
        assertEquals(R.string.error_no_network, presenter.parseThrowableMessage(new ConnectException()));
        // Only timeouts, unknown hosts and refused connections get specific messages; any other
        // Throwable maps to error_unexpected_error.
        assertEquals(R.string.error_unexpected_error, presenter.parseThrowableMessage(new IllegalStateException()));
    }

    @Test
    public void validationRules() {
        // date fields hold what the pickers write: "dd/MM/yyyy" shown as "MMM dd, yyyy"
        String jan31 = DateTimeUtil.formatDate("31/01/2024", "dd/MM/yyyy", "MMM dd, yyyy");
        String feb01 = DateTimeUtil.formatDate("01/02/2024", "dd/MM/yyyy", "MMM dd, yyyy");
        // An empty value on either side passes, since there is nothing to compare yet.
        assertTrue(ValidationUtil.checkDate("", ""));
        assertTrue(ValidationUtil.checkDate(feb01, ""));
        assertTrue(ValidationUtil.checkDate("", jan31));
        assertTrue(ValidationUtil.checkDate(jan31, feb01));
        // Equal dates pass: only an end before the start fails.
        assertTrue(ValidationUtil.checkDate(jan31, jan31));
        assertFalse(ValidationUtil.checkDate(feb01, jan31));
        // the business presenter's whole-day range
        assertTrue(ValidationUtil.checkDate("2024-01-31 00:00:00", "2024-01-31 23:59:59"));
        assertFalse(ValidationUtil.checkDate("2024-02-01 00:00:00", "2024-01-31 23:59:59"));

        assertTrue(ValidationUtil.checkEmail("owner@shop.example"));
        assertFalse(ValidationUtil.checkEmail("owner@"));
        assertFalse(ValidationUtil.checkEmail(""));
        // "more than 6 characters"
        assertFalse(ValidationUtil.checkPassword("123456"));
        assertTrue(ValidationUtil.checkPassword("1234567"));
        assertFalse(ValidationUtil.checkField("   "));
        // Seven characters fail and eight pass, so eight is the minimum length.
        assertFalse(ValidationUtil.checkFieldLength("1234567"));
        assertTrue(ValidationUtil.checkFieldLength("12345678"));
        assertTrue(ValidationUtil.checkPhoneNo("91234567"));
        // Only digits pass; the hyphen makes the number invalid.
        assertFalse(ValidationUtil.checkPhoneNo("9123-4567"));
    }

    @Test
    public void dateTimeRules() {
        // "2024-01-05 14:05:00" becomes "05-01-2024 02:05 PM" through the 12-hour "hh" and the "a"
        // marker.
        assertEquals("05-01-2024 02:05 PM", DateTimeUtil.formatDate("2024-01-05 14:05:00", "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy hh:mm a"));
        // An unparseable input yields an empty string rather than an exception.
        assertEquals("", DateTimeUtil.formatDate("not a date", "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy hh:mm a"));

        assertTrue(DateTimeUtil.checkTimings("09:00", "17:30"));
        assertFalse(DateTimeUtil.checkTimings("17:30", "09:00"));
        // The comparison is strict: a closing time equal to the opening time fails.
        assertFalse(DateTimeUtil.checkTimings("09:00", "09:00"));

        // busy-to times as MoreFragment writes them
        SimpleDateFormat busy = new SimpleDateFormat(BUSY_PATTERN);
        Calendar calendar = Calendar.getInstance();
        String now = busy.format(calendar.getTime());
        calendar.add(Calendar.MINUTE, 15);
        String inFifteen = busy.format(calendar.getTime());
        // Opening times fifteen minutes apart pass in order and fail when reversed.
        assertTrue(DateTimeUtil.checkOpeningTimings(now, inFifteen));
        assertFalse(DateTimeUtil.checkOpeningTimings(inFifteen, now));

        // The result is the first time minus the second in minutes: 14:30 minus 14:05 is 25, and
        // reversing the arguments gives -25.
        assertEquals(25, DateTimeUtil.getMinDifference("05-01-2024 14:30", "05-01-2024 14:05", "dd-MM-yyyy HH:mm"));
        assertEquals(-25, DateTimeUtil.getMinDifference("05-01-2024 14:05", "05-01-2024 14:30", "dd-MM-yyyy HH:mm"));

        // Prices are shown with exactly three decimals, whether given as a String or a Double.
        assertEquals("12.500", CommonUtil.getFormattedPrice("12.5"));
        assertEquals("3.000", CommonUtil.getFormattedPrice(Double.valueOf(3)));

        // price field filter: 8 digits before the point, 3 after
        Utils.DecimalDigitsInputFilter filter = new Utils.DecimalDigitsInputFilter(8, 3);
        // "12.50" has two decimals, so a third digit at the end is accepted.
        assertNull(filter.filter("4", 0, 1, new SpannedString("12.50"), 5, 5));
        // "12.505" already has three decimals, so a fourth is dropped.
        assertEquals("", filter.filter("4", 0, 1, new SpannedString("12.505"), 6, 6));
        // Eight integer digits are the limit, so a ninth is dropped.
        assertEquals("", filter.filter("9", 0, 1, new SpannedString("12345678"), 8, 8));
    }

    @Test
    public void pickersRecreatedAfterARotationTakeAPickWithoutTheirListener() {
        // setup drives the activity through create, start and resume so the fragment manager can
        // show dialogs.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        com.belrolin.mvp.ui.dialog.TimePickerDialog.newInstance((view, hour, minute) -> { })
                .show(controller.get().getSupportFragmentManager(), "time");
        com.belrolin.mvp.ui.dialog.DatePickerDialog date = new com.belrolin.mvp.ui.dialog.DatePickerDialog();
        date.listener((view, year, month, day) -> { });
        date.show(controller.get().getSupportFragmentManager(), "date");
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation rebuilds both dialog fragments from saved state, which does not include the
        // lambdas set before.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        for (String tag : new String[]{"time", "date"}) {
            DialogFragment picker = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(tag);
            ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void progressDialogIsSharedAndSafeToRepeat() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Dismissing first clears any dialog left by an earlier test, since the progress dialog is
        // reached through static methods.
        ProgressDialog.dismissProgressDialog();
        ProgressDialog.showProgressDialog(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        ProgressDialog.showProgressDialog(activity, "Loading");
        // A second show, even with a message, reuses the showing dialog rather than opening
        // another.
        assertSame(first, ShadowDialog.getLatestDialog());
        assertTrue(first.isShowing());
        ProgressDialog.dismissProgressDialog();
        // A second dismiss with nothing showing must not throw.
        ProgressDialog.dismissProgressDialog();
        assertFalse(first.isShowing());
    }
}
