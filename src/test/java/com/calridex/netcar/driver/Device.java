/*
 * Drives the app under Robolectric as a stack of activity controllers, top first, plus a list of
 * running services. Each user action (click, type, swipe, pull, back, gps, pick, open) acts on
 * views found across the screen, dialog and popup windows and then calls settle(), which runs
 * queued main-thread work, starts requested services, hands a pending permission answer to the
 * current screen, opens started screens and tears down finished ones. waitFor repeats this while
 * real and looper time pass, drawing frames and feeding the camera preview. run() maps one script
 * line to these actions.
 */
package com.calridex.netcar.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's part for the start program and the job tests: runs the app's Application and screens
 * under Robolectric as a device would (started activities and services come up, finished ones go
 * away, permission requests get the user's answer) and carries out the user's actions.
 */
public class Device {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The top of the stack is the first element (push and peek), and current() is its activity.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * One instance per service class, created on first start or bind and never destroyed here.
     */
    private final List<Service> services = new ArrayList<>();
    /** Intents for screens outside the app (settings, dialler …), in order. */
    public final List<Intent> outside = new ArrayList<>();
    /** Intents for the app's own screens, in order. */
    public final List<Intent> opened = new ArrayList<>();
    /**
     * null means no answer is waiting; "permissions allow|deny" sets it and the next request
     * settle() finds uses it up.
     */
    private Boolean permissionAnswer;
    /**
     * Robolectric keeps returning the last request, so without this the same request would be
     * answered again on every settle.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * Compared by FilterComparison, which matches action, data, component and categories but not
     * extras, so a start intent equal to a bind intent is skipped in settle().
     */
    private final Set<Intent.FilterComparison> binds = new HashSet<>();

    public Device() throws PackageManager.NameNotFoundException {
        // View animations run as the screen is drawn (frame()) and end as on a phone, telling their view
        // (a refresh spinner's end starts the refresh); Robolectric's own runner never tells the view.
        ShadowView.setUseRealViewAnimations(true);
        // Binding a service by its action (as the location services do) gets the binder that
        // service returns, as on a phone. Robolectric also lists such a bind among the started
        // services: settle() leaves those out.
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            ComponentName component = new ComponentName(app, info.name);
            for (IntentFilter filter : shadowOf(app.getPackageManager()).getIntentFiltersForService(component)) {
                for (int i = 0; i < filter.countActions(); i++) {
                    final Intent intent = new Intent(filter.getAction(i)).setComponent(component);
                    binds.add(new Intent.FilterComparison(intent));
                    // The binder creates the service on its first query and asks its onBind each
                    // time, so the service comes up only when the app asks for its interface.
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, new Binder() {
                        @Override
                        public IInterface queryLocalInterface(String descriptor) {
                            IBinder binder = service(intent).onBind(intent);
                            return binder == null ? null : binder.queryLocalInterface(descriptor);
                        }
                    });
                }
            }
        }
    }

    /** Starts the launcher activity, as tapping the app's icon does. */
    public Device launch() {
        // The launcher intent names its component, which start() needs to load the activity class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        return this;
    }

    public Activity current() {
        // null when no screen is open, e.g. after the last one finished.
        return screens.isEmpty() ? null : screens.peek().get();
    }

    public void run(String line) throws Exception {
        // At most three parts, so type's last part keeps its spaces; click, pick, gps and open cut
        // their fixed word off the trimmed line instead, e.g. "click Log in" targets "Log in".
        String[] w = line.trim().split("\\s+", 3);
        switch (w[0]) {
            case "click": click(line.trim().substring(6)); break;
            case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
            case "pick": pick(w.length > 1 ? line.trim().substring(5) : null); break;
            case "back": back(); break;
            case "swipe": swipe(w[1], w.length > 2 ? w[2] : "left"); break;
            case "pull": pull(w[1], w.length > 2 ? w[2] : "down"); break;
            case "wait": waitFor(Double.parseDouble(w[1])); break;
            case "gps": gps(line.trim().substring(4).split("\\s+")); break;
            // Any word other than allow is taken as deny.
            case "permissions": permissionAnswer = "allow".equals(w[1]); settle(); break;
            case "open": open(line.trim().substring(5).split("\\s+")); break;
            case "screen": System.out.println(screen()); break;
            case "shot": shot(w[1]); break;
            // A blank line splits to one empty word and lines starting with # are comments; both
            // do nothing.
            default: if (!w[0].isEmpty() && !w[0].startsWith("#")) throw new IllegalArgumentException("unknown action: " + line);
        }
    }

    /**
     * A non-clickable match is replaced by its nearest clickable ancestor, or by the top view when
     * none is clickable, so a tap on a label reaches its row.
     */
    public void click(String target) {
        View view = find(target, View.class);
        // The drawer is searched only when no view matches, so a view with that id or text always
        // wins over a menu row.
        NavigationView drawer = view == null && current() != null ? first(current().getWindow().getDecorView(), NavigationView.class) : null;
        // getIdentifier returns 0 when no id of that name exists, which skips the drawer branch.
        int item = app.getResources().getIdentifier(target, "id", app.getPackageName());
        if (drawer != null && item != 0 && drawer.getMenu().findItem(item) != null) {
            // A row of a drawer's menu, by its item's id name.
            drawer.getMenu().performIdentifierAction(item, 0);
        } else if (view == null) {
            throw new IllegalStateException("nothing to click: " + target);
        } else {
            // A tap lands on the clickable view that holds the text (a menu row holding its label).
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            // A disabled view takes the tap and does nothing with it.
            if (view.isEnabled()) view.performClick();
            else System.out.println("not enabled: " + target);
        }
        settle();
    }

    public void type(String idName, String text) {
        EditText edit = find(idName, EditText.class);
        if (edit == null) throw new IllegalStateException("no text field: " + idName);
        // setText fires the field's text watchers once with the whole text, not key by key.
        edit.setText(text);
        settle();
    }

    /** pick [FILE]: the user chooses the file in the picker the app opened last (the phone's gallery), or leaves it with none. */
    public void pick(String file) {
        Intent picker = null;
        for (Intent intent : outside) {
            // The last GET_CONTENT intent wins, since every earlier one stays in outside.
            if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) picker = intent;
        }
        if (picker == null) throw new IllegalStateException("no picker open");
        if (file == null) {
            // The picker's result goes to the current screen's onActivityResult; no file means
            // RESULT_CANCELED with no data.
            shadowOf(current()).receiveResult(picker, Activity.RESULT_CANCELED, null);
        } else {
            // The file path is made absolute and sent as a file: URI.
            shadowOf(current()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file).getAbsoluteFile())));
        }
        settle();
    }

    /**
     * swipe TARGET left|right|up|down: a finger drawn across the view (a pager's page, a slider), or
     * up or down the list or wheel it sits in (the list scrolls, the wheel turns a row).
     */
    public void swipe(String target, String direction) {
        View view = find(target, View.class);
        if (view == null) throw new IllegalStateException("nothing to swipe: " + target);
        if (direction.equals("up") || direction.equals("down")) {
            drag(view, direction.equals("up"));
            return;
        }
        // Points are in the view's own coordinates, 90% to 10% of its width for left; e.g. width
        // 1000 moves from 900 to 100, and right reverses it.
        float from = view.getWidth() * 0.9f, to = view.getWidth() * 0.1f, y = view.getHeight() / 2f;
        if (direction.equals("right")) {
            float t = from; from = to; to = t;
        }
        // A row of a list is swiped through its list, whose item touch listeners see the finger first.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            // Only the nearest RecyclerView ancestor takes the stroke; the loop then stops.
            if (row.getParent() instanceof RecyclerView) {
                int[] at = new int[2], list = new int[2];
                view.getLocationInWindow(at);
                view = (View) row.getParent();
                view.getLocationInWindow(list);
                // The window-position difference moves the points into the list's coordinates;
                // e.g. a row at window y 500 in a list at y 200 adds 300 to y.
                from += at[0] - list[0];
                to += at[0] - list[0];
                y += at[1] - list[1];
                break;
            }
        }
        stroke(view, from, y, to, y, false);
        settle();
    }

    /** A finger drawn up or down the list or wheel the view sits in, held still at the end and lifted (no fling). */
    private void drag(View view, boolean up) {
        // Walks up to the first ancestor that can scroll or is a wheel; with none found it strokes
        // over the view's own area.
        View area = view;
        while (!scrolls(area) && area.getParent() instanceof View) area = (View) area.getParent();
        if (!scrolls(area)) area = view;
        int[] at = new int[2], in = new int[2];
        view.getLocationInWindow(at);
        area.getLocationInWindow(in);
        // Points are window coordinates because the stroke goes to the root view; up runs from 90%
        // of the area's height to 10%.
        float x = at[0] + view.getWidth() / 2f, from = in[1] + area.getHeight() * 0.9f, to = in[1] + area.getHeight() * 0.1f;
        if (area instanceof NumberPicker) {
            // A wheel shows three rows: the finger moves one row from the middle, past the touch slop.
            from = in[1] + area.getHeight() / 2f;
            // E.g. a 300-pixel wheel with slop 8 starts at its middle and goes 100 + 8 pixels up,
            // one row plus the slop.
            to = from - area.getHeight() / 3f - ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        }
        if (!up) {
            float t = from; from = to; to = t;
        }
        // hold leaves the finger still before lifting, so the list does not fling on after the
        // drag.
        stroke(view.getRootView(), x, from, x, to, true);
        // The wheel settles on its row as the frames are drawn.
        for (int i = 0; i < 30; i++) {
            // Thirty 20 ms steps give 600 ms of looper time, with a frame drawn after each.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame();
        }
        settle();
    }

    private static boolean scrolls(View view) {
        // canScrollVertically(1) is down and -1 is up; a wheel counts whether or not it can
        // scroll.
        return view instanceof NumberPicker || view.canScrollVertically(1) || view.canScrollVertically(-1);
    }

    /** pull ID-NAME down|up: a finger drawn down a list (refresh) or up past its end (load more), half the screen long. */
    public void pull(String idName, String direction) {
        View view = find(idName, View.class);
        if (view == null) throw new IllegalStateException("nothing to pull: " + idName);
        // Half the display height whatever the view's size, so a short list still gets a long
        // pull.
        float reach = view.getResources().getDisplayMetrics().heightPixels / 2f;
        // Coordinates are the view's own; e.g. display height 1920 and view height 1000 pull down
        // from 200 to 1160, and up from 800 to -160.
        float from = view.getHeight() * 0.2f, to = from + reach, x = view.getWidth() / 2f;
        if (direction.equals("up")) {
            from = view.getHeight() * 0.8f;
            to = from - reach;
        }
        stroke(view, x, from, x, to, false);
        settle();
    }

    /** A finger put on the view, drawn to the end point in ten moves and lifted; with hold, held still there first (no fling). */
    private static void stroke(View view, float fromX, float fromY, float toX, float toY, boolean hold) {
        // Event times are made up from one uptime reading and the clock is not moved: down at 0, a
        // move every 10 ms to 100, up at 110 ms.
        long start = SystemClock.uptimeMillis(), up = start + 110;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        if (hold) {
            // A last move at 500 ms keeps the finger still for 400 ms, so the velocity tracker
            // sees almost no speed at the lift.
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 500, MotionEvent.ACTION_MOVE, toX, toY, 0));
            up = start + 510;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, up, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    public void back() {
        // A popup sits above a dialog, so it is closed first; only with neither does the screen
        // get the back key.
        Dialog dialog = dialog();
        PopupWindow popup = popup();
        if (popup != null) {
            popup.dismiss();
        } else if (dialog != null) {
            // cancel, not dismiss, so the dialog's cancel listener runs as on a real back press.
            dialog.cancel();
        } else if (current() != null) {
            // The back key, as a phone delivers it: screens that handle it in onKeyDown see it there.
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Both are sent because default back handling starts on the down key and acts on the
            // up key.
            current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** Lets time pass: network replies, timers and pushes reach the main thread. */
    public void waitFor(double seconds) throws InterruptedException {
        // Real time, not looper time, bounds the loop; the do-while runs one round even for 0
        // seconds.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            // The real sleep lets background threads such as network calls finish; the looper's
            // clock then moves 50 ms so due timers and posted replies run.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            frame();
            preview();
            settle();
        } while (System.currentTimeMillis() < end);
    }

    /** Draws the screen as the display would, which moves scrolls, slides and view animations on (an opening drawer, a refresh spinner). */
    private Bitmap frame() {
        if (current() == null) return null;
        View root = current().getWindow().getDecorView();
        // Sized to the screen's root, at least 1 by 1 because Bitmap.createBitmap rejects a zero
        // size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bottom window first, so a dialog and a popup are painted over the screen.
        for (View window : windows()) draw(window, canvas);
        return bitmap;
    }

    private void draw(View window, Canvas canvas) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        if (params != null && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
            // The dim is painted over what is already drawn, before the window; e.g. dimAmount 0.5
            // gives alpha round(127.5) = 128.
            canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
        }
        // The window sits where the phone's window manager puts it: by its gravity and offset, moved onto the screen.
        Rect at = new Rect(0, 0, window.getWidth(), window.getHeight()), screen = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        if (params != null) {
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), screen, params.x, params.y, at, window.getLayoutDirection());
            // applyDisplay pulls the window back inside the screen unless it asks for no limits.
            if ((params.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0) Gravity.applyDisplay(params.gravity, screen, at);
        }
        // The frame's time, which view animations run by (ShadowUiAutomation's screenshots set it so too).
        ReflectionHelpers.callInstanceMethod(shadowOf(window), "setDrawingTime", ReflectionHelpers.ClassParameter.from(long.class, SystemClock.uptimeMillis()));
        // save and restore keep this window's offset from shifting the next one.
        canvas.save();
        canvas.translate(at.left, at.top);
        window.draw(canvas);
        canvas.restore();
    }

    /** The front camera's preview, while it runs, delivers a frame (NV21, dark) each moment. */
    private void preview() {
        Camera camera = FrontCamera.opened;
        if (camera == null || !shadowOf(camera).isPreviewing()) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 takes 1.5 bytes a pixel, e.g. a 640 by 480 preview gets 460800 bytes.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
    }

    /** gps LAT LNG [city=.. cityCode=.. adCode=..]: a fix from the GPS receiver. */
    public void gps(String... args) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(args[0]));
        location.setLongitude(Double.parseDouble(args[1]));
        location.setAccuracy(5);
        // The third argument is the speed when it is a plain number, else 8; e.g. "gps 1 2 12
        // city=A" gives speed 12 and extra city "A".
        location.setSpeed(args.length > 2 && args[2].matches("[0-9.]+") ? Float.parseFloat(args[2]) : 8);
        location.setTime(System.currentTimeMillis());
        // Both times are set to now, so the fix reads as fresh by either clock.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        for (String arg : args) {
            // Any argument with = becomes a string extra split at its first =, so values may
            // contain = themselves.
            if (arg.contains("=")) extras.putString(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        }
        location.setExtras(extras);
        // Delivers the fix to the listeners registered with the location manager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        settle();
    }

    /** open ActivityName [key=value ...]: starts a screen by Intent, as a shortcut would. */
    public void open(String... args) throws ClassNotFoundException {
        // A name with no dot is taken from the app's ui package, e.g. LoginActivity becomes the
        // package name plus .ui.LoginActivity.
        String name = args[0].contains(".") ? args[0] : app.getPackageName() + ".ui." + args[0];
        Intent intent = new Intent(app, Class.forName(name));
        for (int i = 1; i < args.length; i++) {
            // Extras are string pairs split at the first =; an argument with no = throws
            // StringIndexOutOfBoundsException.
            intent.putExtra(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        }
        start(intent);
    }

    /** What the user sees: the screen, its texts with their view ids, a dialog, a toast, speech. */
    public String screen() {
        // Sections come in order: screen class and texts, then dialog, popup, toast and spoken
        // text, each only when present.
        StringBuilder sb = new StringBuilder("screen: ").append(current() == null ? "(none)" : current().getClass().getSimpleName()).append('\n');
        if (current() != null) texts(current().getWindow().getDecorView(), sb);
        if (dialog() != null) {
            sb.append("dialog:\n");
            texts(dialog().getWindow().getDecorView(), sb);
        }
        if (popup() != null) {
            sb.append("popup:\n");
            texts(popup().getContentView().getRootView(), sb);
        }
        String toast = toast();
        if (toast != null) sb.append("toast: ").append(toast).append('\n');
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Lists every text the latest TextToSpeech has spoken, not just the last one.
        if (tts != null) sb.append("spoken: ").append(shadowOf(tts).getSpokenTextList()).append('\n');
        return sb.toString();
    }

    public String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A plain toast gives its text directly; one with a custom view is read from that view's
        // texts.
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        StringBuilder sb = new StringBuilder();
        texts(toast.getView(), sb);
        return sb.toString().trim();
    }

    public void shot(String file) throws Exception {
        // frame() is null with no screen, so a shot then throws NullPointerException.
        Bitmap bitmap = frame();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot: " + file);
    }

    /** The text of the QR code in the pixels (ARGB, row by row). */
    public static String qrText(int width, int height, int[] pixels) throws Exception {
        // ZXing throws when the pixels hold no readable code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    /** The text of the QR code the image view shows. */
    public static String qrText(ImageView view) throws Exception {
        // Needs a BitmapDrawable; any other drawable throws ClassCastException.
        Bitmap qr = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return qrText(qr.getWidth(), qr.getHeight(), pixels);
    }

    /** A view by id name or shown text, in the popup or dialog on top first; TARGET#N is the n-th such view (#2 the second). */
    public <T extends View> T find(String target, Class<T> type) {
        int n = 1;
        // Only a trailing #digits counts; e.g. "ok#2" asks for the second match, and "ok#0" or a
        // count past the matches gives null.
        if (target.matches(".+#[0-9]+")) {
            n = Integer.parseInt(target.substring(target.lastIndexOf('#') + 1));
            target = target.substring(0, target.lastIndexOf('#'));
        }
        List<T> found = new ArrayList<>();
        List<View> windows = windows();
        // Windows are walked from the top, so matches in the popup are numbered before the
        // dialog's and the screen's.
        for (int i = windows.size() - 1; i >= 0; i--) find(windows.get(i), target, type, found);
        return n >= 1 && n <= found.size() ? found.get(n - 1) : null;
    }

    /** The windows the phone shows, bottom first: the screen, a dialog over it, a popup over that. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (current() != null) windows.add(current().getWindow().getDecorView());
        Dialog dialog = dialog();
        if (dialog != null) windows.add(dialog.getWindow().getDecorView());
        PopupWindow popup = popup();
        if (popup != null) windows.add(popup.getContentView().getRootView());
        return windows;
    }

    /** The latest dialog, when it shows on top. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog still showing on a covered screen would be hidden behind the current one on a
        // phone, so it is left out.
        return dialog != null && dialog.isShowing() && onTop(dialog.getContext()) ? dialog : null;
    }

    /** The latest popup window, when it shows on top. */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() && onTop(popup.getContentView().getContext()) ? popup : null;
    }

    /** A window of the current screen, or of no screen (a service's alert), shows on top. */
    private boolean onTop(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        // Wrapper contexts such as theme wrappers are unwrapped until an Activity or a non-wrapper
        // base is reached, so a window made from a covered screen fails the check.
        return !(context instanceof Activity) || context == current();
    }

    private <T extends View> void find(View view, String target, Class<T> type, List<T> found) {
        // An invisible or gone view hides its whole subtree, as on screen.
        if (view.getVisibility() != View.VISIBLE) return;
        // Matching is exact against the id's entry name or the shown text.
        if (type.isInstance(view) && (target.equals(idName(view)) || target.equals(text(view)))) {
            found.add(type.cast(view));
            // A match is not searched further, so a matching layout's children are not counted
            // too.
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), target, type, found);
        }
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // Depth-first, the view itself before its children.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The text a view shows: a text view's, or the value a wheel shows (its text field hides once it is turned). */
    private static String text(View view) {
        if (view instanceof NumberPicker) return ((TextView) first(view, EditText.class)).getText().toString();
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    private void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = text(view);
        if (!text.isEmpty()) sb.append("  [").append(idName(view)).append("] ").append(text).append('\n');
        // A wheel is not descended into because its value is already listed through text().
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    private String idName(View view) {
        try {
            // Ids made at run time have no resource name; getResourceEntryName then throws and the
            // id reads as "".
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void start(Intent intent) {
        try {
            // The intent must name a component class loadable in this JVM; an unknown class
            // becomes IllegalStateException.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Recorded before the screen is built, so the list keeps the order of starts.
            opened.add(intent);
            // The screen it covers is paused, and stopped once the new one shows, as on a phone.
            ActivityController<? extends Activity> covered = screens.peek();
            if (covered != null) covered.pause();
            // setup() runs create, start, post-create, resume and visible, so the new screen is on
            // top before the covered one stops.
            screens.push(Robolectric.buildActivity(type, intent).setup());
            if (covered != null) covered.stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // settle may start further screens, which come back through start.
        settle();
    }

    /** Brings up what the app started, drops what it finished and answers a permission request. */
    public void settle() {
        // Runs all due main-thread work first, so whatever it starts is seen by the steps below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // Bind intents are left to the binder set up in the constructor and not started.
            if (!binds.contains(new Intent.FilterComparison(next))) startService(next);
        }
        if (current() != null && permissionAnswer != null) {
            ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
            // The answer goes to whichever screen is current, and only for a request other than
            // the last one answered.
            if (request != null && request != answered) {
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = permissionAnswer ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                }
                // Granting in the app keeps later permission checks passing.
                if (permissionAnswer) shadowOf(app).grantPermissions(request.requestedPermissions);
                // Each answer serves one request; the next request waits for another permissions
                // line.
                permissionAnswer = null;
                answered = request;
                current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                // Work posted by the result handler runs before started screens are collected
                // next.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                // Robolectric records a permission request as a started activity with this action;
                // it is neither a screen nor outside the app.
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) continue;
                outside.add(next);
                System.out.println("outside the app: " + next);
                continue;
            }
            // start() settles again, so a screen that finishes at once or starts another is
            // handled there.
            start(next);
        }
        // Finished screens go away: a covered one (stopped already) is destroyed; the one on top is paused,
        // the screen it uncovers restarted and resumed, then it is stopped and destroyed, as on a phone.
        Iterator<ActivityController<? extends Activity>> covered = screens.iterator();
        // The top screen is skipped here; the loop below handles it.
        if (covered.hasNext()) covered.next();
        while (covered.hasNext()) {
            ActivityController<? extends Activity> screen = covered.next();
            if (screen.get().isFinishing()) {
                covered.remove();
                screen.destroy();
            }
        }
        // Repeats because a resumed screen may finish in turn; with the stack empty nothing is
        // resumed and current() becomes null.
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            ActivityController<? extends Activity> gone = screens.pop().pause();
            if (!screens.isEmpty()) screens.peek().restart().resume();
            gone.stop().destroy();
        }
    }

    private void startService(Intent intent) {
        // flags 0 and start id 1 on every start; the running instance is reused, so onCreate runs
        // only once.
        service(intent).onStartCommand(intent, 0, 1);
    }

    /** The running service the intent names, created first if it isn't running. */
    private Service service(Intent intent) {
        for (Service running : services) {
            // Matched by class name alone, so intents naming the same service share one instance.
            if (running.getClass().getName().equals(intent.getComponent().getClassName())) return running;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // create() runs onCreate only; a service reached only by bind never sees
            // onStartCommand.
            Service service = Robolectric.buildService(type, intent).create().get();
            services.add(service);
            return service;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The start's phone's camera (Start's @Config): one, facing front; the camera the app opens is
     * kept, so that its preview delivers frames while time passes. The job tests' phone has none.
     */
    @Implements(Camera.class)
    public static class FrontCamera extends ShadowCamera {
        /**
         * Static and shared by every Device; stays set until another open, and preview() also
         * checks that it is previewing.
         */
        static Camera opened;

        @Implementation
        protected static int getNumberOfCameras() {
            return 1;
        }

        @Implementation
        protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
            info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = 270;
        }

        @Implementation
        protected static Camera open(int cameraId) {
            // Opens through the default shadow and keeps the camera for preview().
            return opened = ShadowCamera.open(cameraId);
        }
    }
}
