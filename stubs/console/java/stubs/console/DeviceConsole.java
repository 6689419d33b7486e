/*
 * Drives an activity under Robolectric from commands read on standard input, in place of a
 * device's screen and touch. JUnitCore runs Session as a single test. Session keeps its own stack
 * of activity controllers, and after each command settle runs due main-looper tasks, ends
 * activities that called finish and records started intents. Unlike a device, virtual main-looper
 * time advances only during wait.
 */
package stubs.console;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import stubs.server.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for a device: opens an activity under Robolectric, with the server stand-in running,
 * and takes typed commands in place of a screen and fingers. Robolectric's own classes do the
 * work. Started by stubs/console.sh with the activity class as its argument.
 */
public final class DeviceConsole {
    private static final String HELP = "commands: show | click <id name or text> | type <id name or hint> <text>"
            + " | back | wait <ms> | open | grant | deny | install <package> | away | js <js name> <method> [string args...] | download <url> | quit";

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("usage: stubs/console.sh <activity class>");
            System.exit(2);
        }
        System.setProperty("console.activity", args[0]);
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The session runs as one Robolectric test so that the Android classes work. */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
        private Intent lastIntent;

        @Test
        public void run() throws Exception {
            SdkServer.start();
            start(Class.forName(System.getProperty("console.activity")).asSubclass(Activity.class),
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            System.out.println(HELP);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            System.out.print("> ");
            System.out.flush();
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.equals("quit")) {
                    break;
                }
                try {
                    if (!line.isEmpty()) {
                        command(line);
                    }
                } catch (Throwable e) {
                    System.out.println("error: " + e);
                    e.printStackTrace(System.out);
                }
                settle();
                System.out.print("> ");
                System.out.flush();
            }
        }

        private void command(String line) throws Exception {
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "show":
                    show();
                    break;
                case "click":
                    click(rest);
                    break;
                case "type": {
                    String[] parts = rest.split("\\s+", 2);
                    View field = find(parts[0]);
                    ((EditText) field).setText(parts.length > 1 ? parts[1] : "");
                    break;
                }
                case "back":
                    back();
                    break;
                case "wait":
                    pass(Long.parseLong(rest.trim()));
                    break;
                case "open":
                    open();
                    break;
                case "grant":
                case "deny":
                    answerPermissions(words[0].equals("grant"));
                    break;
                case "install": {
                    PackageInfo app = new PackageInfo();
                    app.packageName = rest.trim();
                    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
                    break;
                }
                case "away": // the user leaves the app (e.g. for a pay app) and comes back
                    // The whole lifecycle runs in one go with no time passing between stop and
                    // restart, so timers a device would fire while the user is away only run on a
                    // later wait.
                    top().pause().stop().restart().start().resume();
                    break;
                case "js":
                    js(rest.split("\\s+"));
                    break;
                case "download":
                    download(rest);
                    break;
                default:
                    System.out.println(HELP);
            }
        }

        private void start(Class<? extends Activity> type, Intent intent) {
            if (intent.getComponent() == null) {
                intent.setClassName(RuntimeEnvironment.getApplication(), type.getName());
            }
            ActivityController<? extends Activity> below = top();
            if (below != null && !below.get().isFinishing()) {
                below.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller);
            if (below != null && !below.get().isFinishing()) {
                below.stop();
            }
            System.out.println("opened " + type.getName());
        }

        private ActivityController<? extends Activity> top() {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }

        /** Runs what is due on the main thread, ends finished activities, records started intents. */
        private void settle() {
            ShadowLooper.idleMainLooper();
            webViews().forEach(this::finishLoad);
            for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
                if (c.get().isFinishing()) {
                    c.pause().stop().destroy();
                    activities.remove(c);
                    ActivityController<? extends Activity> now = top();
                    if (now != null) {
                        now.restart().start().resume();
                    }
                }
            }
            Application app = RuntimeEnvironment.getApplication();
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                lastIntent = i;
            }
        }

        /** As on a device, a web view's client hears once that a page (not a javascript: call) has loaded. */
        private void finishLoad(WebView view) {
            String url = shadowOf(view).getLastLoadedUrl();
            if (url != null && !url.startsWith("javascript:") && !url.equals(loaded.put(view, url))
                    && shadowOf(view).getWebViewClient() != null) {
                System.out.println("page loaded: " + url);
                shadowOf(view).getWebViewClient().onPageFinished(view, url);
                ShadowLooper.idleMainLooper();
            }
        }

        private final Map<WebView, String> loaded = new WeakHashMap<>();

        /** Lets real and main-looper time pass together, so network answers and timers arrive. */
        private void pass(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                settle();
            }
        }

        private void open() throws ClassNotFoundException {
            if (lastIntent == null) {
                System.out.println("no started intent");
                return;
            }
            String name = null;
            if (lastIntent.getComponent() != null) {
                name = lastIntent.getComponent().getClassName();
            } else {
                List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                        .queryIntentActivities(lastIntent, 0);
                if (!found.isEmpty()) {
                    name = found.get(0).activityInfo.name;
                }
            }
            if (name == null) {
                System.out.println("no activity answers " + lastIntent);
                return;
            }
            Intent intent = lastIntent;
            lastIntent = null;
            start(Class.forName(name).asSubclass(Activity.class), intent);
        }

        /** Answers the permission request the top activity made last, as the user would. */
        private void answerPermissions(boolean granted) {
            Activity activity = top().get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null) {
                System.out.println("no permission request");
                return;
            }
            int[] results = new int[request.requestedPermissions.length];
            // One answer covers every requested permission, where a device's dialog lets the user
            // answer each one. A deny grants nothing, so later permission checks still fail.
            Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (granted) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }

        private void back() {
            List<View> roots = windows();
            if (roots.isEmpty()) {
                System.out.println("nothing on screen");
                return;
            }
            View top = roots.get(roots.size() - 1);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }

        private void click(String target) {
            View view = find(target);
            for (View v = view; v != null; v = parentView(v)) {
                ViewParent parent = v.getParent();
                // Climbs to the first clickable ancestor, or lets an AdapterView parent take an
                // item click. No touch event is sent, unlike a real tap, so touch listeners never
                // hear it.
                if (v.isClickable()) {
                    v.performClick();
                    return;
                }
                if (parent instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) parent;
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
            view.performClick();
        }

        private static View parentView(View v) {
            return v.getParent() instanceof View ? (View) v.getParent() : null;
        }

        private void js(String[] args) throws Exception {
            Object bridge = webViews().map(v -> shadowOf(v).getJavascriptInterface(args[0])).filter(b -> b != null)
                    .findFirst().orElse(null);
            if (bridge == null) {
                System.out.println("no web view has a JS object " + args[0]);
                return;
            }
            String[] values = Arrays.copyOfRange(args, 2, args.length);
            for (Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(args[1]) && m.getParameterCount() == values.length) {
                    // Any public method of the bridge's class with that name and argument count is
                    // called, marked @JavascriptInterface or not, always with String arguments. On
                    // a device a page reaches only the marked methods.
                    m.setAccessible(true); // the page reaches methods of non-public classes too
                    Object answer = m.invoke(bridge, (Object[]) values);
                    System.out.println(m.getReturnType() == void.class ? "called" : "returned " + answer);
                    return;
                }
            }
            System.out.println("no method " + args[1] + " with " + values.length + " arguments");
        }

        /** A page's link to a file: the web view hands it to its DownloadListener, as on a device. */
        private void download(String url) {
            WebView view = webViews().filter(v -> shadowOf(v).getDownloadListener() != null).findFirst().orElse(null);
            if (view == null) {
                System.out.println("no web view has a DownloadListener");
                return;
            }
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            // Content disposition is passed as an empty string and length as 0, where a device
            // passes the values from the server's response.
            shadowOf(view).getDownloadListener().onDownloadStart(url, view.getSettings().getUserAgentString(), "", type, 0);
            System.out.println("called");
        }

        /** The view whose id name, text or hint is the target, looked for from the top window down. */
        private View find(String target) {
            List<View> roots = windows();
            for (int pass = 0; pass < 2; pass++) {
                for (int w = roots.size() - 1; w >= 0; w--) {
                    for (View v : tree(roots.get(w))) {
                        if (v.isShown() && matches(v, target, pass == 1)) {
                            return v;
                        }
                    }
                }
            }
            throw new IllegalArgumentException("nothing on screen is " + target);
        }

        private static boolean matches(View v, String target, boolean loosely) {
            if (target.equals(idName(v)) || target.equals(v.getClass().getSimpleName())) {
                return true; // by class name: a view with neither id nor text, e.g. a float ball
            }
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                String text = String.valueOf(t.getText());
                String hint = String.valueOf(t.getHint());
                return loosely ? text.contains(target) || hint.contains(target)
                        : text.equals(target) || hint.equals(target);
            }
            return false;
        }

        private void show() {
            List<View> roots = windows();
            for (int w = 0; w < roots.size(); w++) {
                View root = roots.get(w);
                System.out.println("== window " + (w + 1) + ": " + owner(root));
                for (View v : tree(root)) {
                    if (v.isShown()) {
                        String line = describe(v);
                        if (line != null) {
                            System.out.println("  " + line);
                        }
                    }
                }
            }
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null) {
                String text = ShadowToast.getTextOfLatestToast();
                if (text == null && toast.getView() != null) {
                    StringBuilder b = new StringBuilder();
                    for (View v : tree(toast.getView())) {
                        if (v instanceof TextView) {
                            b.append(((TextView) v).getText());
                        }
                    }
                    text = b.toString();
                }
                System.out.println("last toast: " + text);
            }
            System.out.println("last started intent: " + (lastIntent == null ? "none" : lastIntent));
        }

        private static String describe(View v) {
            String id = idName(v);
            StringBuilder b = new StringBuilder(v.getClass().getSimpleName());
            if (id != null) {
                b.append(" #").append(id);
            }
            boolean worth = (id != null && !id.startsWith("android:")) || v.isClickable() || v instanceof WebView;
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                if (t.getText().length() > 0) {
                    b.append(" \"").append(t.getText()).append('"');
                    worth = true;
                }
                if (t.getHint() != null && t.getHint().length() > 0) {
                    b.append(" hint=\"").append(t.getHint()).append('"');
                }
            }
            if (v instanceof WebView && ((WebView) v).getUrl() != null) {
                b.append(" url=").append(((WebView) v).getUrl());
            }
            if (v instanceof Checkable) {
                b.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (!v.isEnabled()) {
                b.append(" [disabled]");
            }
            return worth ? b.toString() : null;
        }

        private static String idName(View v) {
            if (v.getId() == View.NO_ID || v.getId() <= 0) {
                return null;
            }
            try {
                String name = v.getResources().getResourceEntryName(v.getId());
                return "android".equals(v.getResources().getResourcePackageName(v.getId())) ? "android:" + name : name;
            } catch (RuntimeException e) {
                return null;
            }
        }

        private static String owner(View root) {
            try {
                Field window = root.getClass().getDeclaredField("mWindow");
                window.setAccessible(true);
                Object callback = ((android.view.Window) window.get(root)).getCallback();
                if (callback != null) {
                    return callback.getClass().getName();
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // not a window decor: a popup, a toast or a view added to the WindowManager
            }
            return root.getClass().getName() + " added to the WindowManager";
        }

        /** The view and all below it, in layout order. */
        private static List<View> tree(View root) {
            List<View> all = new ArrayList<>();
            all.add(root);
            if (root instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) root;
                for (int c = 0; c < g.getChildCount(); c++) {
                    all.addAll(tree(g.getChildAt(c)));
                }
            }
            return all;
        }

        /**
         * Every web view on screen, window by window from the bottom; a window's views are taken as
         * the stream reaches it (so a page-finished call can still change the windows after it).
         */
        private static Stream<WebView> webViews() {
            return windows().stream().flatMap(root -> tree(root).stream())
                    .filter(v -> v instanceof WebView).map(v -> (WebView) v);
        }

        /** Every window on screen, bottom first: activities, dialogs, popups, added views. */
        @SuppressWarnings("unchecked")
        private static List<View> windows() {
            try {
                Class<?> global = Class.forName("android.view.WindowManagerGlobal");
                Object instance = global.getMethod("getInstance").invoke(null);
                Field views = global.getDeclaredField("mViews");
                views.setAccessible(true);
                List<View> roots = new ArrayList<>((List<View>) views.get(instance));
                roots.removeIf(v -> !v.isAttachedToWindow() || v.getVisibility() != View.VISIBLE);
                return roots;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private DeviceConsole() {
    }
}
