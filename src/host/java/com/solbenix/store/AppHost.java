/*
 * The app's host: Robolectric creates MoJieApp from the manifest, launches the LAUNCHER activity
 * and follows every activity the app starts, with the replacement server (stubs/server) running on
 * this machine. It prints each screen (activity, visible texts, dialogs, toasts) after every step.
 * Steps (system property "steps", space separated): tap:ID[@N]  type:ID=TEXT (use _ for spaces;
 * {code} types the verification code the server printed last)
 * back  wait:MS  seek:ID=N  hold:ID=MS (press and hold)  screen:text|blank (what the screen capture sees)  server:off  server:on  server:new (a fresh server: every login is gone). Run: mvn -q test -Dtest=AppHost -Dsteps="tap:tv_sure ..."
 * photo:FILE puts a picture (a PNG or JPEG file the user made) before the camera and into the photo
 * library (HostPhotos). A result that a finishing activity sets goes to the one that started it for one.
 */
package com.solbenix.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.solbenix.store.utils.Utils;

import server.StubServer;

@RunWith(AppRunner.class)
@Config(shadows = {HostPhotos.Binding.class, HostPhotos.Shutter.class})
public class AppHost {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request code of each activity in the stack that was started for a result. */
    private final Map<Activity, Integer> forResult = new HashMap<>();
    private int toasts;
    private StubServer stub;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Test
    public void run() throws Exception {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                out.write(b, off, len);
            }
        }, true, "UTF-8"));
        stub = StubServer.start(Integer.getInteger("port", 0));
        // The host's user allows every permission the app asks for, overlays included.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        // The host's microphone hears silence, delivered at the pace of 16 kHz 16-bit mono.
        // The host's media player knows each WAV file's length (16 kHz 16-bit mono after a 44-byte header).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                (int) Math.max(0, (new File((String) ReflectionHelpers.getField(source, "dataSource")).length() - 44) / 32), 0));
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInBytes / 32); // real time: SystemClock.sleep only moves the host's clock
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
        System.setProperty("store.server", stub.url());
        HostPhotos.install();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(launch, -1);
        show("start");
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (step.isEmpty()) continue;
            if (top() == null) break;
            act(step);
            show(step);
        }
        stub.stop();
    }

    private void act(String step) throws Exception {
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:")) {
            String[] p = arg.split("@");
            View v = find(p[0], p.length > 1 ? Integer.parseInt(p[1]) : 0);
            if (v != null && !v.isClickable()) {
                // A finger on the view's centre reaches the clickable view shown there (a banner's picture).
                int[] at = new int[2];
                v.getLocationOnScreen(at);
                View hit = under(v, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
                if (hit != null) v = hit;
            }
            while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            if (v == null) System.out.println("!! no view " + arg); else v.performClick();
        } else if (step.startsWith("type:")) {
            View v = find(arg.substring(0, arg.indexOf('=')), 0);
            String text = arg.substring(arg.indexOf('=') + 1).replace('_', ' ');
            if (text.equals("{code}")) text = lastCode();
            if (v instanceof TextView) ((TextView) v).setText(text);
            else System.out.println("!! no text view " + arg);
        } else if (step.equals("back")) {
            // The key goes to the focusable window on top: a dialog, a page over the app, or the activity.
            View window = top().getWindow().getDecorView();
            for (View root : roots()) {
                if (root.isShown() && !covered(root)
                        && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) window = root;
            }
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) window.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        } else if (step.equals("server:off")) {
            stub.stop();
        } else if (step.equals("server:on")) {
            stub.listen(stub.port());
        } else if (step.equals("server:new")) {
            int port = stub.port();
            stub.stop();
            stub = StubServer.start(port);
        } else if (step.startsWith("seek:")) {
            ((SeekBar) find(arg.substring(0, arg.indexOf('=')), 0)).setProgress(Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
        } else if (step.startsWith("hold:")) {
            View v = find(arg.split("=")[0], 0);
            if (v == null) {
                System.out.println("!! no view " + arg);
            } else {
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                settle(Long.parseLong(arg.split("=")[1]));
                show("holding " + arg);
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            }
        } else if (step.startsWith("screen:")) {
            screen(arg.equals("text"));
        } else if (step.startsWith("photo:")) {
            HostPhotos.show(new File(arg));
        } else if (!step.startsWith("wait:")) {
            System.out.println("!! unknown step " + step);
        }
        settle(step.startsWith("wait:") ? Long.parseLong(arg) : 600);
    }

    /** The code the server printed last, as a user reads it from the SMS or mail. */
    private String lastCode() {
        Matcher m = Pattern.compile("\\[server] code \\S+ \\S+ (\\d+)").matcher(out.toString());
        String code = "";
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Runs the main looper for a while, starting every activity the app asks for. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The same start in the top activity's starts for a result: its request code, or -1 (none is
            // asked for, or the app's context started it).
            ShadowActivity.IntentForResult asked = next == null || top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) start(next, asked == null ? -1 : asked.requestCode);
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    c.pause();
                    Integer code = forResult.remove(c.get());
                    if (code != null && i > 0) {
                        // Its result goes to the activity below, which started it for one.
                        shadowOf(stack.get(i - 1).get()).internalCallDispatchActivityResult(null, code,
                                shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                    c.stop().destroy();
                    if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** What the screen capture sees (the host draws no frame): stripes (text) or one flat colour (no text). */
    private void screen(boolean text) {
        DisplayMetrics m = top().getResources().getDisplayMetrics();
        int[] px = new int[m.widthPixels * m.heightPixels];
        for (int i = 0; i < px.length; i++) px[i] = text && (i / m.widthPixels) % 8 < 3 ? 0xff000000 : 0xffffffff;
        ReflectionHelpers.setStaticField(Utils.class, "lastScreen", Bitmap.createBitmap(px, m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888));
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) throws Exception {
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            // The camera app takes the picture of the last photo: step; with none, the user backs out.
            boolean shot = HostPhotos.capture(intent);
            System.out.println("  -> camera app: " + (shot ? "the photo" : "nothing before the camera, back"));
            shadowOf(top()).internalCallDispatchActivityResult(null, requestCode, shot ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
            return;
        }
        if (intent.getComponent() == null) {
            System.out.println("  -> intent to another app: " + intent.getAction() + " " + intent.getDataString());
            return;
        }
        if (intent.getComponent().getClassName().endsWith("MediaProjectionPermissionActivity")) {
            // The user consents to the screen capture; the capture then sees a screen with text.
            System.out.println("  -> screen capture consent: yes");
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK,
                    new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder()));
            screen(true);
            return;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        for (int i = 0; i < stack.size(); i++) {
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
            if (clearTop && stack.get(i).get().getClass() == cls) {
                for (int j = i + 1; j < stack.size(); j++) stack.get(j).get().finish();
                stack.get(i).newIntent(intent);
                return;
            }
        }
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        if (requestCode >= 0) forResult.put(top(), requestCode);
        settle(300);
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private View find(String name, int index) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        List<View> found = new ArrayList<>();
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) collect(roots.get(i), id, found);
        return found.size() > index ? found.get(index) : null;
    }

    /** The shown clickable view inside v under the point (x, y) on the screen, the topmost child first. */
    private View under(View v, int x, int y) {
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = ((ViewGroup) v).getChildAt(i);
            int[] at = new int[2];
            child.getLocationOnScreen(at);
            if (!child.isShown() || x < at[0] || y < at[1] || x >= at[0] + child.getWidth() || y >= at[1] + child.getHeight()) continue;
            View hit = under(child, x, y);
            if (hit != null) return hit;
        }
        return v.isClickable() ? v : null;
    }

    /** The windows on the screen, in the order they were added. */
    private List<View> roots() {
        return ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance"), "mViews");
    }

    private void collect(View v, int id, List<View> found) {
        if (v.getId() == id && v.isShown()) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    private void show(String step) {
        System.out.println("\n## after " + step);
        if (top() == null) {
            System.out.println("== app ended");
            return;
        }
        System.out.println("== " + top().getClass().getSimpleName());
        List<View> roots = roots();
        for (View root : roots) {
            if (!root.isShown() || covered(root)) continue;
            StringBuilder sb = new StringBuilder();
            texts(root, sb);
            System.out.println("  [" + root.getContext().getClass().getSimpleName() + "] " + sb);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            Toast t = ShadowToast.getLatestToast();
            StringBuilder sb = new StringBuilder();
            if (t.getView() != null) texts(t.getView(), sb);
            System.out.println("  toast: " + (sb.length() > 0 ? sb : ShadowToast.getTextOfLatestToast()));
        }
    }

    /** The window of an activity below the top one, or an app window (a dialog) of such an activity. */
    private boolean covered(View root) {
        Context context = root.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
        if (context instanceof Activity && context != top()
                && ((WindowManager.LayoutParams) root.getLayoutParams()).type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) return true;
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() != top() && c.get().getWindow().getDecorView() == root) return true;
        }
        return false;
    }

    private String name(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            return "<" + v.getResources().getResourceEntryName(v.getId()) + ">";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof WebView) sb.append(name(v)).append("[page ").append(((WebView) v).getUrl()).append("] | ");
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText) t = "(" + ((EditText) v).getHint() + ")";
            if (t.length() > 0) sb.append(name(v)).append(t).append(" | ");
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null && v.getId() != View.NO_ID) {
            sb.append(name(v)).append("[image] | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
