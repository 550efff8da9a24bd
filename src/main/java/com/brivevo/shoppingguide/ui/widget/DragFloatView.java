package com.brivevo.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the today tab's float ad.
 */
public class DragFloatView extends FrameLayout {
    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
