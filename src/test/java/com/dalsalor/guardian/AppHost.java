/*
 * Starts a local BackendServer with a balance of 100 and points UploadFriendsModel.domain at it,
 * then builds the manifest's launcher activity through Robolectric and dumps its visible view tree
 * to standard output. The domain is set before the activity is built, so it is already in place
 * when the screen starts. print walks the decor view depth first, writing one line for each
 * visible text view and for each visible non-group view that has an id.
 */
package com.dalsalor.guardian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.dalsalor.guardian.mvp.model.UploadFriendsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of the README's start, not a test: runs the backend stand-in,
 * launches the manifest's launcher activity (with -Dupload_friend=... as its extra), lets the
 * screen load and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        BackendServer server = new BackendServer("100");
        UploadFriendsModel.domain = server.url();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (System.getProperty("upload_friend") != null) intent.putExtra("upload_friend", System.getProperty("upload_friend"));
        // The launch intent's component names the launcher class, and the cast to an Activity
        // class is unchecked, which is why start suppresses that warning.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Forty rounds of idling the main looper, each followed by a 50 ms sleep, give background
        // work about two seconds to post results back; the loop never checks whether loading is
        // done.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("== " + launcher.getSimpleName() + " (backend " + server.url() + ")");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // A view that is invisible or gone hides its whole subtree, because the return also skips
        // the recursion below.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id print an empty first column, so every line still lines up at 18
        // characters.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A hint is shown only for an EditText that has a non-null hint; a plain TextView
            // prints only its text.
            String hint = view instanceof EditText && text.getHint() != null ? "  (hint: " + text.getHint() + ")" : "";
            System.out.println(String.format("%-18s %s%s", id, text.getText(), hint));
        } else if (!id.isEmpty() && !(view instanceof ViewGroup)) {
            System.out.println(String.format("%-18s [%s]", id, view.getClass().getSimpleName()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
