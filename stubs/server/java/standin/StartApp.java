// The start command: launches the app at ActivitySplash under Robolectric against the stand-in server, follows
// it through the onboarding slides to the main screen and the first wallpaper, and prints what they show.
package standin;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bridatia.wallpaper4K.R;
import com.bridatia.wallpaper4K.activities.ActivityImageSlider;
import com.bridatia.wallpaper4K.activities.ActivitySplash;
import com.bridatia.wallpaper4K.activities.MainActivity;
import com.bridatia.wallpaper4K.models.Wallpaper;
import com.bridatia.wallpaper4K.utilities.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Host.boot();
        ActivitySplash splash = Host.launch(ActivitySplash.class, new Intent(Intent.ACTION_MAIN));
        Host.waitUntil(() -> splash.findViewById(R.id.fl_slider).getVisibility() == View.VISIBLE);
        System.out.println("Splash: settings of \"" + Config.APP_NAME + "\", ads " + Config.AD_STATUS + " (" + Config.AD_TYPE + ")");
        ViewPager pager = (ViewPager) ((ViewGroup) splash.findViewById(R.id.slider)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            System.out.println("Onboarding slide: " + ((TextView) pager.getChildAt(i).findViewById(R.id.slider_description)).getText().toString().replace('\n', ' '));
        }
        splash.findViewById(R.id.cv_get_started).performClick();
        MainActivity main = Host.follow(MainActivity.class);
        Host.waitUntil(() -> Host.grid(main).getAdapter().getItemCount() > 0);
        System.out.println("Main screen \"" + main.getTitle() + "\": " + Host.grid(main).getAdapter().getItemCount() + " wallpapers");
        ActivityImageSlider slider = Host.openWallpaper(main, 0);
        @SuppressWarnings("unchecked")
        List<Wallpaper> list = (List<Wallpaper>) slider.getIntent().getBundleExtra("key.BUNDLE").getSerializable("key.ARRAY_LIST");
        for (Wallpaper w : list) {
            System.out.println("  #" + w.image_id + " " + w.image_upload + " (" + w.type + ") " + w.category_name + ", " + w.resolution + ", " + w.size + ", " + w.mime + ", tags [" + w.tags + "]");
        }
        Host.waitUntil(() -> ((ImageView) slider.findViewById(R.id.img)).getDrawable() != null);
        System.out.println("Wallpaper screen: " + text(slider, R.id.size) + ", " + text(slider, R.id.downloads) + " downloads, " + text(slider, R.id.resolution)
                + ", image shown; server views of #" + list.get(0).image_id + ": " + Host.server.views(list.get(0).image_id));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
