// Stands in for the Android host around the app under Robolectric: it starts the stand-in server, routes the
// app's host to it, makes the device one without the Play Store, starts activities as the system would and
// runs the main looper while the app's own threads (Volley, Glide, AsyncTask) work.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public final class Host {
    public static StandInServer server;

    public static void boot() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        HostRouting.install(server.port());
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
    }

    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The next activity that the app started, created and resumed; fails when it is another one or none. */
    public static <T extends Activity> T follow(Class<T> activity) {
        Intent intent = nextStarted();
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(activity.getName())) {
            throw new AssertionError("expected " + activity.getSimpleName() + " to start, got " + intent);
        }
        return launch(activity, intent);
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the app's clock run in 100 ms steps until the condition holds, for at most 30 s of real time. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(100);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
