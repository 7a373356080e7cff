// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager), handing on to flexbox's FlexboxLayoutManager.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

public class ChipsLayoutManager {

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private int orientation = RecyclerView.VERTICAL;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        // The orientation is the scroll direction: VERTICAL wraps chips into rows, HORIZONTAL into columns.
        public RecyclerView.LayoutManager build() {
            // Returns a FlexboxLayoutManager, where the library's builder returns its own
            // ChipsLayoutManager.
            return new FlexboxLayoutManager(context, orientation == RecyclerView.VERTICAL ? FlexDirection.ROW : FlexDirection.COLUMN, FlexWrap.WRAP);
        }
    }
}
