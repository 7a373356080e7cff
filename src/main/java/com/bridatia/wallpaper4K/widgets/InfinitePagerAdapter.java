/*
 * Repeats a wrapped PagerAdapter's pages 1000 times and maps each position back to a real page
 * with modulo. For a 3-page adapter, position 1503 shows page 0. View creation, removal and
 * identity checks all go straight to the wrapped adapter.
 */
package com.bridatia.wallpaper4K.widgets;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class InfinitePagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        // With 3 pages this gives 3000, whose middle (1500) is page 0.
        return adapter.getCount() * 1000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, position % adapter.getCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, position % adapter.getCount(), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }
}
