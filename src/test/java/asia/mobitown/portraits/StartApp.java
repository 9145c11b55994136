/*
 * Starts the app's launcher screen under Robolectric with the API server running, then reports
 * what the screen shows. main runs the single test through JUnit so that Robolectric sets up the
 * Android environment. The test waits for the intro grid to fill, idles a little longer, then
 * prints the launcher class, the toolbar title and the image count, and saves a screenshot. The
 * server is stopped in a finally block, so it is released even when a step throws.
 */
package asia.mobitown.portraits;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test): runs the API stand-in on 127.0.0.1:80 and the manifest's launcher
 * activity under Robolectric, prints what the home screen shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The exit code is 0 when the run succeeded and 1 otherwise.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @org.junit.Test
    public void start() throws Exception {
        apiserver.ApiServer server = apiserver.ApiServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher class comes from the manifest's launch intent; asSubclass throws if the
            // named class is not an Activity.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, so its views and adapters
            // exist before the wait.
            Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
            GridView grid = home.findViewById(R.id.gridViewImageIntro);
            long end = System.currentTimeMillis() + 15000;
            // Waits up to 15 s for the grid to have an adapter with at least one item; on timeout
            // the loop simply ends and the run carries on.
            while (System.currentTimeMillis() < end && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0)) {
                shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            // A further 20 rounds, each 100 ms of looper time plus a 100 ms sleep, let work posted
            // after the grid filled run before the screenshot is taken.
            for (int i = 0; i < 20; i++) {
                shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            View root = home.getWindow().getDecorView();
            System.out.println("launcher activity: " + launcher.getName());
            System.out.println("title: " + findTitle(root));
            System.out.println("intro images: " + (grid.getAdapter() == null ? 0 : grid.getAdapter().getCount()));
            // Math.max keeps each side at 1 or more, because createBitmap rejects a width or
            // height of 0, as for a decor view that was never laid out.
            Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The path is relative to the working directory, so a target folder must exist there.
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/home.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Returns the toolbar's first child's text when that child is a TextView, and an empty string
     * otherwise.
     */
    private static String findTitle(View root) {
        View toolbar = root.findViewById(R.id.toolbar);
        if (toolbar instanceof android.view.ViewGroup && ((android.view.ViewGroup) toolbar).getChildAt(0) instanceof TextView) {
            return String.valueOf(((TextView) ((android.view.ViewGroup) toolbar).getChildAt(0)).getText());
        }
        return "";
    }
}
