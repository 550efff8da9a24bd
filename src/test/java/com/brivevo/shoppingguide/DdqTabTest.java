/*
 * Drives the rush-hour tab of IndexActivity under Robolectric against the stub API, with the
 * stub's clock pinned to noon today through the apistub.now property. One test checks that the
 * rounds become pager tabs and that the current round is selected and lists its goods. The same
 * test checks that a later round and an empty past round get the right adapter or the empty view.
 * A second test covers the error and reload paths of the tab and of one round's page. The third
 * checks that goods arriving after their page is gone leave the app running.
 */
package com.brivevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivevo.shoppingguide.adapter.RecEveryRushReadyListAdapterTest;
import com.brivevo.shoppingguide.adapter.RecEveryRushingListAdapterTest;
import com.brivevo.shoppingguide.ui.activity.IndexActivity;
import com.brivevo.shoppingguide.ui.fragment.IndexDdqListFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.dataoke.shoppingguide.app795555.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DdqTabTest extends ServerTestBase {
    private Fragment ddq;

    @Before
    public void atNoon() {
        // rounds 00:00, 08:00 past, 10:00 on now, 13:00 to 22:00 to come
        Calendar noon = Calendar.getInstance();
        // Only the hour and minute are set, so the date stays today and the seconds keep their
        // current value. The property takes Unix seconds, hence the division by 1000.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        System.setProperty("apistub.now", String.valueOf(noon.getTimeInMillis() / 1000));
    }

    @After
    public void clearClock() {
        // Cleared after every test so the pinned clock does not carry over into other tests.
        System.clearProperty("apistub.now");
    }

    private View open() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.showTab(1);
        ddq = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IndexDdqFragment).findFirst().get();
        return ddq.getView();
    }

    private IndexDdqListFragment page(String round) {
        // Matches a child fragment of the rush fragment by its round's shown time, such as 10:00.
        return (IndexDdqListFragment) ddq.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IndexDdqListFragment
                        && ((IndexDdqListFragment) f).getRushBuyRound().getRound_show().equals(round))
                .findFirst().get();
    }

    private RecyclerView list(String round) {
        return page(round).getRecyclerGoodsList();
    }

    @Test
    public void roundsAsTabsAndEachRoundListsItsGoods() throws Exception {
        View root = open();
        // Right after opening, before the rounds arrive, the loading view is visible. It must be
        // gone once the pager holds all seven rounds.
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_loading).getVisibility());
        waitFor(() -> IndexDdqFragment.getViewPager().getAdapter().getCount() == 7);
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());
        // The tab strip's first child holds one view per round in round order, so index 3 is
        // 13:00.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.custom_smart_text_tab_rush_hour)).getChildAt(0);
        assertEquals("13:00", ((TextView) tabs.getChildAt(3)).getText().toString());
        // the round on now selected, its goods in in-progress rows
        assertEquals(2, IndexDdqFragment.getViewPager().getCurrentItem());
        RecyclerView now = list("10:00");
        waitFor(() -> now.getAdapter().getItemCount() == 3);
        assertTrue(now.getAdapter() instanceof RecEveryRushingListAdapterTest);
        now.findViewHolderForAdapterPosition(0).itemView.performClick();

        // choosing the 13:00 tab: a round to come, its rows counting down to its start
        ShadowLog.clear();
        tabs.getChildAt(3).performClick();
        assertTrue(ShadowLog.getLogsForTag("shoppingguide").stream()
                .anyMatch(l -> l.msg.equals("ddq-round-selected->3 13:00")));
        RecyclerView later = list("13:00");
        waitFor(() -> later.getAdapter().getItemCount() == 2);
        assertTrue(later.getAdapter() instanceof RecEveryRushReadyListAdapterTest);
        TextView status = later.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tv_every_rush_goods_status);
        // 即将开始 is the status text shown on the rows of a round that has not started yet.
        assertEquals("即将开始", status.getText().toString());
        later.findViewHolderForAdapterPosition(0).itemView.performClick();

        // a past round without goods: in-progress adapter, the empty view shown
        IndexDdqFragment.getViewPager().setCurrentItem(1, false);
        // Page 1 is 08:00, which is past at noon and has no goods in the stub.
        RecyclerView past = list("08:00");
        waitFor(() -> page("08:00").getEmptyBaseLayout().getVisibility() == View.VISIBLE);
        assertTrue(past.getAdapter() instanceof RecEveryRushingListAdapterTest);
    }

    @Test
    public void errorsShowTheErrorViewWhoseButtonReloads() throws Exception {
        System.setProperty("shoppingguide.api.base", "http://127.0.0.1:1/");
        View root = open();
        View error = root.findViewById(R.id.linear_error_reload);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        System.setProperty("shoppingguide.api.base", server.baseUrl());
        root.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> IndexDdqFragment.getViewPager().getAdapter().getCount() == 7);
        assertEquals(View.GONE, error.getVisibility());

        // a round's page: a failed pull-to-refresh shows its error view; its button reloads
        IndexDdqListFragment page = page("10:00");
        waitFor(() -> page.getRecyclerGoodsList().getAdapter().getItemCount() == 3);
        System.setProperty("shoppingguide.api.base", "http://127.0.0.1:1/");
        // Setting refreshing by hand starts the page's refresh while the base URL points at the
        // failing address. The failure must both stop the refresh and show the error view.
        page.getSwipeLayout().setRefreshing(true);
        waitFor(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        assertFalse(page.getSwipeLayout().isRefreshing());
        System.setProperty("shoppingguide.api.base", server.baseUrl());
        page.getErrorReloadButton().performClick();
        waitFor(() -> page.getErrorReloadLayout().getVisibility() == View.GONE
                && page.getLoadingLayout().getVisibility() == View.GONE);
        assertEquals(3, page.getRecyclerGoodsList().getAdapter().getItemCount());
    }

    @Test
    public void goodsArrivingAfterTheirPageIsGoneLeaveTheAppRunning() throws Exception {
        // ROUTES is shared static state, so the original route is kept and put back in finally,
        // together with the thread's original exception handler.
        ApiServer.Route roundGoods = ApiServer.ROUTES.get("ddq/round_goods");
        ApiServer.ROUTES.put("ddq/round_goods", slowed(roundGoods, 700));
        // A one-element array lets the handler lambda record an exception, because a lambda cannot
        // assign to a local variable.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            open();
            waitFor(() -> IndexDdqFragment.getViewPager().getAdapter().getCount() == 7);
            IndexDdqListFragment loading = page("10:00");
            // Jumps to the last page, 22:00. The test then waits until the 10:00 page, whose goods
            // were still loading, has no view, and until 22:00 shows goods, before checking that
            // nothing was thrown.
            IndexDdqFragment.getViewPager().setCurrentItem(6, false);
            waitFor(() -> loading.getView() == null);
            waitFor(() -> list("22:00").getAdapter().getItemCount() > 0);
            assertNull(crash[0]);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
            ApiServer.ROUTES.put("ddq/round_goods", roundGoods);
        }
    }
}
