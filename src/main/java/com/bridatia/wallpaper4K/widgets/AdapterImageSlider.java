/*
 * Builds one slide per SliderItem by inflating item_slider, filling its image, title and
 * description, and adding the view to the container itself. The inflated view is also the page key
 * that ViewPager holds, so isViewFromObject matches by identity and destroyItem removes that same
 * view.
 */
package com.bridatia.wallpaper4K.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bridatia.wallpaper4K.R;
import com.bridatia.wallpaper4K.models.SliderItem;

import java.util.ArrayList;

public class AdapterImageSlider extends PagerAdapter {

    private final ArrayList<SliderItem> items;

    public AdapterImageSlider(ArrayList<SliderItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SliderItem item = items.get(position);
        // Inflated unattached (false) so the container's layout params apply, then added
        // explicitly below, because ViewPager expects the adapter to add each page it creates.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_slider, container, false);
        ((ImageView) view.findViewById(R.id.slider_image)).setImageResource(item.image);
        TextView title = view.findViewById(R.id.slider_title);
        title.setText(item.title);
        // A null title hides the title view entirely (GONE, not INVISIBLE), so it takes no space;
        // the description is always shown.
        title.setVisibility(item.title == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.slider_description)).setText(item.description);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
