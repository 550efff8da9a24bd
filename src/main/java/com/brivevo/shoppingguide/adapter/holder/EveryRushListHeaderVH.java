package com.brivevo.shoppingguide.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The header row of a rush list.
 */
public class EveryRushListHeaderVH extends RecyclerView.ViewHolder {
    public EveryRushListHeaderVH(View itemView, Activity activity) {
        super(itemView);
    }
}
