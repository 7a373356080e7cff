/*
 * Wraps a ViewPager it creates itself and advances it one page every 4 seconds on the main thread.
 * Sliding runs only after startAutoSlide has been called and while the last setActivityStatus
 * value is true. Both setters go through schedule(), which always cancels the pending step before
 * reposting, so repeated calls never stack runnables. setAdapter must come before startAutoSlide,
 * because each step reads the adapter's count.
 */
package com.bridatia.wallpaper4K.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ImageSliderLayout extends FrameLayout {

    private static final int SLIDE_DELAY = 4000;
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started = false;
    private boolean active = true;
    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            // Modulo wraps the last page back to 0; with 3000 pages, page 2999 goes to 0. The
            // runnable then reposts itself, so sliding keeps going until schedule() removes it.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
            handler.postDelayed(this, SLIDE_DELAY);
        }
    };

    public ImageSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // The middle of an InfinitePagerAdapter is its first page, with room to swipe both ways.
        viewPager.setCurrentItem(adapter.getCount() / 2, false);
    }

    public void startAutoSlide() {
        started = true;
        schedule();
    }

    public void setActivityStatus(boolean active) {
        this.active = active;
        schedule();
    }

    private void schedule() {
        // Removing first keeps at most one slide pending, so a resume does not double the slide
        // rate.
        handler.removeCallbacks(slide);
        if (started && active) {
            handler.postDelayed(slide, SLIDE_DELAY);
        }
    }
}
