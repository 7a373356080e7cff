// Stands in for the Android host around the app under Robolectric: it starts the stand-in server, routes the
// app's host to it, makes the device one without the Play Store, starts activities as the system would and
// runs the main looper while the app's own threads (Volley, Glide, AsyncTask) work.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bridatia.wallpaper4K.R;
import com.bridatia.wallpaper4K.activities.ActivityImageSlider;
import com.bridatia.wallpaper4K.activities.ActivitySplash;
import com.bridatia.wallpaper4K.activities.MainActivity;
import com.bridatia.wallpaper4K.utilities.SharedPref;
import com.bumptech.glide.Glide;

import hk.ids.gws.android.sclick.SClick;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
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
        // Each run is a new app process, so Glide, the click gate's memory and FileProvider's roots (of the old
        // data folder) start empty.
        Glide.tearDown();
        try {
            for (Field field : new Field[]{SClick.class.getDeclaredField("last"), FileProvider.class.getDeclaredField("sCache")}) {
                field.setAccessible(true);
                ((Map<?, ?>) field.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A launch after the onboarding was seen: the splash routes to the main screen, which lists the wallpapers. */
    public static MainActivity mainScreen() {
        new SharedPref(RuntimeEnvironment.getApplication()).SET_LATEST_SHOW_SLIDER_VERSION("1.2");
        launch(ActivitySplash.class, new Intent(Intent.ACTION_MAIN));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MainActivity main = follow(MainActivity.class);
        waitUntil(() -> grid(main).getAdapter().getItemCount() > 0);
        return main;
    }

    public static RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.recyclerView);
    }

    /** Taps a wallpaper in the grid and opens the wallpaper screen that it starts. */
    public static ActivityImageSlider openWallpaper(MainActivity main, int position) {
        RecyclerView grid = grid(main);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return follow(ActivityImageSlider.class);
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
