/*
 * Unlike flowlayout-lib, where TagFlowLayout extends FlowLayout and gets its tags through
 * setAdapter, this stub is a plain ViewGroup filled by setTags.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for flowlayout-lib's TagFlowLayout (the library is not served): a ViewGroup that lays
 * its tags out in rows, left to right, starting a new row when a tag does not fit. setTags shows
 * one text view per word; the click listener hears the clicked tag's word.
 */
public class TagFlowLayout extends ViewGroup {
    private static final int GAP = 16;

    /**
     * The library's listener gets the view, its position and the parent and returns a boolean, but
     * this one gets only the word.
     */
    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private OnTagClickListener listener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (final String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setPadding(24, 8, 24, 8);
            view.setBackgroundColor(0xFFEEEEEE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(tag);
                    }
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    private int place(int width, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight + GAP;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + child.getMeasuredHeight());
            }
            x += w + GAP;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        return y + rowHeight;
    }
}
