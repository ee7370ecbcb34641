/*
 * Base for the Robolectric tests. Before each test it starts the backend, takes the application as
 * context and sets up Picasso's provider; after each test it stops the backend. Its helpers type
 * into screens, run the main looper until a condition holds, and read back toasts, dialogs and
 * started activities.
 */
package com.vellalia.titu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import com.squareup.picasso.PicassoProvider;
import com.vellalia.titu.model.ConfigUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.Backend;

/** Shared set-up: the backend stand-in on loopback, Picasso's provider, and helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;
    protected Context context;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Runs the main looper, with the clock moving on as it would, until the condition holds, as
     * answers arrive from the stand-in and Picasso delivers its batched pictures.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // The limit is ten seconds of wall time; on timeout await returns without failing, and the
        // caller's assertions then report the problem.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round moves the looper clock on 10 ms, running the messages that fall due, then
            // sleeps 10 ms so background threads can post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A last idle runs whatever was posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the account straight into ConfigUtil without the server; setting logined makes getid
     * return the id.
     */
    protected void login(String username, String id) {
        ConfigUtil config = ConfigUtil.getConfigUtil(context);
        config.setid(id);
        config.setusername(username);
        config.setLogined(true);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void typeInEveryField(Activity activity, String value) {
        // Only EditText fields among the focusable views are filled, so buttons are left alone.
        for (View field : activity.getWindow().getDecorView().getFocusables(View.FOCUS_FORWARD)) {
            if (field instanceof EditText) {
                ((EditText) field).setText(value);
            }
        }
    }

    /** The next activity that the app started, from any screen. */
    protected Intent next() {
        // Takes the next started intent off the queue; returns null when none has started since
        // the last call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String toast() {
        // Null when no toast has been shown in the test.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs the click's posted work before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
