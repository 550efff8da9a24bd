/*
 * Gives a presenter the personal screen's host activity, the cache size text, the version name
 * texts and their row, and the top logo image.
 */
package com.brivevo.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What the presenter needs of its screen.
 */
public interface PersonalView {
    Activity getHostActivity();

    TextView getTvPersonalCacheSize();

    TextView getTvPersonalVersionNameRemind();

    TextView getTvPersonalVersionName();

    TextView getTvPersonalVersionNameNotification();

    LinearLayout getLinearVersionName();

    ImageView getImagePersonalTopLogo();
}
