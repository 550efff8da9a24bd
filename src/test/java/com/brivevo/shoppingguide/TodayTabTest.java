/*
 * Checks the index screen's today tab under Robolectric against the local ApiServer: tabs and
 * pages from the server's classify list, each page's goods and their price sorting, opening a page
 * from a pushed cid, the drop-down category grid with the back key, the error-and-reload path, and
 * the release of static views on destroy. The pager and several views are reached through static
 * members of IndexTodayNewsFragment, so they carry over between activities. start() treats a
 * non-null pager adapter as the sign that the pages exist. Expected values are recomputed from
 * server.data rather than written into the tests.
 */
package com.brivevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brivevo.shoppingguide.ui.activity.IndexActivity;
import com.brivevo.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.brivevo.shoppingguide.ui.widget.HackyViewPager;
import com.dataoke.shoppingguide.app795555.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TodayTabTest extends ServerTestBase {

    /**
     * isPushJump is static, so it is reset before each test so that a value left by another test
     * cannot redirect the start page.
     */
    @Before
    public void noPushedJump() {
        IndexActivity.isPushJump = false;
    }

    private static HackyViewPager pager() {
        return IndexTodayNewsFragment.viewPager;
    }

    /**
     * The pager adapter stays null until the pages arrive, as the error test confirms, so a
     * non-null adapter marks them ready.
     */
    private static IndexActivity start(Intent intent) throws InterruptedException {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        waitFor(() -> pager().getAdapter() != null);
        return activity;
    }

    /**
     * With id 0 each child's own text is read; otherwise the view with that id inside each child
     * is read, and children lacking it are skipped.
     */
    private static List<String> texts(ViewGroup group, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View text = id == 0 ? group.getChildAt(i) : group.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Expected listing: goods of the given cid in server order, or sorted ascending by the numeric
     * field sortKey; List.sort is stable, so equal keys keep server order.
     */
    private List<String> goodsNames(String cid, String sortKey) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("goods")) {
            if (element.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                goods.add(element.getAsJsonObject());
            }
        }
        if (sortKey != null) {
            goods.sort((a, b) -> Double.compare(a.get(sortKey).getAsDouble(), b.get(sortKey).getAsDouble()));
        }
        List<String> names = new ArrayList<>();
        for (JsonObject item : goods) {
            names.add(item.get("name").getAsString());
        }
        return names;
    }

    @Test
    public void todayTabShowsTheCategoriesAsPagesWithTheirGoods() throws Exception {
        IndexActivity activity = start(new Intent());
        List<String> titles = new ArrayList<>();
        // The first tab is the fixed all-goods tab, followed by one tab per classify entry in
        // server order.
        titles.add("全部");
        for (JsonElement classify : server.data.getAsJsonArray("classify")) {
            titles.add(classify.getAsJsonObject().get("title").getAsString());
        }
        // Child 0 of the tab view is the row that holds the tab texts.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals(titles, texts(tabs, 0));
        assertEquals(0, pager().getCurrentItem());
        TextView hotSearch = activity.findViewById(R.id.tv_title_today_hot_search_desc);
        waitFor(() -> hotSearch.getText().toString().equals(
                server.data.getAsJsonObject("header").get("hot_search").getAsString()));
        waitFor(() -> activity.findViewById(R.id.drag_float_view_index_ad).isShown());

        RecyclerView all = ((IndexTodayCategoryFragment) pager().getAdapter().instantiateItem(pager(), 0)).getRecyclerGoodsList();
        // The all page reports every goods item plus one more adapter item, hence size() + 1.
        waitFor(() -> all.getAdapter().getItemCount() == server.goods().size() + 1);
        all.scrollBy(0, 300);
        // After a 300-pixel scroll the counter must read the last visible position plus one over
        // the total; for example, rows 0 to 5 visible with 20 goods gives 6/20.
        int seen = ((GridLayoutManager) all.getLayoutManager()).findLastVisibleItemPosition() + 1;
        assertTrue(IndexTodayNewsFragment.getRelativeFloatBtn().isShown());
        assertEquals(seen + "/" + server.goods().size(), IndexTodayNewsFragment.getCurrentNumText().getText()
                + "/" + IndexTodayNewsFragment.getTotalNumText().getText());

        pager().setCurrentItem(1, false);
        IndexTodayCategoryFragment page = (IndexTodayCategoryFragment) pager().getAdapter().instantiateItem(pager(), 1);
        RecyclerView list = page.getRecyclerGoodsList();
        List<String> names = goodsNames("1", null);
        waitFor(() -> texts(list, R.id.item_tv_every_rush_goods_name).equals(names));

        ((ViewGroup) page.getOrderView()).getChildAt(2).performClick();
        List<String> byPrice = goodsNames("1", "sale_price");
        waitFor(() -> texts(list, R.id.item_tv_every_rush_goods_name).equals(byPrice));
    }

    @Test
    public void pushedCategoryOpensItsPage() throws Exception {
        // A cid extra of "3" must land on page 3, just as cid 1's goods appear on page 1, and the
        // jump flag is cleared afterwards.
        start(new Intent().putExtra("cid", "3"));
        assertEquals(3, pager().getCurrentItem());
        assertFalse(IndexActivity.isPushJump);
    }

    /**
     * A full key press, down then up, followed by two seconds of main-looper time so delayed work
     * posted by the back handling runs before the test checks.
     */
    private static void back(IndexActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void gridChoiceShowsItsPageAndBackClosesTheOpenGrid() throws Exception {
        IndexActivity activity = start(new Intent());
        View pop = activity.findViewById(R.id.layout_today_pop);
        View deploy = activity.findViewById(R.id.linear_today_deploy);
        deploy.performClick();
        assertTrue(pop.isShown());
        GridView grid = activity.findViewById(R.id.grid_today_deploy_pop);
        // Grid item 2 must open pager page 2 and close the grid, so grid positions and pages share
        // numbering.
        assertEquals("美食", grid.getAdapter().getItem(2));
        grid.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, pager().getCurrentItem());
        assertEquals(View.GONE, pop.getVisibility());

        // With the grid open, the first back only closes it; only the second back finishes the
        // activity.
        deploy.performClick();
        back(activity);
        assertEquals(View.GONE, pop.getVisibility());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableServerShowsErrorAndReloadBringsThePages() throws Exception {
        // Port 1 on the loopback address normally refuses connections, so loading fails, the error
        // layout shows and no adapter is set.
        System.setProperty("shoppingguide.api.base", "http://127.0.0.1:1/");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View error = ((IndexTodayNewsFragment) activity.getSupportFragmentManager().getFragments().get(0))
                .getErrorReloadLayout();
        waitFor(() -> error.isShown());
        assertNull(pager().getAdapter());

        // Pointing the property back at the server before clicking reload lets the reload succeed
        // and build 4 pages.
        System.setProperty("shoppingguide.api.base", server.baseUrl());
        error.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> pager().getAdapter() != null);
        assertEquals(4, pager().getAdapter().getCount());
        assertFalse(error.isShown());
    }

    @Test
    public void leavingTheAppLetsGoOfTheTabsViews() throws InterruptedException {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        waitFor(() -> pager().getAdapter() != null);
        // Destroying the activity must null the static pager and float button, so static fields no
        // longer hold the finished activity's views.
        controller.pause().stop().destroy();
        assertNull(pager());
        assertNull(IndexTodayNewsFragment.getRelativeFloatBtn());
    }
}
