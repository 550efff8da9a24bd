/*
 * Clicks each of the six bottom tabs of IndexActivity in turn. After each click it checks that the
 * matching fragment is the one shown: the right class, the user-visible hint set, its view on
 * screen, and a view from that tab's own layout present.
 */
package com.brivevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.brivevo.shoppingguide.ui.activity.IndexActivity;
import com.brivevo.shoppingguide.ui.fragment.base.BaseFragment;
import com.brivevo.shoppingguide.ui.fragment.every.EveryRushFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexEditorSayFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.dataoke.shoppingguide.app795555.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class IndexActivityTest extends ServerTestBase {

    @Test
    public void eachTabShowsItsFragmentsLayout() {
        // Frames that advance the clock would run 每日半价's countdowns to their end in each idle().
        ShadowChoreographer.setPaused(true);
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Both arrays follow tab-bar order, so entry i gives the fragment class and a view id for
        // the tab at child index i.
        Class<?>[] fragments = {IndexTodayNewsFragment.class, IndexDdqFragment.class, IndexNineNineFragment.class,
                EveryRushFragment.class, IndexEditorSayFragment.class, IndexPersonalFragment.class};
        int[] views = {R.id.linear_title_search_rec, R.id.tv_title_rush_buy, R.id.linear_tab,
                R.id.view_cut_line, R.id.index_editor_tv_title, R.id.linear_personal_update};
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.linear_index_tab_bar);
        for (int tab = 0; tab < views.length; tab++) {
            tabBar.getChildAt(tab).performClick();
            // Idling the main looper runs the fragment transaction and any other work the click
            // posted, before the check reads the result.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = null;
            // The loop keeps the last BaseFragment that is not hidden. If there is none, shown
            // stays null and the assertion after the loop throws.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseFragment && !fragment.isHidden()) {
                    shown = fragment;
                }
            }
            assertEquals(fragments[tab], shown.getClass());
            assertTrue(shown.getUserVisibleHint());
            assertTrue(shown.getView().isShown());
            assertNotNull(shown.getView().findViewById(views[tab]));
        }
    }
}
