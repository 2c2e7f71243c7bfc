package com.pelnelio.manitoba.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;


import com.pelnelio.manitoba.Outage.MapsHost;
import com.pelnelio.manitoba.application.TestPortal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (README): runs the app under Robolectric from the manifest's launcher, against the
 * portal stand-in, and lets a person drive it with typed commands, from standard input or the file named by the
 * system property host.script. After each command it prints what the screen shows.
 *   tap ID|TEXT     click the view with that id name, else the first shown view with that text (or a line
 *                   starting with it)
 *   hold ID|TEXT    a long press on it
 *   open CLASS      start that screen (a class name, from the app's package on)
 *   type ID[:N] TEXT  put TEXT into the field with that id name (the N-th of fields sharing it)
 *   scroll [ID] [right]  scroll that list (else the first one that can) on by most of its height (or width);
 *                   a pager turns to its next page, as a swipe does
 *   pick FILE       answer the system screen the app asked for (a picker, a camera) with that file
 *   say TEXT        answer the speech recogniser the app started (its microphone) with TEXT
 *   drag FROM [to] TO  press FROM, hold it past the long-press time, move onto TO and let go (touch events)
 *   crash           an uncaught exception on the main thread, handed to the app's crash handler
 *   back            the back key
 *   show            print the screen again
 *   png FILE        save a picture of the screen
 *   quit
 * Play services and the map renderer can't run here: the map shadows of MapsHost stand in for them.
 * The screen is a common phone's (411x891 dp at xhdpi), not Robolectric's small default.
 * Not a test: surefire does not pick it up (no Test in its name); run-app.sh runs it with JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi", shadows = {MapsHost.ShadowPlayServices.class, MapsHost.ShadowApiAvailability.class,
        MapsHost.ShadowMapFragment.class, MapsHost.ShadowMapFragmentDelegates.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.maps"})
public class AppHost {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void drive() throws Exception {
        TestPortal.start();
        Application app = RuntimeEnvironment.getApplication();
        // A person at the device grants what the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The system's share chooser, so that the app's Share finds one to start.
        android.content.pm.ResolveInfo chooser = new android.content.pm.ResolveInfo();
        chooser.activityInfo = new android.content.pm.ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        // The launcher waits for the start-up requests before it hands on to the next screen.
        for (long end = System.currentTimeMillis() + 20000; stack.size() == 1 && System.currentTimeMillis() < end; ) {
            settle();
        }
        String script = System.getProperty("host.script", "");
        BufferedReader in = new BufferedReader(script.isEmpty()
                ? new InputStreamReader(System.in) : new FileReader(script));
        print();
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                run(line);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
            print();
        }
    }

    private void run(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "tap": {
                View v = find(line.substring(4).trim());
                if (v == null) {
                    System.out.println("! nothing to tap: " + line.substring(4).trim());
                } else {
                    while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
                        v = (View) v.getParent();
                    }
                    if (!v.isClickable() && v.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) v.getParent();
                        int position = list.getPositionForView(v);
                        list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    } else {
                        v.performClick();
                    }
                }
                break;
            }
            case "open": {
                // A screen that nothing in the app starts (the marketplace's shop is not part of it).
                String name = w[1].startsWith(top().getPackageName()) ? w[1] : top().getPackageName() + "." + w[1];
                try {
                    open(new Intent().setClassName(top(), name));
                } catch (ClassNotFoundException e) {
                    System.out.println("! no screen " + name);
                }
                break;
            }
            case "hold": {
                View v = find(line.substring(5).trim());
                while (v != null && !v.isLongClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                if (v == null || !v.performLongClick()) {
                    System.out.println("! nothing to hold");
                }
                break;
            }
            case "type": {
                // ID:N is the N-th field (from 1) of that id, for forms whose rows share one.
                String[] idAt = w[1].split(":");
                View v = idAt.length > 1 ? nth(screenRoot(), id(idAt[0]), new int[]{Integer.parseInt(idAt[1])}) : find(w[1]);
                if (v instanceof EditText) {
                    ((EditText) v).setText(w.length > 2 ? w[2] : "");
                } else {
                    System.out.println("! no field " + w[1]);
                }
                break;
            }
            case "scroll": {
                boolean right = line.endsWith(" right");
                String key = line.replaceFirst("^scroll\\s*", "").replaceFirst("\\s*right$", "");
                View v = key.isEmpty() ? scrollable(screenRoot(), right) : find(key);
                if (v == null) {
                    System.out.println("! nothing to scroll");
                } else if (right && v instanceof androidx.viewpager.widget.ViewPager) {
                    // A swipe turns a pager to its next page: its page listeners run as it scrolls there.
                    androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) v;
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                } else {
                    v.scrollBy(right ? v.getWidth() * 2 / 3 : 0, right ? 0 : v.getHeight() * 2 / 3);
                }
                break;
            }
            case "pick": {
                org.robolectric.shadows.ShadowActivity screen = shadowOf(top());
                org.robolectric.shadows.ShadowActivity.IntentForResult asked = screen.getNextStartedActivityForResult();
                if (asked == null) {
                    System.out.println("! no screen is waiting for a file");
                } else {
                    screen.receiveResult(asked.intent, Activity.RESULT_OK,
                            new Intent().setData(android.net.Uri.fromFile(new java.io.File(w[1]))));
                }
                break;
            }
            case "say": {
                org.robolectric.shadows.ShadowActivity screen = shadowOf(top());
                org.robolectric.shadows.ShadowActivity.IntentForResult asked = screen.getNextStartedActivityForResult();
                if (asked == null || !android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(asked.intent.getAction())) {
                    System.out.println("! the app is not listening (tap its microphone first)");
                } else {
                    java.util.ArrayList<String> heard = new java.util.ArrayList<>();
                    heard.add(line.substring(4).trim());
                    screen.receiveResult(asked.intent, Activity.RESULT_OK,
                            new Intent().putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, heard));
                }
                break;
            }
            case "drag": {
                String[] ends = line.substring(5).trim().split(line.contains(" to ") ? "\\s+to\\s+" : "\\s+", 2);
                View from = ends.length == 2 ? find(ends[0]) : null;
                View to = ends.length == 2 ? find(ends[1]) : null;
                if (from == null || to == null) {
                    System.out.println("! drag FROM [to] TO: both must show");
                } else {
                    // A list swaps two cells once the dragged one's edge passes the other's: go a quarter cell past.
                    float[] a = centre(from), b = centre(to);
                    b[0] += Math.signum(b[0] - a[0]) * from.getWidth() / 4f;
                    b[1] += Math.signum(b[1] - a[1]) * from.getHeight() / 4f;
                    drag(screenRoot(), a, b);
                }
                break;
            }
            case "crash":
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(),
                        new RuntimeException("raised by the start host's crash command"));
                break;
            case "back": {
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) {
                    d.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            }
            case "png": {
                View root = screenRoot();
                Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                // A phone has long run a drawable's state change (a radio's checked mark) when one looks.
                root.jumpDrawablesToCurrentState();
                root.draw(canvas);
                drawPages(root, canvas);
                try (OutputStream out = new FileOutputStream(w[1])) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + w[1]);
                break;
            }
            case "show":
                break;
            default:
                System.out.println("! commands: tap ID|TEXT, hold ID|TEXT, open CLASS, type ID TEXT, scroll [ID] [right], pick FILE, say TEXT, drag FROM [to] TO, crash, back, show, png FILE, quit");
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle();
    }

    /** The centre of a view in its window's coordinates. */
    private float[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[]{at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    /** A finger down on FROM, held past the long-press time, moved in steps onto TO and lifted. */
    private void drag(View root, float[] from, float[] to) {
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 200));
        for (int i = 1; i <= 12; i++) {
            float x = from[0] + (to[0] - from[0]) * i / 12, y = from[1] + (to[1] - from[1]) * i / 12;
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, to[0], to[1], 0));
    }

    private Activity top() {
        return stack.peek().get();
    }

    /**
     * Moves on what a device's frame moves while it scrolls (a pager between pages), so that it comes to its end;
     * the rest is not drawn, as a phone redraws a view only when it changes.
     */
    private static void frame(View v) {
        v.computeScroll();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            frame(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Runs the main looper until the app has been quiet for a while: network answers come from other threads. */
    private void settle() {
        long start = System.currentTimeMillis(), end = start + 15000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (!stack.isEmpty()) {
                frame(screenRoot());
            }
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("(the app asks the system: " + next.getAction() + " " + next.getDataString() + ")");
            } else if (next != null) {
                try {
                    open(next);
                } catch (ClassNotFoundException e) {
                    System.out.println("! no screen " + next.getComponent().getClassName());
                }
                busy = true;
            }
            for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> c = it.next();
                if (c != stack.peek() && c.get().isFinishing()) {
                    it.remove();
                    c.destroy();
                }
            }
            while (!stack.isEmpty() && top().isFinishing() && stack.size() > 1) {
                Activity done = stack.pop().pause().stop().destroy().get();
                try {
                    // Hands the finished screen's result to the one that started it for a result.
                    shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                            shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // it was started without asking for a result
                }
                stack.peek().restart().resume();
                busy = true;
            }
            // A request still on its way keeps its loading dialog up: wait for it (at most a minute).
            if (loading() && System.currentTimeMillis() < start + 60000) {
                busy = true;
                end = Math.max(end, System.currentTimeMillis() + 1000);
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.getWindow() != null && id("id_tv_loadingmsg") != 0
                && d.getWindow().getDecorView().findViewById(id("id_tv_loadingmsg")) != null;
    }

    private View screenRoot() {
        // A pop-up window (a menu, a drop-down list) lies over the screen and its dialogs.
        java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(top().getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).isShown() && windows.get(i).getClass().getName().startsWith("android.widget.PopupWindow")) {
                return windows.get(i);
            }
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            return d.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private int id(String name) {
        return top().getResources().getIdentifier(name, "id", top().getPackageName());
    }

    /** While set, a view counts as shown only where part of it is on the screen (not a pager's page beside it). */
    private boolean onScreen;

    private boolean shown(View v) {
        return v.isShown() && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    private View nth(View v, int id, int[] left) {
        if (shown(v) && v.getId() == id && --left[0] == 0) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = nth(((ViewGroup) v).getChildAt(i), id, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View find(String key) {
        int id = id(key);
        View root = screenRoot();
        boolean byId = id != 0 && root.findViewById(id) != null;
        for (boolean strict : new boolean[]{true, false}) {
            onScreen = strict;
            View found = byId ? nth(root, id, new int[]{1}) : byText(root, key, false);
            found = found != null || byId ? found : byText(root, key, true);
            if (found != null) {
                onScreen = false;
                return found;
            }
        }
        onScreen = false;
        return byId ? root.findViewById(id) : null;
    }

    private View scrollable(View v, boolean right) {
        if (!v.isShown()) {
            return null;
        }
        if (right ? v.canScrollHorizontally(1) : v.canScrollVertically(1)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = scrollable(g.getChildAt(i), right);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view whose text (or, while empty, hint) is TEXT, or (part) one of whose lines starts with it. */
    private View byText(View v, String text, boolean part) {
        if (!shown(v)) {
            return null;
        }
        CharSequence seen = v instanceof TextView ? ((TextView) v).getText() : null;
        String shown = seen == null ? null : String.valueOf(seen.length() > 0 ? seen : ((TextView) v).getHint()).trim();
        if (shown != null && (part ? ("\n" + shown.toLowerCase()).contains("\n" + text.toLowerCase()) : text.equalsIgnoreCase(shown))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print() {
        StringBuilder sb = new StringBuilder("=== " + (stack.isEmpty() ? "-" : top().getClass().getSimpleName()));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append(" (dialog)");
        }
        sb.append('\n');
        collect(screenRoot(), sb);
        System.out.print(sb);
        System.out.flush();
    }

    /** Robolectric draws a web view blank: the host draws the text of the page it loaded in its place. */
    private void drawPages(View v, Canvas canvas) {
        if (v.isShown() && v instanceof android.webkit.WebView) {
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setTextSize(14 * v.getResources().getDisplayMetrics().density);
            // A web view measures nothing here: the text takes its parent's room below the views before it.
            View box = v.getHeight() > 0 ? v : (View) v.getParent();
            int[] at = new int[2];
            box.getLocationInWindow(at);
            for (int i = 0; box != v && ((ViewGroup) box).getChildAt(i) != v; i++) {
                at[1] += ((ViewGroup) box).getChildAt(i).isShown() ? ((ViewGroup) box).getChildAt(i).getHeight() : 0;
            }
            float y = at[1] + paint.getTextSize() * 1.5f;
            int width = box.getWidth() - 20;
            StringBuilder line = new StringBuilder();
            for (String word : (pageText((android.webkit.WebView) v).replaceFirst("^\\[[^]]*] ", "") + " ").split(" ")) {
                if (paint.measureText(line + word) > width || word.isEmpty()) {
                    canvas.drawText(line.toString(), at[0] + 10, y, paint);
                    y += paint.getTextSize() * 1.4f;
                    line.setLength(0);
                }
                line.append(word).append(' ');
            }
            canvas.drawText(line.toString(), at[0] + 10, y, paint);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                drawPages(((ViewGroup) v).getChildAt(i), canvas);
            }
        }
    }

    /** The address a web view loaded and the text of that page (or of the HTML it was given). */
    private String pageText(android.webkit.WebView web) {
        org.robolectric.shadows.ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl(), html = "";
        try {
            if (url != null && url.startsWith("http")) {
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                html = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            } else if (shadow.getLastLoadDataWithBaseURL() != null) {
                html = shadow.getLastLoadDataWithBaseURL().data;
            } else if (shadow.getLastLoadData() != null) {
                html = shadow.getLastLoadData().data;
            }
        } catch (java.io.IOException e) {
            html = "(" + e + ")";
        }
        return "[" + url + "] " + html.replaceAll("(?s)<(script|style).*?</\\1>|<[^>]*>", " ").replaceAll("&nbsp;", " ")
                .replaceAll("\\s+", " ").trim();
    }

    private void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof android.webkit.WebView) {
            sb.append("  (web page) ").append(pageText((android.webkit.WebView) v)).append('\n');
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = String.valueOf(t.getText()).trim();
            String name = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
            if (v instanceof EditText) {
                sb.append("  [").append(name).append(": ").append(text.isEmpty() ? "(" + t.getHint() + ")" : text).append("]\n");
            } else if (!text.isEmpty()) {
                // A material button is Checkable too: only boxes, radios, switches and checked rows get a mark.
                boolean box = v instanceof android.widget.CompoundButton || (v instanceof Checkable && !(v instanceof android.widget.Button));
                String mark = box ? (((Checkable) v).isChecked() ? "[x] " : "[ ] ") : "";
                sb.append("  ").append(mark).append(text).append(name.isEmpty() ? "" : "  #" + name).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
