package com.solvotro.yangyiniu.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.org.smartbluekit.BlueDevice;
import com.org.smartbluekit.BlueManager;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The Android host's part under Robolectric: starts the launcher activity of the manifest, starts
 * the activities and services that the app asks for, performs user steps on the top window, and
 * draws the windows into a PNG. Used by the start program and by the tests.
 */
public class AppHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The user has left the app for the launcher. */
    private boolean home;

    static {
        // Android's platform checks host names against the certificate; the plain JVM's default
        // verifier refuses every host, so the host installs a real one.
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
    }

    public AppHost() {
        // the phone's keyboard: while it shows, the screen above it is shorter (a send button may come with it)
        shadowOf(app().getSystemService(android.view.inputmethod.InputMethodManager.class)).setSoftInputVisibilityHandler(
                shown -> current().findViewById(android.R.id.content).setPadding(0, 0, 0, shown ? 250 : 0));
        // the phone's media player plays any file the app gives it for 3 s (no decoder: a placeholder length)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 100));
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the activity that the manifest names as the launcher. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        main.setClassName(app(), found.get(0).activityInfo.name);
        start(main);
        settle(0);
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (home) {
            background(false); // the app comes back to the front with this screen
        } else if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        controller.setup();
    }

    /** Runs the main looper (and lets background threads work) for the given time, following the app. */
    public void settle(long millis) throws Exception {
        long end = SystemClock.uptimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            followApp();
            if (millis > 0) {
                Thread.sleep(20);
            }
        } while (SystemClock.uptimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        followApp();
    }

    private void followApp() throws Exception {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            ComponentName c = next.getComponent();
            if (c == null) {
                System.out.println("   to another app: " + next); // seen in the start command's output
                answer(next); // the phone's camera and crop screen; other apps (browser, dialer): the host has none
                continue;
            }
            start(next);
        }
        if (!nearby.isEmpty()) {
            // Android's Bluetooth adapter reports the devices in range while it discovers
            if (!BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                found.clear();
            }
            for (BluetoothDevice device : nearby) {
                if (BluetoothAdapter.getDefaultAdapter().isDiscovering() && found.add(device.getAddress())) {
                    app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
                }
            }
        }
        for (View w : windows()) {
            surfaces(w);
        }
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            startService(service);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                c.pause().stop().destroy();
                stack.remove(i);
                if (top && !stack.isEmpty()) {
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                    below.restart().start();
                    try {
                        // as Android does, the result goes to the activity that started this one for a result
                        shadowOf(below.get()).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(),
                                shadowOf(c.get()).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a request code: no result to hand on
                    }
                    below.resume().visible().topActivityResumed(true);
                }
            }
        }
    }

    /** The phone's display hands each shown TextureView its surface, as when it first draws it (Robolectric draws none). */
    private static void surfaces(View v) {
        if (v instanceof android.view.TextureView) {
            android.view.TextureView view = (android.view.TextureView) v;
            if (!view.isAvailable() && view.getSurfaceTextureListener() != null && view.isShown()) {
                android.graphics.SurfaceTexture surface = new android.graphics.SurfaceTexture(0);
                view.setSurfaceTexture(surface);
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            surfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            if (intent.getComponent() == null) {
                return;
            }
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (Exception e) {
            System.err.println("service " + intent.getComponent() + " failed: " + e);
        }
    }

    /** The root views of the windows shown, bottom first. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> list = new ArrayList<>();
            for (View v : (List<View>) views.get(instance)) {
                if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow()) {
                    list.add(v);
                }
            }
            // The window manager keeps an activity's base window under the windows of its token
            // (dialogs, popups), even when a dialog was added first from onCreate.
            list.sort(java.util.Comparator.comparingInt(v -> v.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) v.getLayoutParams()).type : 0));
            return list;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public View top() {
        List<View> w = windows();
        return w.isEmpty() ? current().getWindow().getDecorView() : w.get(w.size() - 1);
    }

    public int id(String name) {
        int id = app().getResources().getIdentifier(name, "id", app().getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id " + name);
        }
        return id;
    }

    /** Clicks the view with that id name, or else the view showing that text, in the top window. */
    public void click(String target) throws Exception {
        View v = find(target);
        if (v instanceof com.amap.api.maps.MapView) {
            // a finger taps the map at its centre (where map: put a place): a marker there or the map
            long t = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, v.getWidth() / 2, v.getHeight() / 2, 0));
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, v.getWidth() / 2, v.getHeight() / 2, 0));
            settle(0);
            return;
        }
        View clickable = v;
        while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
            if (clickable.getParent() instanceof android.widget.AdapterView) {
                // a row of a list: the list reports the tap on that item, as a touch would
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) clickable.getParent();
                int position = list.getPositionForView(clickable);
                list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
                settle(0);
                return;
            }
            clickable = (View) clickable.getParent();
        }
        (clickable != null && clickable.isClickable() ? clickable : v).performClick();
        settle(0);
    }

    public void type(String idName, String text) throws Exception {
        View v = find(idName);
        ((EditText) v).setText(text);
        settle(0);
    }

    /** A finger drags across the view with that id name or text, from right to left (a pager turns to its next page). */
    public void swipe(String target) throws Exception {
        View v = find(target);
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f, w = v.getWidth();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 90, android.view.MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        settle(600);
    }

    /**
     * A finger goes down on the first view (id name or text, "#n" as for click), moves onto the second and
     * lifts: the touches go to the view that holds both, as a list that orders its rows by dragging takes them.
     */
    public void drag(String from, String to) throws Exception {
        View a = find(from), b = find(to), holder = a;
        while (!isAncestor(holder, b)) {
            holder = (View) holder.getParent();
        }
        int[] at = new int[2], start = new int[2], end = new int[2];
        holder.getLocationInWindow(at);
        a.getLocationInWindow(start);
        b.getLocationInWindow(end);
        float x = start[0] - at[0] + a.getWidth() / 2f, y = start[1] - at[1] + a.getHeight() / 2f;
        float toX = end[0] - at[0] + b.getWidth() / 2f, toY = end[1] - at[1] + b.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        holder.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            holder.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE,
                    x + (toX - x) * i / 8, y + (toY - y) * i / 8, 0));
        }
        holder.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 180, android.view.MotionEvent.ACTION_UP, toX, toY, 0));
        settle(300);
    }

    private static boolean isAncestor(View holder, View v) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == holder) {
                return true;
            }
        }
        return false;
    }

    /**
     * A finger held on the view with that id name or text (ID#N as for find) for that long, then lifted where it went down:
     * the app runs meanwhile, its clock and looper as settle moves them, and as much real time passes (the app may time
     * the press by the wall clock).
     */
    public void press(String target, long millis) throws Exception {
        View v = find(target);
        long t = SystemClock.uptimeMillis(), real = System.currentTimeMillis() + millis;
        touch(v, t, android.view.MotionEvent.ACTION_DOWN);
        settle(millis);
        Thread.sleep(Math.max(0, real - System.currentTimeMillis()));
        touch(v, t, android.view.MotionEvent.ACTION_UP);
        settle(0);
    }

    /** The view gets a touch at its centre: in its own coordinates, the raw ones the screen's. */
    private static void touch(View v, long downTime, int action) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        android.view.MotionEvent event = android.view.MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0);
        event.offsetLocation(-at[0], -at[1]);
        v.dispatchTouchEvent(event);
    }

    /**
     * The user drags the shown map until its centre is at that place: the map stand-in moves its camera
     * there and reports the camera's change and its end to the app, as after a drag.
     */
    public void map(double latitude, double longitude) throws Exception {
        com.amap.api.maps.MapView map = (com.amap.api.maps.MapView) find("map");
        map.getMap().moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(latitude, longitude)));
        settle(0);
    }

    public void back() throws Exception {
        View top = top();
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(0);
    }

    /** The user leaves the app for the launcher: its screen stops and its process goes to the background. */
    public void home() throws Exception {
        stack.get(stack.size() - 1).pause().stop();
        background(true);
        settle(0);
    }

    private void background(boolean background) {
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), android.os.Process.myPid(), null);
        process.importance = background ? android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                : android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app().getSystemService(android.app.ActivityManager.class)).setProcesses(java.util.Collections.singletonList(process));
        home = background;
    }

    /** The notifications shown in the status bar. */
    public List<android.app.Notification> notifications() {
        return shadowOf(app().getSystemService(android.app.NotificationManager.class)).getAllNotifications();
    }

    /** A link tapped in another app: the VIEW intent for the URL, started where the manifest resolves it. */
    public void open(String url) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        start(view.setClassName(app(), app().getPackageManager().resolveActivity(view, 0).activityInfo.name));
        settle(0);
    }

    /** The user taps the n-th (from 1) shortcut that the app pinned on the launcher. */
    public void shortcut(int n) throws Exception {
        start(app().getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts().get(n - 1).getIntent());
        settle(0);
    }

    public View find(String target) {
        List<View> w = windows();
        if (target.matches(".+#\\d+")) {
            // "<id>#<n>": the n-th shown view with that id, in the top window that has so many
            String[] at = target.split("#");
            for (int i = w.size() - 1; i >= 0; i--) {
                List<View> all = new ArrayList<>();
                withId(w.get(i), id(at[0]), all);
                if (all.size() >= Integer.parseInt(at[1])) {
                    return all.get(Integer.parseInt(at[1]) - 1);
                }
            }
        }
        for (int i = w.size() - 1; i >= 0; i--) {
            int id = app().getResources().getIdentifier(target, "id", app().getPackageName());
            View v = id == 0 ? null : w.get(i).findViewById(id);
            if (v == null) {
                v = findText(w.get(i), target);
            }
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new IllegalArgumentException("nothing shown is called " + target + "; shown: " + texts());
    }

    private static void withId(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                withId(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts that the windows show, top window first. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            collect(w.get(i), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                out.add("[" + ((EditText) v).getHint() + "]");
            }
        }
        if (v instanceof android.webkit.WebView) { // the address of the page shown (Robolectric draws no page)
            out.add("[" + shadowOf((android.webkit.WebView) v).getLastLoadedUrl() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the windows, bottom first, into a PNG of the screen's size. */
    public File screenshot(File file) throws Exception {
        View base = current().getWindow().getDecorView();
        int width = base.getWidth() > 0 ? base.getWidth() : app().getResources().getDisplayMetrics().widthPixels;
        int height = base.getHeight() > 0 ? base.getHeight() : app().getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        boolean first = true;
        for (View w : windows()) {
            if (!first) {
                canvas.drawColor(0x66000000); // the dim behind a dialog
            }
            first = false;
            int[] at = new int[2];
            w.getLocationOnScreen(at);
            if (at[0] == 0 && at[1] == 0 && w.getWidth() < width) {
                at[0] = (width - w.getWidth()) / 2;
                at[1] = (height - w.getHeight()) / 2;
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            w.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---- the phone's part that Robolectric doesn't do: web pages, pictures, devices in range ----

    /** The scripts that the app loaded into its web views (javascript:...), until pageScripts() takes them. */
    static final List<String> SCRIPTS = Collections.synchronizedList(new ArrayList<>());
    private final List<BluetoothDevice> nearby = new ArrayList<>();
    private final Set<String> found = new HashSet<>();

    /** Does what the shown page's script does: calls invoke(json) on the oatongJSBridge of the shown web view. */
    public void js(String json) throws Exception {
        List<View> w = windows();
        for (int i = w.size() - 1; i >= 0; i--) {
            Object bridge = bridge(w.get(i));
            if (bridge != null) {
                Method invoke = bridge.getClass().getMethod("invoke", String.class);
                invoke.setAccessible(true);
                invoke.invoke(bridge, json);
                settle(0);
                return;
            }
        }
        throw new IllegalArgumentException("no shown web view has the oatongJSBridge");
    }

    private static Object bridge(View v) {
        if (v instanceof WebView && v.isShown()) {
            return shadowOf((WebView) v).getJavascriptInterface("oatongJSBridge");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Object bridge = bridge(((ViewGroup) v).getChildAt(i));
            if (bridge != null) {
                return bridge;
            }
        }
        return null;
    }

    /** The scripts that the app sent to its pages since the last call, oldest first. */
    public List<String> pageScripts() {
        synchronized (SCRIPTS) {
            List<String> sent = new ArrayList<>(SCRIPTS);
            SCRIPTS.clear();
            return sent;
        }
    }

    /** A plain picture in the phone's gallery (DCIM/Camera/NAME.jpg in the media store). */
    public File photo(String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return toMedia(file);
    }

    /** What a phone's screenshot does: the screen as a new picture among the media store's screenshots. */
    public File takeScreenshot() throws Exception {
        return toMedia(screenshot(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Screenshots/Screenshot_" + System.currentTimeMillis() + ".png")));
    }

    private File toMedia(File file) {
        mediaStore();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private static void mediaStore() {
        if (!(ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) instanceof Media)) {
            Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        }
    }

    /**
     * The notification sounds a phone comes with: plain placeholder sounds among the media store's
     * internal audio, which a media player plays (by path, by content URI), the first one the default.
     */
    public void ringtones() throws Exception {
        mediaStore();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS);
        dir.mkdirs();
        for (String title : new String[]{"Bell", "Chime", "Drip"}) {
            File file = new File(dir, title + ".ogg");
            try (FileOutputStream sound = new FileOutputStream(file)) {
                sound.write(new byte[4096]); // no encoder here: the sound's bytes are a placeholder
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, 1);
            Uri row = app().getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
            ShadowMediaPlayer.MediaInfo sound = new ShadowMediaPlayer.MediaInfo(800, 0);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), sound);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), row), sound);
            if (title.equals("Bell")) {
                RingtoneManager.setActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_NOTIFICATION, row);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), sound);
            }
        }
    }

    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF6A9A5B);
        return bitmap;
    }

    /**
     * The phone's camera and crop screen answer a request: the picture is written where the app asked;
     * its gallery answers a pick of an image with its newest picture, as a content URI.
     */
    private void answer(Intent request) throws Exception {
        if ((Intent.ACTION_PICK.equals(request.getAction()) || Intent.ACTION_GET_CONTENT.equals(request.getAction()))
                && (String.valueOf(request.getType()).startsWith("image/") || MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(request.getData()))) {
            Cursor newest = app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns._ID}, null, null, MediaStore.MediaColumns._ID + " DESC");
            if (newest == null || !newest.moveToFirst()) {
                // an empty gallery: the user comes back with nothing
                shadowOf(current()).receiveResult(request, Activity.RESULT_CANCELED, null);
                return;
            }
            Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newest.getLong(0));
            newest.close();
            shadowOf(current()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picture));
            return;
        }
        boolean crop = "com.android.camera.action.CROP".equals(request.getAction());
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out == null || !crop && !MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            return;
        }
        Bitmap bitmap = picture();
        if (crop) {
            // the middle square of the picture, at the size asked
            Bitmap in = BitmapFactory.decodeStream(app().getContentResolver().openInputStream(request.getData()));
            int side = Math.min(in.getWidth(), in.getHeight());
            bitmap = Bitmap.createScaledBitmap(Bitmap.createBitmap(in, (in.getWidth() - side) / 2, (in.getHeight() - side) / 2, side, side),
                    request.getIntExtra("outputX", side), request.getIntExtra("outputY", side), true);
        }
        try (OutputStream stream = app().getContentResolver().openOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        shadowOf(current()).receiveResult(request, Activity.RESULT_OK, new Intent());
    }

    /**
     * A Bluetooth device comes into range: a KIND with BFM (back fat meter) or LET (ear tag reader)
     * through smartbluekit, another one (the caliper) through Android's Bluetooth adapter.
     */
    public void device(String kind, String mac) {
        if (kind.contains("BFM") || kind.contains("LET")) {
            BlueDevice device = new BlueDevice();
            device.setDeviceType(kind);
            device.setDeviceMAC(mac);
            BlueManager.getInstance(app()).addNearbyDevice(device);
        } else {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            shadowOf(device).setName(kind);
            nearby.add(device);
        }
    }

    /**
     * The user pairs a Bluetooth printer in the phone's settings: it is in range, of the imaging class,
     * and among the adapter's bonded devices.
     */
    public void pair(String name, String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        nearby.add(device);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
    }

    /** The connected device with that MAC sends a reading: a caliper through its RFCOMM socket, else a smartbluekit device. */
    public void reading(String mac, String value) throws Exception {
        for (BluetoothDevice device : nearby) {
            if (!device.getAddress().equals(mac)) continue;
            // Robolectric's device hands out one socket (the connection the app opened), whatever the service
            android.bluetooth.BluetoothSocket socket = device.createRfcommSocketToServiceRecord(java.util.UUID.randomUUID());
            if (socket.isConnected()) {
                shadowOf(socket).getInputStreamFeeder().write(value.getBytes("UTF-8"));
                shadowOf(socket).getInputStreamFeeder().flush(); // the reading is sent at once
                return;
            }
        }
        BlueManager.getInstance(app()).sendReading(mac, value);
    }

    /** The phone's media store: the pictures and videos of its shared storage and its sounds, with the media store's columns. */
    public static class Media extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, media_type INTEGER, _size INTEGER,"
                    + " date_added INTEGER, date_modified INTEGER, duration INTEGER, title TEXT, is_notification INTEGER)");
            return true;
        }

        /** The rows of the URI's kind (external images, video, files, internal audio; one row by its id), with the app's selection; null for other parts of the store. */
        private static String where(Uri uri, String selection) {
            List<String> path = uri.getPathSegments();
            String kind = path.size() < 2 ? null : path.get(0).equals("internal") ? (path.get(1).equals("audio") ? "media_type=2" : null)
                    : !path.get(0).equals("external") ? null : path.get(1).equals("images") ? "media_type=1" : path.get(1).equals("video") ? "media_type=3" : path.get(1).equals("file") ? "1" : null;
            if (kind == null) {
                return null;
            }
            return kind + (uri.getLastPathSegment().matches("\\d+") ? " AND _id=" + uri.getLastPathSegment() : "")
                    + (selection == null ? "" : " AND (" + selection + ")");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String where = where(uri, selection);
            return where == null ? null : db.query("files", projection, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String kind = uri.getPathSegments().get(1);
            values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, kind.equals("video") ? 3 : kind.equals("audio") ? 2 : 1);
            Uri row = ContentUris.withAppendedId(uri, db.insert("files", null, values));
            getContext().getContentResolver().notifyChange(row, null);
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Robolectric's WebView, which also keeps each script that the app sends to its page (robolectric.properties names it). */
    @Implements(WebView.class)
    public static class PageScripts extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url) {
            super.loadUrl(url);
            if (url != null && url.startsWith("javascript:")) {
                SCRIPTS.add(url);
            }
        }
    }

    /**
     * Robolectric's Camera as a phone's (robolectric.properties names it): one back camera, whose parameters list
     * its focus modes, and a shutter whose JPEG callback gets a plain picture.
     */
    @Implements(Camera.class)
    public static class BackCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        protected static int getNumberOfCameras() {
            return 1;
        }

        @Implementation
        protected static void getCameraInfo(int id, Camera.CameraInfo info) {
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            info.orientation = 90; // the sensor lies along the long side, as a phone's does
        }

        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            if (parameters.get("focus-mode-values") == null) {
                parameters.set("focus-mode-values", Camera.Parameters.FOCUS_MODE_AUTO + "," + Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            return parameters;
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            super.takePicture(shutter, raw, null);
            if (jpeg != null) {
                java.io.ByteArrayOutputStream picture = new java.io.ByteArrayOutputStream();
                picture().compress(Bitmap.CompressFormat.JPEG, 90, picture);
                jpeg.onPictureTaken(picture.toByteArray(), camera);
            }
        }
    }

    /** Robolectric's CamcorderProfile (robolectric.properties names it): the back camera records 480P. */
    @Implements(CamcorderProfile.class)
    public static class Camcorder extends ShadowCamcorderProfile {
        @Implementation
        protected static boolean hasProfile(int cameraId, int quality) {
            return cameraId == 0 && quality == CamcorderProfile.QUALITY_480P;
        }

        @Implementation
        protected static CamcorderProfile get(int cameraId, int quality) {
            return hasProfile(cameraId, quality) ? createProfile(10, quality, 2, 2, 1000000, 30, 640, 480, 3, 64000, 44100, 1) : null;
        }
    }

    /** Robolectric's MediaRecorder: as the phone's camera and microphone do, a stopped recording leaves its file where the app asked. */
    @Implements(MediaRecorder.class)
    public static class Recording extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            // no encoder here: the recording's bytes are a placeholder
            try (FileOutputStream recording = new FileOutputStream(getOutputPath())) {
                recording.write(new byte[4096]);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
