package com.jaldedex.childfolio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import standin.server.BackendStandIn;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Drives the app as a person would, against the backend stand-in: launcher intent, taps, typing,
 * following the started activities.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** The services the app started, each created once, as the platform does. */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.LinkedHashMap<>();

    public AppDriver() {
        try {
            BackendStandIn.start();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** Starts the app and signs the teacher in on the server chosen by its button (btn_international, btn_china). */
    public void signInAsTeacher(String server) {
        launch();
        click(server);
        click("btn_teacher");
        type("et_teacher_login_email", "teacher@school.example");
        type("et_teacher_login_pwd", "teach123");
        click("btn_teacher_login");
    }

    /** Starts what the launcher starts and follows the activities it opens. */
    public Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            started.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    /** As the platform does: a finished activity is destroyed and, when started for a result, hands it to the one below it. */
    private boolean answer() {
        boolean any = false;
        for (int i = 0; i < started.size(); i++) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() || a.isDestroyed()) continue;
            for (int j = i - 1; j >= 0; j--) {
                Activity caller = started.get(j).get();
                if (caller.isFinishing()) continue;
                try {
                    shadowOf(caller).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    // started without asking for a result
                }
                break;
            }
            started.get(i).pause().stop().destroy();
            any = true;
        }
        return any;
    }

    /** Runs the main looper (and waits for background work), starting each activity the app starts. */
    public Activity settle() {
        for (int round = 0; round < 50; round++) {
            idle();
            startServices();
            if (answer()) continue;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) break;
            if (next.getComponent() == null) continue;
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                started.add(Robolectric.buildActivity(cls, next).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return current();
    }

    @SuppressWarnings("unchecked")
    private void startServices() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            String name = i.getComponent() == null ? null : i.getComponent().getClassName();
            if (name == null || services.containsKey(name)) continue;
            try {
                services.put(name, Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), i).create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The running service of that class that the app started, or null. */
    public <T extends android.app.Service> T service(Class<T> c) {
        return services.containsKey(c.getName()) ? c.cast(services.get(c.getName()).get()) : null;
    }

    /**
     * Lets the main looper run, giving background threads (network) time to post back, until the
     * looper has nothing scheduled and no call is running for a few steps; the screen is drawn after
     * each step, as a phone draws frames, so animations driven by drawing (a drawer sliding open) go on.
     */
    public void idle() {
        for (int i = 0, quiet = 0; i < 20 && quiet < 4; i++) {
            boolean busy = calling() || !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            frame();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
            quiet = busy || calling() ? 0 : quiet + 1;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True while OkHttp runs a call (its worker thread is named after the URL for the time of the call) or Fresco fetches or decodes a picture. */
    private static boolean calling() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey().getName().startsWith("OkHttp http")) return true;
            if (t.getKey().getState() == Thread.State.RUNNABLE) for (StackTraceElement e : t.getValue()) if (e.getClassName().startsWith("com.facebook.imagepipeline")) return true;
        }
        return false;
    }

    /** Draws the screen as a phone does each frame: what moves on in draw (a drawer sliding open) moves on. */
    private void frame() {
        View root = started.isEmpty() ? null : current().getWindow().getDecorView();
        if (root != null && root.getWidth() > 0 && root.getHeight() > 0) root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Leaves the app: every activity it opened is finished and destroyed, as before a new start. */
    public void close() {
        for (ActivityController<? extends Activity> c : started) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        for (org.robolectric.android.controller.ServiceController<? extends android.app.Service> c : services.values()) c.destroy();
        services.clear();
        idle();
    }

    /** The newest activity that is not finishing. */
    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return started.get(started.size() - 1).get();
    }

    /** The windows a tap can reach, topmost first: the dialogs and menus over the current screen, then the screen. */
    public List<View> windows() {
        View screen = current().getWindow().getDecorView();
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews(), out = new ArrayList<>();
        for (int i = roots.size() - 1; roots.indexOf(screen) >= 0 && i > roots.indexOf(screen); i--) out.add(roots.get(i));
        out.add(screen);
        return out;
    }

    /** Finds a shown view by its id name or by the text it shows, in the topmost window that has it. */
    public View find(String idOrText) {
        Activity a = current();
        int id = a.getResources().getIdentifier(idOrText, "id", a.getPackageName());
        for (View root : windows()) {
            List<View> all = new ArrayList<>();
            collect(root, all);
            for (View v : all) if (id != 0 && v.getId() == id && v.isShown()) return v;
            for (View v : all) if (v instanceof TextView && v.isShown() && idOrText.equals(((TextView) v).getText().toString())) return v;
        }
        throw new AssertionError("no view '" + idOrText + "' on " + a.getClass().getSimpleName() + ": " + texts());
    }

    /** A tap: on the view, or, when it takes no clicks, on the first parent that does; a list takes it as a click on its row. */
    public Activity click(String idOrText) {
        View v = find(idOrText);
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getParent() instanceof AdapterView && !p.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int at = list.getPositionForView(p);
                list.performItemClick(p, at, list.getItemIdAtPosition(at));
                return settle();
            }
            if (p.isClickable()) {
                v = p;
                break;
            }
        }
        v.performClick();
        return settle();
    }

    public Activity type(String idOrText, String text) {
        ((EditText) find(idOrText)).setText(text);
        return settle();
    }

    /** The shown web view of the current screen whose page address holds the given name, or null. */
    public WebView web(String page) {
        List<View> all = new ArrayList<>();
        collect(current().getWindow().getDecorView(), all);
        for (View v : all) if (v instanceof WebView && v.isShown() && String.valueOf(((WebView) v).getUrl()).contains(page)) return (WebView) v;
        return null;
    }

    /** What a web page does to ask the app for something: it loads a bridge URL, which the app's client takes. */
    public void page(String page, String url) {
        shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), url);
        settle();
    }

    /** The texts shown on the current screen, in view order. */
    public List<String> texts() {
        return texts(current().getWindow().getDecorView());
    }

    /** The texts shown in one window, in view order. */
    public List<String> texts(View root) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        List<String> out = new ArrayList<>();
        for (View v : all) {
            if (v instanceof TextView && v.isShown()) {
                CharSequence t = ((TextView) v).getText();
                if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) t = "[" + ((EditText) v).getHint() + "]";
                if (t.length() > 0) out.add(t.toString());
            }
        }
        return out;
    }

    public void screenshot(String path) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
