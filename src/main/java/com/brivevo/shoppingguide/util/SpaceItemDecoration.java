package com.brivevo.shoppingguide.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between list rows, in dp: 10003 for a two-column grid (a gap on each side of a cell and
 * below it), 10010 for a one-column list (a gap below each row).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int type;
    private final int space;

    public SpaceItemDecoration(int type, int space) {
        this.type = type;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int px = Math.round(space * view.getResources().getDisplayMetrics().density);
        if (type == 10003) {
            outRect.left = px / 2;
            outRect.right = px / 2;
        }
        outRect.bottom = px;
    }
}
