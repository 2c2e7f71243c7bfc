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
 *   tap ID|TEXT     click the view with that id name, else the first shown view with that text
 *   type ID TEXT    put TEXT into the field with that id name
 *   back            the back key
 *   show            print the screen again
 *   png FILE        save a picture of the screen
 *   quit
 * Play services and the map renderer can't run here: the map shadows of MapsHost stand in for them.
 * Not a test: surefire does not pick it up (no Test in its name); run-app.sh runs it with JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {MapsHost.ShadowPlayServices.class, MapsHost.ShadowApiAvailability.class,
        MapsHost.ShadowMapFragment.class, MapsHost.ShadowMapFragmentDelegates.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.maps"})
public class AppHost {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void drive() throws Exception {
        TestPortal.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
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
                    while (!v.isClickable() && v.getParent() instanceof View) {
                        v = (View) v.getParent();
                    }
                    v.performClick();
                }
                break;
            }
            case "type": {
                View v = find(w[1]);
                if (v instanceof EditText) {
                    ((EditText) v).setText(w.length > 2 ? w[2] : "");
                } else {
                    System.out.println("! no field " + w[1]);
                }
                break;
            }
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
                root.draw(new Canvas(b));
                try (OutputStream out = new FileOutputStream(w[1])) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("saved " + w[1]);
                break;
            }
            case "show":
                break;
            default:
                System.out.println("! commands: tap ID|TEXT, type ID TEXT, back, show, png FILE, quit");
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

    private Activity top() {
        return stack.peek().get();
    }

    /** Runs the main looper until the app has been quiet for a while: network answers come from other threads. */
    private void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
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
                stack.pop().pause().stop().destroy();
                stack.peek().restart().resume();
                busy = true;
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

    private View screenRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            return d.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private View find(String key) {
        Activity a = top();
        int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
        View root = screenRoot();
        if (id != 0 && root.findViewById(id) != null) {
            return root.findViewById(id);
        }
        return byText(root, key);
    }

    private View byText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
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

    private void collect(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = String.valueOf(t.getText()).trim();
            String name = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
            if (v instanceof EditText) {
                sb.append("  [").append(name).append(": ").append(text.isEmpty() ? "(" + t.getHint() + ")" : text).append("]\n");
            } else if (!text.isEmpty()) {
                String mark = v instanceof Checkable ? (((Checkable) v).isChecked() ? "[x] " : "[ ] ") : "";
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
