/*
 * Drives the 9.9 and 19.9 price-band tab of IndexActivity against the stub API. Each band tab has
 * a pager page whose list shows goods cheapest first, and the second page only loads once it is
 * shown. Scrolling the 19块9 list brings up a floating counter, and pull-to-refresh reloads without
 * changing the item count.
 */
package com.brivevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.brivevo.shoppingguide.ui.activity.IndexActivity;
import com.brivevo.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.dataoke.shoppingguide.app795555.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NineNineTabTest extends ServerTestBase {

    private static String price(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers
        // scroll before reading a row far down the list.
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(R.id.item_tv_every_rush_goods_price)).getText().toString();
    }

    @Test
    public void twoBandTabsEachListingItsGoods() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.showTab(2);
        View root = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IndexNineNineFragment).findFirst().get().getView();
        ViewPager pager = (ViewPager) root.findViewById(R.id.viewpager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals("19块9", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The pager holds two pages, and each page's list has the id swipe_target.
        waitFor(() -> pager.getChildCount() == 2);
        RecyclerView nine = (RecyclerView) pager.getChildAt(0).findViewById(R.id.swipe_target);
        RecyclerView nineteen = (RecyclerView) pager.getChildAt(1).findViewById(R.id.swipe_target);

        // 9块9: the four goods up to 9.9, cheapest first; the other tab waits until shown
        waitFor(() -> nine.getAdapter().getItemCount() == 5);
        assertEquals("6.9", price(nine, 0));
        nine.scrollBy(0, 2000);
        assertEquals("9.9", price(nine, 3));
        // Item counts run one above the number of goods: four goods give 5 items and seven give 8.
        // A page that has not loaded yet holds 1.
        assertEquals(1, nineteen.getAdapter().getItemCount());

        tabs.getChildAt(1).performClick();
        waitFor(() -> nineteen.getAdapter().getItemCount() == 8);
        assertEquals("6.9", price(nineteen, 0));
        nineteen.findViewHolderForAdapterPosition(0).itemView.performClick();

        // scrolling shows the float counter: last row shown of the total
        nineteen.scrollBy(0, 2000);
        assertEquals(View.VISIBLE, IndexNineNineFragment.getRelativeFloatBtn().getVisibility());
        // After scrolling to the end, the counter shows row 7 of 7, the last of the seven goods.
        assertEquals("7", IndexNineNineFragment.getTvFloatBtnNumCurrent().getText().toString());
        assertEquals("7", IndexNineNineFragment.getTvFloatBtnNumTotal().getText().toString());
        assertEquals("19.9", price(nineteen, 6));

        // pull-to-refresh reloads and ends
        SwipeToLoadLayout refresh = (SwipeToLoadLayout) pager.getChildAt(1);
        // The second pager child is the refresh layout that wraps the 19块9 list.
        refresh.setRefreshing(true);
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        // The count is still 8 after the refresh ends, so the refreshed goods replace the old ones
        // instead of being added to them.
        assertEquals(8, nineteen.getAdapter().getItemCount());
    }
}
