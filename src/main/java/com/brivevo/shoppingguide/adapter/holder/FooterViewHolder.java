/*
 * Shows a list's load footer: a spinner only while loading, and a text line taken from the given
 * message or, when that is empty, from the state's string resource.
 */
package com.brivevo.shoppingguide.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dataoke.shoppingguide.app795555.R;

/**
 * The load footer of a list: state 1 loading, 10 all loaded; the text, when given, replaces the
 * state's own.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {
    private final ProgressBar progress;
    private final TextView text;

    public FooterViewHolder(View itemView, Activity activity) {
        super(itemView);
        progress = (ProgressBar) itemView.findViewById(R.id.progress_load_footer);
        text = (TextView) itemView.findViewById(R.id.tv_load_footer);
    }

    public void setLoadState(int state, String message) {
        // Only state 1 shows the spinner; any other value, such as 10, hides it and selects the
        // end text, so setLoadState(10, null) gives no spinner and footer_end.
        progress.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        text.setText(!TextUtils.isEmpty(message) ? message
                : itemView.getContext().getString(state == 1 ? R.string.footer_loading : R.string.footer_end));
    }
}
