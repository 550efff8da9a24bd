/*
 * Exercises the every-rush tab (tab 3 of IndexActivity) and its ready-list adapter under
 * Robolectric against the local ApiServer: countdowns from server start times, the switch to the
 * in-progress status, no countdowns after destroy or for a late list, refresh without extra
 * timers, pull and to-top views while scrolling, and row binding of tags and prices. The fragment
 * keeps its RecyclerView, countdown list and to-top view in static fields, so showTab resets them
 * and tests read them directly. Choreographer frames stay paused, so time is advanced by hand in
 * 10 ms steps and layout is forced through relayout(). Tests that replace an entry of the static
 * ApiServer.ROUTES map restore it in finally.
 */
package com.brivevo.shoppingguide.ui.fragment.every;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivevo.shoppingguide.ServerTestBase;
import com.brivevo.shoppingguide.adapter.RecEveryRushReadyListAdapterTest;
import com.brivevo.shoppingguide.adapter.holder.FooterViewHolder;
import com.brivevo.shoppingguide.model.EveryRushGoodsBean;
import com.brivevo.shoppingguide.ui.activity.IndexActivity;
import com.brivevo.shoppingguide.util.RushCountDown;
import com.dataoke.shoppingguide.app795555.R;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import static com.brivevo.shoppingguide.ui.fragment.every.EveryRushListReadyFragment1120.countDownTimers;
import static com.brivevo.shoppingguide.ui.fragment.every.EveryRushListReadyFragment1120.floatToTopView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EveryRushTest extends ServerTestBase {

    private ActivityController<IndexActivity> openTab() throws Exception {
        ActivityController<IndexActivity> controller = showTab();
        // Short-circuit order matters: relayout() dereferences the static RecyclerView, so it runs
        // only once a countdown exists, which means the list has arrived.
        waitUntil(() -> !countDownTimers.isEmpty() && relayout() > 1);
        return controller;
    }

    private static ActivityController<IndexActivity> showTab() {
        // Each countdown tick redraws the list; frames that advance the clock would run the countdowns to
        // their end within one idle(). So frames are paused, and the test lays the screen out itself.
        ShadowChoreographer.setPaused(true);
        // Clears the RecyclerView reference left by an earlier test, so relayout() only ever
        // reaches this activity's list.
        EveryRushListReadyFragment1120.recyclerView = null;
        // Cancels countdowns left from earlier tests and starts an empty list, so checks on the
        // countdown list see only this activity's timers.
        for (RushCountDown countDown : countDownTimers) {
            countDown.cancel();
        }
        countDownTimers = new ArrayList<>();
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        // Index 3 is the every-rush tab.
        controller.get().showTab(3);
        return controller;
    }

    /** Lets the clock run in small steps until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Unlike ServerTestBase.waitFor, each round advances the clock by only 10 ms, so
        // countdowns tick in step instead of jumping ahead; after 500 rounds assertTrue fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the seconds pass in steps of a countdown interval, as a device's clock would. */
    private static void pass(int seconds) {
        // Each second is 100 steps of 10 ms, so pass(3) makes 300 idleFor calls; it never sleeps,
        // so it does not wait for network answers.
        for (int i = 0; i < seconds * 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Lays the screen out; returns the list's rows on screen. */
    private static int relayout() {
        // Paused frames never run the normal layout pass, so the whole window is measured and laid
        // out at the screen's size; the child count is the number of rows that fit.
        View root = EveryRushListReadyFragment1120.recyclerView.getRootView();
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        return EveryRushListReadyFragment1120.recyclerView.getChildCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The seconds the first row's countdown shows. */
    private static long shownCountdown() {
        // Drops the colons from the hour and minute texts and sums seconds; for example, "00:",
        // "09:" and "58" give 0*3600 + 9*60 + 58 = 598.
        View row = EveryRushListReadyFragment1120.recyclerView.getChildAt(0);
        return Long.parseLong(text(row, R.id.item_countdown_view_tv_hour).replace(":", "")) * 3600
                + Long.parseLong(text(row, R.id.item_countdown_view_tv_minute).replace(":", "")) * 60
                + Long.parseLong(text(row, R.id.item_countdown_view_tv_second));
    }

    @Test
    public void readyRowsCountDownFromTheServer() throws Exception {
        openTab();
        assertEquals(8, EveryRushListReadyFragment1120.recyclerView.getAdapter().getItemCount());
        View row = EveryRushListReadyFragment1120.recyclerView.getChildAt(0);
        assertEquals("纯棉短袖T恤 夏季宽松", text(row, R.id.item_tv_every_rush_goods_name));
        assertEquals("即将开始", text(row, R.id.item_tv_every_rush_goods_status));
        long before = shownCountdown();
        // The first row must start more than 590 and at most 600 seconds ahead; after three
        // seconds of clock and a relayout it must have dropped by at least 2, leaving one tick of
        // slack.
        assertTrue("shown " + before, before > 590 && before <= 600);
        pass(3);
        relayout();
        assertTrue(shownCountdown() <= before - 2);
        EveryRushListReadyFragment1120.recyclerView.getChildAt(0).performClick();
    }

    @Test
    public void anEndedCountdownShowsTheRowInProgress() throws Exception {
        // Wraps the saved route so every item's start_time is two seconds after the moment the
        // list is answered.
        final ApiServer.Route every = ApiServer.ROUTES.get("ddq/every");
        ApiServer.ROUTES.put("ddq/every", (query, server) -> {
            JsonElement list = every.answer(query, server);
            long soon = System.currentTimeMillis() / 1000 + 2;
            for (JsonElement item : list.getAsJsonArray()) {
                item.getAsJsonObject().addProperty("start_time", ApiServer.formatTime(soon));
            }
            return list;
        });
        try {
            openTab();
            assertEquals("即将开始", text(EveryRushListReadyFragment1120.recyclerView.getChildAt(0), R.id.item_tv_every_rush_goods_status));
            // Four seconds outlasts the two-second lead, so the first row's countdown has ended
            // and its status text switches.
            pass(4);
            relayout();
            assertEquals("现在抢", text(EveryRushListReadyFragment1120.recyclerView.getChildAt(0), R.id.item_tv_every_rush_goods_status));
        } finally {
            ApiServer.ROUTES.put("ddq/every", every);
        }
    }

    @Test
    public void leavingTheAppStopsTheCountdowns() throws Exception {
        ActivityController<IndexActivity> controller = openTab();
        // A one-element array so the anonymous observer can increment it.
        final int[] changes = {0};
        EveryRushListReadyFragment1120.recyclerView.getAdapter().registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        changes[0]++;
                    }
                });
        // After destroy, a second of clock must bring no onChanged call, showing that no countdown
        // still refreshes the list.
        controller.pause().stop().destroy();
        pass(1);
        assertEquals(0, changes[0]);
    }

    @Test
    public void aListArrivingAfterTheAppIsLeftStartsNoCountdown() throws Exception {
        final ApiServer.Route every = ApiServer.ROUTES.get("ddq/every");
        // Delays the list by 500 ms so it arrives after destroy; the loop then pumps about 1.5 s
        // so the late answer is delivered and handled.
        ApiServer.ROUTES.put("ddq/every", slowed(every, 500));
        try {
            showTab().pause().stop().destroy();
            for (int i = 0; i < 150; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(countDownTimers.isEmpty());
        } finally {
            ApiServer.ROUTES.put("ddq/every", every);
        }
    }

    @Test
    public void pullReloadsWithoutStackingTimers() throws Exception {
        openTab();
        // After the refresh ends there must be exactly 7 countdowns, so the reload's timers
        // replace the earlier ones instead of adding to them.
        EveryRushFragment.refreshLayout.setRefreshing(true);
        assertTrue(EveryRushFragment.refreshLayout.isRefreshing());
        waitUntil(() -> !EveryRushFragment.refreshLayout.isRefreshing());
        assertEquals(7, countDownTimers.size());
    }

    @Test
    public void scrollingAllowsPullOnlyAtTheTopAndHidesToTop() throws Exception {
        openTab();
        // Far from the top the to-top view is GONE, and a scroll in progress disables pull; after
        // returning to position 0 and laying out, an upward scroll enables pull again.
        EveryRushListReadyFragment1120.recyclerView.scrollBy(0, 1500);
        assertEquals(View.GONE, floatToTopView.getVisibility());
        EveryRushListReadyFragment1120.recyclerView.smoothScrollBy(0, 10);
        assertFalse(EveryRushFragment.refreshLayout.isRefreshEnabled());
        EveryRushListReadyFragment1120.recyclerView.stopScroll();
        EveryRushListReadyFragment1120.recyclerView.scrollToPosition(0);
        relayout();
        EveryRushListReadyFragment1120.recyclerView.smoothScrollBy(0, -10);
        assertTrue(EveryRushFragment.refreshLayout.isRefreshEnabled());
    }

    private static EveryRushGoodsBean bean(long countTime, String activityType, String copy, String copyType,
                                           String substract) {
        // Name, price and sold count are fixed; only the countdown and tag fields vary between
        // tests.
        EveryRushGoodsBean bean = new EveryRushGoodsBean();
        bean.setName("goods");
        bean.setSale_price("9.90");
        bean.setItem_sold_num("12");
        bean.setCountTime(countTime);
        bean.setActivity_type(activityType);
        bean.setYijuhua(copy);
        bean.setHd_leixing(copyType);
        bean.setSubstract(substract);
        return bean;
    }

    /** Binds each bean's row and the footer; returns the rows, the footer last. */
    private static List<RecyclerView.ViewHolder> bind(EveryRushGoodsBean... beans) {
        // Creates and binds one holder per adapter position, asking the adapter for each view type
        // as a RecyclerView would; the item count is one more than the beans because of the
        // footer.
        List<EveryRushGoodsBean> goods = new ArrayList<>();
        java.util.Collections.addAll(goods, beans);
        RecEveryRushReadyListAdapterTest adapter =
                new RecEveryRushReadyListAdapterTest(RuntimeEnvironment.getApplication(), goods);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
        }
        return holders;
    }

    @Test
    public void rowStateFollowsCountTimeAndFooterComesLast() {
        // countTime 2 must give the not-started status with the countdown visible, while countTime
        // 1 gives the in-progress status with it hidden.
        List<RecyclerView.ViewHolder> rows = bind(bean(2, "1", null, null, null), bean(1, "1", null, null, null));
        assertEquals("即将开始", text(rows.get(0).itemView, R.id.item_tv_every_rush_goods_status));
        assertEquals(View.VISIBLE, rows.get(0).itemView.findViewById(R.id.item_linear_countdown_base).getVisibility());
        assertEquals("现在抢", text(rows.get(1).itemView, R.id.item_tv_every_rush_goods_status));
        assertEquals(View.GONE, rows.get(1).itemView.findViewById(R.id.item_linear_countdown_base).getVisibility());
        assertEquals(3, rows.size());
        assertTrue(rows.get(2) instanceof FooterViewHolder);
    }

    @Test
    public void tagsShowOnlyForTheirFields() {
        // Row 0 fills every tag field and shows all three tags; row 1, with activity type "1",
        // copy type "9" and the text "null", shows none; row 2, with empty copy and subtract,
        // shows only the first tag.
        List<RecyclerView.ViewHolder> rows = bind(bean(5, "3", "限时", "2", "立减5元"),
                bean(5, "1", "限时", "9", "null"), bean(5, "2", "", "1", ""));
        int[] tags = {R.id.item_img_every_rush_goods_tag1, R.id.item_linear_every_rush_goods_tag2,
                R.id.item_linear_every_rush_goods_tag3};
        int[][] expected = {{View.VISIBLE, View.VISIBLE, View.VISIBLE}, {View.GONE, View.GONE, View.GONE},
                {View.VISIBLE, View.GONE, View.GONE}};
        for (int r = 0; r < 3; r++) {
            for (int t = 0; t < 3; t++) {
                assertEquals("row " + r + " tag " + t, expected[r][t],
                        rows.get(r).itemView.findViewById(tags[t]).getVisibility());
            }
        }
        assertEquals("立减5元", text(rows.get(0).itemView, R.id.item_tv_every_rush_goods_tag3));
        // The bean's "9.90" is shown as "9.9", so trailing zeros are dropped from the price.
        assertEquals("9.9", text(rows.get(0).itemView, R.id.item_tv_every_rush_goods_price));
    }
}
