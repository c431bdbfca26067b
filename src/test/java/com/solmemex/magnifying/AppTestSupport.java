/*
 * Gives every test class the same helpers: a server loaded by name and driven by reflection, a new
 * default EventBus, looper-driven waiting, toast and dialog lookups, and PNG captures of screens.
 * Tests call startTest first, then use waitFor or idle so that posted work and network replies
 * land before they assert.
 */
package com.solmemex.magnifying;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** What the tests share: the stand-in server on this machine, the looper, and screenshots. */
public final class AppTestSupport {
    /**
     * Fixed, so every call to server() asks the same start method for the same port.
     */
    public static final int PORT = 18080;

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in server once per JVM. It is loaded by the system class loader, so test classes
     * running in different Robolectric sandboxes share one server and its state.
     */
    public static Object server() {
        try {
            // Loading by name through the system class loader gives one class for all sandboxes; a
            // direct reference would be loaded again inside each sandbox.
            Class<?> type = ClassLoader.getSystemClassLoader().loadClass("stubserver.StubServer");
            // start is a static method, hence the null target.
            return type.getMethod("start", int.class).invoke(null, PORT);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Another test JVM on this machine already serves the port; its server answers instead.
            if (e.getCause().getCause() instanceof java.net.BindException) return null;
            throw new IllegalStateException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What every test starts with: the server, and a new default EventBus, since screens of earlier tests
     * stay subscribed to the old one and would answer this test's events.
     */
    public static void startTest() {
        server();
        try {
            // defaultInstance is private, so reflection clears it, and the next
            // EventBus.getDefault then builds a new bus.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A test's own call that marks an order paid on the server, which otherwise never does so. */
    public static void markPaid(String orderNo) {
        Object server = server();
        try {
            server.getClass().getMethod("markPaid", String.class).invoke(server, orderNo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, letting background network threads answer. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
        // The deadline uses wall-clock time, because idling the looper moves only the looper's own
        // clock.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            // Checked only after the condition fails, so a condition that is already true gives
            // true even past the deadline.
            if (System.currentTimeMillis() > end) return false;
            // Advances the main looper by 50 ms of its clock, running posted and delayed tasks
            // that fall due in that span.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                // The real sleep gives network threads time to reply, which idling the looper
                // alone does not.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and goes on looping until the condition holds or the
                // deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The text of the latest toast, also when utilcode's ToastUtils shows it in a view of its own. */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        // Uses the shadow's text first and reads the system message TextView only when that text
        // is null and the toast has a view, the opposite order to AccountTest's own toast().
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            android.widget.TextView message = toast.getView().findViewById(android.R.id.message);
            text = message == null ? null : message.getText().toString();
        }
        return text;
    }

    /** The view under root showing exactly this text, or null. */
    public static View find(View v, String text) {
        // contentEquals compares characters, so styled text still matches, but the match must be
        // exact and never partial.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        // Searches depth first, children in order, and the first match wins.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the button with this text in the latest dialog, which must be showing. */
    public static void tap(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Fails at once when the latest dialog is no longer showing, rather than clicking a hidden
        // view.
        org.junit.Assert.assertTrue(dialog.isShowing());
        View button = find(dialog.getWindow().getDecorView(), text);
        // The searched text doubles as the failure message.
        org.junit.Assert.assertNotNull(text, button);
        button.performClick();
        idle(100);
    }

    /** Saves what the activity's window shows as target/screens/NAME.png. */
    public static void shot(Activity activity, String name) {
        save(activity.getWindow().getDecorView(), name);
    }

    public static void save(View view, String name) {
        // Skips views that were never measured without an error, because a bitmap cannot have a
        // zero size.
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The folder is relative to the working directory and created when missing.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
