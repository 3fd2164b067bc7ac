package com.sellanor.vpn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInActivity;

import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The app's start here, where Robolectric is the host: opens the MAIN/LAUNCHER activity as the phone's
 * launcher would, then runs the commands read from standard input, one a line, on the main thread and
 * prints the screen after each. As the phone's system does, it follows the activities and services
 * that the app starts or binds and returns to the previous activity, with its result, when one finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.Services.class, Start.Tabs.class, Start.TabSpecs.class})
public class Start {

    // The app's activities, the current one first, and for each one started for a result, its caller.
    private static final Deque<ActivityController<?>> stack = new ArrayDeque<>();
    private static final Map<ActivityController<?>, ActivityController<?>> callers = new HashMap<>();
    // The running services, those of them that were started, and the bound connections.
    private static final Map<ComponentName, ServiceController<?>> services = new HashMap<>();
    private static final Set<ComponentName> started = new HashSet<>();
    private static final Map<ServiceConnection, ComponentName> bindings = new HashMap<>();
    private static int startId;
    private static volatile boolean ended;

    @Test
    public void start() throws Exception {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.print(ended ? "" : "The app ended its process.\n")));
        // The device, with VPN consent given once before, as the system's consent screen would keep it.
        device();
        ShadowVpnService.setPrepareResult(null);
        stack.push(launch());
        follow();
        System.out.print(screen(stack.peek().get()));
        for (Scanner in = new Scanner(System.in); !stack.isEmpty() && in.hasNextLine(); ) {
            String line = in.nextLine();
            System.out.println("> " + line);
            run(stack.peek().get(), line.trim().split("\\s+", 2));
            follow();
            System.out.print(stack.isEmpty() ? "The app has no activity left.\n" : screen(stack.peek().get()));
        }
        ended = true;
    }

    /** Opens the launcher's activity, as the phone's launcher does. */
    static ActivityController<?> launch() {
        return open(null).setup();
    }

    // What the tests share with the start.

    /**
     * The device: an Android ID, networks named as a phone names them (Robolectric's have no names),
     * and three user apps as Android holds them: not system apps, INTERNET granted, a label and an icon.
     */
    static void device() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
        for (NetworkInfo n : app.getSystemService(ConnectivityManager.class).getAllNetworkInfo())
            ReflectionHelpers.setField(n, "mTypeName", n.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        String[][] apps = {{"org.example.browser", "Browser"}, {"org.example.mail", "Mail"}, {"com.android.vending", "Store"}};
        for (int i = 0; i < apps.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = apps[i][0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = apps[i][0];
            info.applicationInfo.nonLocalizedLabel = apps[i][1];
            info.applicationInfo.uid = 10100 + i;
            info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
            info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
            shadowOf(app.getPackageManager()).installPackage(info);
            shadowOf(app.getPackageManager()).setApplicationIcon(apps[i][0], new ColorDrawable(Color.rgb(60 * i, 120, 200)));
        }
    }

    /** Signs in on the sign-in stand-in's screen that the intent opens; returns the screen. */
    static SignInActivity signIn(Intent intent, String email) {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        ((TextView) signIn.findViewById(SignInActivity.EMAIL_ID)).setText(email);
        ((TextView) signIn.findViewById(SignInActivity.NAME_ID)).setText("Jane Doe");
        signIn.findViewById(SignInActivity.OK_ID).performClick();
        return signIn;
    }

    /** The device, signed in as LoginActivity signs in (an ID token included). */
    static void signInAs(String email) {
        device();
        signIn(GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("test").build()).getSignInIntent(), email);
    }

    /** Runs the main looper along with real time, which the app's threads and requests use, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100);
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        Assert.fail("No answer from the app within 10 s");
    }

    /** Stops MainActivity, which ends its polling thread, so that neither outlasts the test. */
    static void close(ActivityController<?> main) {
        main.pause().stop().destroy();
    }

    /** The intent of the next activity started, which must be of the class. */
    static Intent next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A controller for the app's activity that answers the intent (the launcher's if null); null if none does. */
    private static ActivityController<?> open(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (intent == null) intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
        if (info == null || !info.packageName.equals(app.getPackageName())) return null;
        return ActivityController.of((Activity) Shadow.newInstanceOf(info.name), intent);
    }

    private static void run(Activity activity, String[] command) throws InterruptedException {
        String arg = command.length > 1 ? command[1] : "";
        String[] typed = arg.split(" ", 2);
        String key = command[0].equals("type") ? typed[0] : arg.replaceAll("\\s+", " ");
        Map<String, View> views = views(activity);
        if (!views.containsKey(key) && command[0].equals("tap") && key.matches("\\S+ \\d+")) {
            // A list row out of sight is scrolled to first.
            for (View list : views.values()) {
                if (list instanceof AdapterView<?> rows) rows.setSelection(Integer.parseInt(typed[1]));
            }
            ShadowLooper.shadowMainLooper().idleFor(ShadowChoreographer.getFrameDelay());
            views = views(activity);
        }
        View view = views.get(key);
        if (command[0].matches("tap|type") && view == null) {
            System.out.println("No shown view " + arg);
        } else if (command[0].equals("tap")) {
            view.performClick();
        } else if (command[0].equals("type")) {
            ((TextView) view).setError(null); // as typing does
            ((TextView) view).setText(typed.length > 1 ? typed[1] : "");
        } else if (command[0].equals("swipe") && arg.matches("left|right")) {
            View decor = activity.getWindow().getDecorView();
            float from = decor.getWidth() * (arg.equals("right") ? 0.1f : 0.9f), y = decor.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, decor.getWidth() - from, y, 0));
        } else if (command[0].equals("back")) {
            activity.onBackPressed();
            if (shadowOf(activity).isTaskMovedToBack()) System.out.println("The task moved to the back.");
        } else if (command[0].equals("tab")) {
            for (View shown : views.values()) if (shown instanceof TabHost tabs) tabs.setCurrentTabByTag(arg);
        } else if (command[0].equals("wait") && arg.matches("\\d+")) {
            // Real time passes with the looper's, so that background threads post meanwhile.
            for (long left = Long.parseLong(arg); left > 0; left -= 50) {
                Thread.sleep(Math.min(left, 50));
                ShadowLooper.idleMainLooper(Math.min(left, 50));
            }
        } else if (command[0].equals("traffic") && arg.matches("\\d+ \\d+")) {
            // Bytes through the OpenVPN tunnel, which the engine reports as a phone's traffic would make it.
            ServiceController<?> vpn = services.get(new ComponentName(activity, OpenVPNService.class));
            if (vpn == null || !((OpenVPNService) vpn.get()).traffic(Long.parseLong(typed[0]), Long.parseLong(typed[1]))) {
                System.out.println("No OpenVPN tunnel is up: no traffic.");
            }
        } else if (!command[0].matches("show|")) {
            System.out.println("Commands: show, tap ID [ROW], type ID TEXT, swipe left|right, back, tab TAG, wait MS, traffic IN OUT");
        }
    }

    /** Does what the phone's system does for what the app has asked, until nothing is left. */
    private static void follow() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (boolean changed = true; changed && !stack.isEmpty(); ) {
            // Runs what is due and one frame, so that views are laid out.
            ShadowLooper.shadowMainLooper().idleFor(ShadowChoreographer.getFrameDelay());
            // Robolectric hands the started activities back latest first.
            Deque<IntentForResult> asked = new ArrayDeque<>();
            for (IntentForResult next; (next = app.getNextStartedActivityForResult()) != null; app.getNextStartedActivity()) {
                asked.push(next);
            }
            changed = !asked.isEmpty();
            for (IntentForResult next : asked) {
                ActivityController<?> opened = open(next.intent), caller = stack.peek();
                if (opened == null) {
                    System.out.println("Not followed: " + next.intent.toUri(0));
                    continue;
                }
                caller.pause();
                stack.push(opened.setup());
                if (next.requestCode >= 0) callers.put(opened, caller);
                caller.stop();
            }
            for (Intent intent; (intent = app.getNextStartedService()) != null; changed = true) {
                started.add(intent.getComponent());
                service(intent).withIntent(intent).startCommand(0, ++startId);
            }
            for (Intent intent; (intent = app.getNextStoppedService()) != null; changed = true) {
                started.remove(intent.getComponent());
            }
            for (ComponentName name : new ArrayList<>(services.keySet())) release(name);
            changed |= close();
        }
    }

    /** Removes the finished activities, hands their results back and resumes the new top; false if none. */
    private static boolean close() {
        ActivityController<?> top = stack.peek();
        List<ActivityController<?>> finished = new ArrayList<>();
        for (ActivityController<?> shown : stack) if (shown.get().isFinishing()) finished.add(shown);
        stack.removeAll(finished);
        ActivityController<?> next = finished.contains(top) ? stack.peek() : null;
        if (finished.contains(top)) top.pause();
        if (next != null) next.restart();
        for (ActivityController<?> shown : finished) {
            ActivityController<?> caller = callers.remove(shown);
            if (stack.contains(caller)) shadowOf(caller.get()).receiveResult(shown.get().getIntent(),
                    shadowOf(shown.get()).getResultCode(), shadowOf(shown.get()).getResultIntent());
        }
        if (next != null) next.resume();
        for (ActivityController<?> shown : finished) {
            if (shown == top) shown.stop();
            shown.destroy();
        }
        return !finished.isEmpty();
    }

    /** The running service that the intent names, created as the system would on first use. */
    private static ServiceController<?> service(Intent intent) {
        return services.computeIfAbsent(intent.getComponent(), name -> ServiceController.of(
                (Service) Shadow.newInstanceOf(name.getClassName()), intent).create());
    }

    /** Destroys the service once it is neither bound nor started (or it stopped itself). */
    private static void release(ComponentName name) {
        ServiceController<?> service = services.get(name);
        if (service == null || bindings.containsValue(name)
                || started.contains(name) && !shadowOf(service.get()).isStoppedBySelf()) return;
        services.remove(name);
        started.remove(name);
        service.destroy();
    }

    /** The shown views that have an id, by their id's name (a number when set in code), in a list with the row. */
    private static Map<String, View> views(Activity activity) {
        Map<String, View> views = new LinkedHashMap<>();
        views(activity.getWindow().getDecorView(), "", views);
        return views;
    }

    private static void views(View view, String row, Map<String, View> out) {
        if (!view.isShown()) return;
        int id = view.getId();
        if (id >>> 24 == 0x7f) out.putIfAbsent(view.getResources().getResourceEntryName(id) + row, view);
        else if (id > 0 && id >>> 24 == 0) out.putIfAbsent(id + row, view);
        for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
            views(group.getChildAt(i), view instanceof AdapterView<?> list
                    ? " " + (list.getFirstVisiblePosition() + i) : row, out);
        }
    }

    static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        for (Map.Entry<String, View> shown : views(activity).entrySet()) {
            out.append("  ").append(shown.getKey()).append(text(shown.getValue())).append('\n');
        }
        Application app = RuntimeEnvironment.getApplication();
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.append("toast: ").append(toast).append('\n');
        for (Notification posted : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            out.append("notification: ").append(posted.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" | ").append(posted.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        if (clipboard.hasPrimaryClip()) {
            out.append("clipboard: ").append(clipboard.getPrimaryClip().getItemAt(0).getText()).append('\n');
        }
        return out.toString();
    }

    /** What the view shows: its text (an empty field its hint), checked state, drawable or rows. */
    private static String text(View view) {
        if (view instanceof TextView text) {
            return ": " + (view instanceof CompoundButton box ? box.isChecked() ? "[x] " : "[ ] " : "")
                    + (text.length() == 0 && text.getHint() != null ? "(" + text.getHint() + ")" : text.getText())
                    + (text.getError() != null ? "  ! " + text.getError() : "");
        }
        if (view instanceof AdapterView<?> list) return ": " + list.getCount() + " rows";
        int resId = view instanceof ImageView image && image.getDrawable() != null
                ? shadowOf(image.getDrawable()).getCreatedFromResId() : 0;
        return resId > 0 ? ": <" + view.getResources().getResourceEntryName(resId) + ">" : "";
    }

    /** The system's side of bindService, as BIND_AUTO_CREATE asks (one instance with startService), and unbindService. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Services extends ShadowContextImpl {

        @Implementation
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            bindings.put(connection, intent.getComponent());
            RuntimeEnvironment.getApplication().getMainExecutor().execute(() -> {
                if (intent.getComponent().equals(bindings.get(connection))) {
                    connection.onServiceConnected(intent.getComponent(), service(intent).get().onBind(intent));
                }
            });
            return true;
        }

        @Implementation
        protected void unbindService(ServiceConnection connection) {
            ComponentName name = bindings.remove(connection);
            if (name != null) release(name);
        }
    }

    /** The framework's own TabHost, which shows only the current tab (Robolectric's shows them all). */
    @Implements(TabHost.class)
    public static class Tabs extends ShadowViewGroup { }

    @Implements(TabHost.TabSpec.class)
    public static class TabSpecs { }
}
