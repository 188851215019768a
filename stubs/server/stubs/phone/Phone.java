// Stands in for the phone the app runs on: under Robolectric (the Android host here) it starts the
// backend stand-in in this process and points the app at it, launches activities, follows the ones
// the app starts and finishes, and takes taps, typing, picked files, pushes, the back key and turning
// it the way a person would, letting the app finish its work (network, main looper) after each.
package stubs.phone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.fcm.MyFirebaseMessagingService;
import com.belrolin.mvp.printer.utils.AidlUtil;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubs.backend.BackendServer;
import stubs.printer.PrinterStandInService;

public final class Phone {
    private static BackendServer server;

    /** The backend stand-in, started once per process on the port the app's base URL names (see Device). */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(Uri.parse(System.getProperty("base_url")).getPort());
        }
        return server;
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** An outside app (picker, camera, dialer) the app asked for: who asked, and how. */
    private Activity pickerOwner;
    private ShadowActivity.IntentForResult pickerRequest;
    private int toastsSeen;

    private Phone() {
        server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        toastsSeen = ShadowToast.shownToastCount();
    }

    /** Opens the app from its launcher. */
    public static Phone launch() {
        Phone phone = new Phone();
        phone.open(launcherIntent());
        return phone;
    }

    /** Opens one screen of the app directly. */
    public static Phone open(Class<? extends Activity> activity) {
        Phone phone = new Phone();
        phone.open(new Intent(RuntimeEnvironment.getApplication(), activity));
        return phone;
    }

    /** Installs the built-in printer the way the device has it: its service answers the app's bind. */
    public static void installPrinter() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("woyou.aidlservice.jiuiv5", PrinterStandInService.class.getName()),
                new PrinterStandInService().onBind(intent));
        // The app bound once while starting, before the printer was installed here: bind again.
        AidlUtil.getInstance().connectPrinterService(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        return intent.setClassName(app, info.activityInfo.name);
    }

    private void open(Intent intent) {
        start(intent);
        settle();
    }

    /** Puts the intent's screen in front of the one shown. */
    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private ActivityController<? extends Activity> top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("the app is closed");
        }
        return stack.get(stack.size() - 1);
    }

    /** The screen in front. */
    public Activity activity() {
        return top().get();
    }

    /** Lets the app finish what it is doing: network calls, the main looper, screens it opens or closes. */
    public void settle() {
        Looper main = Looper.getMainLooper();
        int quiet = 0;
        long lastRequests = -1;
        long deadline = System.currentTimeMillis() + 20_000;
        while (quiet < 6 && System.currentTimeMillis() < deadline) {
            shadowOf(main).idle();
            if (!stack.isEmpty()) {
                endScrolls(activity().getWindow().getDecorView());
            }
            boolean moved = follow();
            long requests = server.requests();
            boolean busy = server.inFlight() > 0 || requests != lastRequests || callsRunning();
            lastRequests = requests;
            if (moved || busy) {
                quiet = 0;
            } else {
                // The screen's clock moves on only while nothing else runs, so a message shown
                // for a few seconds is still there when the work is done.
                quiet++;
                shadowOf(main).idleFor(Duration.ofMillis(100));
            }
            try {
                Thread.sleep(busy ? 20 : 5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Moves a paging scroll on to where the screen's clock has got, as each drawn frame would (nothing draws here). */
    private static void endScrolls(View v) {
        if (v instanceof ViewPager) {
            v.computeScroll();
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                endScrolls(g.getChildAt(i));
            }
        }
    }

    /** True while one of the app's HTTP calls is queued or runs, up to handing its callback to the main thread. */
    private static boolean callsRunning() {
        for (String name : new String[] {"retrofit", "retrofitWithIncreaseTimeout"}) {
            try {
                Field field = RestClient.class.getDeclaredField(name);
                field.setAccessible(true);
                Retrofit retrofit = (Retrofit) field.get(null);
                if (retrofit != null) {
                    Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
                    if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                        return true;
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Follows the screens the app started or finished; true when anything changed. */
    private boolean follow() {
        boolean moved = false;
        Application app = RuntimeEnvironment.getApplication();
        for (ShadowActivity.IntentForResult started; (started = nextStarted()) != null; ) {
            moved = true;
            Intent intent = started.intent;
            ComponentName component = intent.getComponent();
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                // Another app: the picker waits for `pick`, others are only noted.
                Activity owner = activity();
                if (started.requestCode >= 0) {
                    pickerOwner = owner;
                    pickerRequest = started;
                }
                System.out.println("[phone] the app opened another app: " + describe(intent));
                continue;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : stack) {
                    destroy(c);
                }
                stack.clear();
            }
            start(intent);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) {
                continue;
            }
            moved = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            destroy(c);
            if (wasTop && !stack.isEmpty()) {
                ShadowActivity finished = shadowOf(c.get());
                Activity below = activity();
                if (finished.getResultCode() != Activity.RESULT_CANCELED || finished.getResultIntent() != null) {
                    shadowOf(below).receiveResult(c.getIntent(), finished.getResultCode(), finished.getResultIntent());
                }
                top().restart().resume();
            }
        }
        return moved;
    }

    private ShadowActivity.IntentForResult nextStarted() {
        for (ActivityController<? extends Activity> c : stack) {
            ShadowActivity.IntentForResult started = shadowOf(c.get()).getNextStartedActivityForResult();
            if (started != null) {
                shadowOf(c.get()).clearNextStartedActivities();
                return started;
            }
        }
        Intent plain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return plain == null ? null : new ShadowActivity.IntentForResult(plain, -1, null);
    }

    private static void destroy(ActivityController<? extends Activity> c) {
        try {
            c.pause().stop().destroy();
        } catch (RuntimeException e) {
            // Already paused or stopped.
            try {
                c.destroy();
            } catch (RuntimeException ignored) {
                // Already destroyed.
            }
        }
    }

    private static String describe(Intent intent) {
        return intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData())
                + (intent.getType() == null ? "" : " " + intent.getType());
    }

    // ---- what a person sees ----

    /** The open dialogs of the screen in front, back to front. */
    private List<Dialog> dialogs() {
        List<Dialog> open = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && ownedByFront(d.getContext())) {
                open.add(d);
            }
        }
        return open;
    }

    /** The open popup of the screen in front, or null. */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView() != null
                && ownedByFront(popup.getContentView().getContext()) ? popup : null;
    }

    /** True when the context is, or wraps, the screen in front. */
    private boolean ownedByFront(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == activity();
    }

    /** The windows in front, back to front: the screen, then open dialogs, then a popup. */
    private List<View> windows(List<String> labels) {
        List<View> roots = new ArrayList<>();
        roots.add(activity().getWindow().getDecorView());
        labels.add("");
        for (Dialog d : dialogs()) {
            roots.add(d.getWindow().getDecorView());
            labels.add("--- dialog ---\n");
        }
        PopupWindow popup = popup();
        if (popup != null) {
            roots.add(popup.getContentView());
            labels.add("--- popup ---\n");
        }
        return roots;
    }

    /** What the screen shows: each visible view's id and text, top to bottom, with any open dialog or popup. */
    public String show() {
        StringBuilder out = new StringBuilder("=== " + activity().getClass().getSimpleName() + " ===\n");
        List<String> labels = new ArrayList<>();
        List<View> roots = windows(labels);
        for (int i = 0; i < roots.size(); i++) {
            out.append(labels.get(i));
            dump(roots.get(i), out);
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts > toastsSeen && ShadowToast.getTextOfLatestToast() != null) {
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        toastsSeen = toasts;
        return out.toString();
    }

    private void dump(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE || besideTheScreen(v)) {
            return;
        }
        String id = idName(v);
        if (v instanceof DatePicker) {
            DatePicker d = (DatePicker) v;
            out.append(id).append(String.format(": %04d-%02d-%02d%n", d.getYear(), d.getMonth() + 1, d.getDayOfMonth()));
            return;
        }
        if (v instanceof TimePicker) {
            TimePicker t = (TimePicker) v;
            out.append(id).append(String.format(": %02d:%02d%n", t.getHour(), t.getMinute()));
            return;
        }
        if (v instanceof RatingBar) {
            out.append(id == null ? "-" : id).append(": ").append(((RatingBar) v).getRating()).append(" stars\n");
            return;
        }
        if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate()) {
            ProgressBar bar = (ProgressBar) v;
            out.append(id == null ? "-" : id).append(": bar ").append(bar.getProgress()).append('/').append(bar.getMax()).append('\n');
            return;
        }
        if (v instanceof LineChart && ((LineChart) v).getData() != null) {
            for (ILineDataSet set : ((LineChart) v).getData().getDataSets()) {
                out.append(id == null ? "-" : id).append(": line ").append(set.getLabel()).append(':');
                for (int i = 0; i < set.getEntryCount(); i++) {
                    out.append(' ').append(set.getEntryForIndex(i).getY());
                }
                out.append('\n');
            }
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText() == null ? "" : t.getText().toString().replace('\n', ' ');
            if (id != null || !text.isEmpty()) {
                out.append(id == null ? "-" : id).append(": ");
                if (v instanceof CompoundButton) {
                    out.append(((CompoundButton) v).isChecked() ? "[x] " : "[ ] ");
                }
                if (v instanceof EditText) {
                    out.append('[').append(text);
                    if (text.isEmpty() && t.getHint() != null) {
                        out.append("(").append(t.getHint()).append(")");
                    }
                    out.append(']');
                } else {
                    out.append(text);
                }
                if (t.getError() != null) {
                    out.append("  ! ").append(t.getError());
                }
                out.append('\n');
            }
        } else if (id != null && (v instanceof ImageView || v.hasOnClickListeners())) {
            out.append(id).append(v instanceof ImageView ? " (image" + drawableName((ImageView) v) + ")" : " (button)")
                    .append(v.isSelected() || v.isActivated() ? " [on]" : "").append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), out);
            }
        }
    }

    /** A page kept beside the one shown (e.g. the next tab's): wholly left or right of the screen or of what holds it. */
    private static boolean besideTheScreen(View v) {
        if (v.getWidth() == 0) {
            return false;
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        int left = at[0];
        int right = left + v.getWidth();
        if (left >= v.getResources().getDisplayMetrics().widthPixels || right <= 0) {
            return true;
        }
        for (ViewParent p = v.getParent(); p instanceof ViewGroup; p = p.getParent()) {
            ViewGroup g = (ViewGroup) p;
            g.getLocationOnScreen(at);
            if (g.getWidth() > 0 && (left >= at[0] + g.getWidth() || right <= at[0])) {
                return true;
            }
        }
        return false;
    }

    /** The name of the resource an image shows, where it came from one. */
    private static String drawableName(ImageView v) {
        if (v.getDrawable() == null) {
            return "";
        }
        int res = shadowOf(v.getDrawable()).getCreatedFromResId();
        try {
            return res > 0 ? " " + v.getResources().getResourceEntryName(res) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The view's id name, the app's own or Android's (e.g. a dialog's button1). */
    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() <= 0) {
            return null;
        }
        try {
            String name = v.getResources().getResourceName(v.getId());
            boolean own = name.startsWith(RuntimeEnvironment.getApplication().getPackageName() + ":");
            return own || name.startsWith("android:") ? name.substring(name.indexOf('/') + 1) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The n-th (from 1) visible view with that id, looked for in the front-most window that has one. */
    public View find(String id, int n) {
        List<View> roots = windows(new ArrayList<>());
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            collect(roots.get(i), id, found);
            if (found.size() >= n) {
                return found.get(n - 1);
            }
        }
        throw new IllegalArgumentException("no view '" + id + "' #" + n + " on " + activity().getClass().getSimpleName());
    }

    private static void collect(View v, String id, List<View> found) {
        if (v.getVisibility() != View.VISIBLE || besideTheScreen(v)) {
            return;
        }
        if (id.equals(idName(v))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, found);
            }
        }
    }

    // ---- what a person does ----

    public void tap(String id) {
        tap(id, 1);
    }

    public void tap(String id, int n) {
        View first = find(id, 1);
        if (first instanceof TabLayout) {
            // A row of tabs: the n-th tab.
            ((TabLayout) first).getTabAt(n - 1).select();
            settle();
            return;
        }
        press(find(id, n));
        settle();
    }

    /** Taps like tap, then goes back before the app has heard from the server what the tap asked. */
    public void tapAndLeave(String id) {
        press(find(id, 1));
        activity().onBackPressed();
        settle();
    }

    private static void press(View v) {
        if (!v.performClick() && v.getParent() instanceof View) {
            // A view with no listener of its own: the tap lands on what holds it, as on a screen.
            View parent = (View) v.getParent();
            while (parent != null && !parent.hasOnClickListeners() && parent.getParent() instanceof View) {
                parent = (View) parent.getParent();
            }
            if (parent != null) {
                parent.performClick();
            }
        }
    }

    /** Types into a field; into a date picker as yyyy-MM-dd, into a time picker as HH:mm. */
    public void type(String id, String text) {
        View v = find(id, 1);
        v.requestFocus();
        if (v instanceof DatePicker) {
            String[] d = text.split("-");
            ((DatePicker) v).updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        } else if (v instanceof TimePicker) {
            String[] t = text.split(":");
            ((TimePicker) v).setHour(Integer.parseInt(t[0]));
            ((TimePicker) v).setMinute(Integer.parseInt(t[1]));
        } else {
            ((TextView) v).setText(text);
        }
        settle();
    }

    /** Answers the open picker (gallery, document, camera) with that file. */
    public void pick(File file) throws Exception {
        if (pickerRequest == null) {
            throw new IllegalStateException("no picker is open");
        }
        Intent asked = pickerRequest.intent;
        Intent answer = new Intent();
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null && output.getPath() != null) {
            try (InputStream in = Files.newInputStream(file.toPath());
                 OutputStream o = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                in.transferTo(o);
            }
        } else {
            File copy = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), file.getName());
            Files.copy(file.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            answer.setData(Uri.fromFile(copy));
        }
        Activity owner = pickerOwner;
        Intent request = pickerRequest.intent;
        pickerOwner = null;
        pickerRequest = null;
        shadowOf(owner).receiveResult(request, Activity.RESULT_OK, answer);
        settle();
    }

    /** Delivers a push message with that data to the app's messaging service. */
    public void push(Map<String, String> data) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        settle();
    }

    /** The back key: closes an open dialog or popup first, else goes back on the screen. */
    public void back() {
        PopupWindow popup = popup();
        List<Dialog> dialogs = dialogs();
        if (popup != null) {
            popup.dismiss();
        } else if (!dialogs.isEmpty()) {
            dialogs.get(dialogs.size() - 1).onBackPressed();
        } else {
            activity().onBackPressed();
        }
        settle();
    }

    /** Turns the phone between portrait and landscape: the screen in front is made again from its saved state. */
    public void rotate() {
        boolean land = activity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ActivityController<? extends Activity> before = top();
        Bundle state = new Bundle();
        before.pause().stop().saveInstanceState(state);
        destroy(before);
        RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
        stack.set(stack.size() - 1, Robolectric.buildActivity(before.get().getClass(), before.getIntent()).setup(state));
        settle();
    }

    /** Closes the app and opens it again from its launcher, keeping what the app stored. */
    public void relaunch() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).get().finish();
            destroy(stack.get(i));
        }
        stack.clear();
        toastsSeen = ShadowToast.shownToastCount();
        open(launcherIntent());
    }
}
