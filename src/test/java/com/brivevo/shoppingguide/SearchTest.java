/*
 * Drives the search flow under Robolectric against the local ApiServer. Clicking IndexActivity's
 * search bar opens SearchActivity, whose two-page pager holds a DtkSearchFragment and an
 * AllSearchFragment. Hot tags, category tags, typed text, suggestions, history and the clipboard
 * each start SearchResultActivity with a "keyword" extra. Every test calls openSearch first,
 * because it fills the shared controller, search and dtk fields and waits until the tags have
 * loaded. Started intents are only recorded, not launched, so result screens are built separately
 * by results().
 */
package com.brivevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.brivevo.shoppingguide.data.local.KeywordStore;
import com.brivevo.shoppingguide.ui.activity.IndexActivity;
import com.brivevo.shoppingguide.ui.activity.SearchActivity;
import com.brivevo.shoppingguide.ui.activity.SearchResultActivity;
import com.brivevo.shoppingguide.ui.fragment.search.AllSearchFragment;
import com.brivevo.shoppingguide.ui.fragment.search.DtkSearchFragment;
import com.dataoke.shoppingguide.app795555.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SearchTest extends ServerTestBase {
    /**
     * Kept so tests can drive lifecycle steps such as pause and resume on the same SearchActivity
     * instance.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity search;
    private DtkSearchFragment dtk;

    /**
     * Starts from the index screen so the search screen receives the exact intent the title-bar
     * search click produces. The wait needs exactly 5 hot tags and 3 category tags; any other
     * count runs out waitFor's rounds and fails with an AssertionError.
     */
    private void openSearch() throws InterruptedException {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.linear_title_search_rec).performClick();
        controller = Robolectric.buildActivity(SearchActivity.class, shadowOf(index).getNextStartedActivity()).setup();
        search = controller.get();
        dtk = (DtkSearchFragment) page(0);
        waitFor(() -> dtk.getHotFlowLayout().getChildCount() == 5 && dtk.getCategoryFlowLayout().getChildCount() == 3);
    }

    /**
     * The casts assume the pager's adapter is a FragmentPagerAdapter; callers cast the result to
     * the fragment type they expect for page i.
     */
    private Object page(int i) {
        ViewPager pager = (ViewPager) search.findViewById(R.id.viewpager_search);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /**
     * Clicks every child whose text equals word, so duplicate tags each get a click and an absent
     * word clicks nothing; every child must be a TextView or the cast throws.
     */
    private static void clickTag(ViewGroup flow, String word) {
        for (int i = 0; i < flow.getChildCount(); i++) {
            if (((TextView) flow.getChildAt(i)).getText().toString().equals(word)) {
                flow.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Each call consumes one recorded started intent, so tests call it once per search they
     * expect. If nothing was started the intent is null and the next line throws.
     */
    private String nextResultWord() {
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("keyword");
    }

    /**
     * Builds a fresh result screen for word, independent of any started intent, then waits until
     * the list holds more than one item or the empty view is visible.
     */
    private RecyclerView results(String word) throws InterruptedException {
        Intent intent = new Intent(search, SearchResultActivity.class).putExtra("keyword", word);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) result.findViewById(R.id.recycler_search_result);
        View empty = result.findViewById(R.id.tv_search_result_empty);
        waitFor(() -> list.getAdapter().getItemCount() > 1 || empty.getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void hotWordSearchListsMatchingGoods() throws InterruptedException {
        openSearch();
        // The search pager holds exactly two pages, and with no searches made yet the history
        // section is hidden.
        assertEquals(2, ((ViewPager) search.findViewById(R.id.viewpager_search)).getAdapter().getCount());
        assertTrue(page(1) instanceof AllSearchFragment);
        assertEquals(View.GONE, dtk.getHistoryListLayout().getVisibility());

        clickTag(dtk.getHotFlowLayout(), "耳机");
        assertEquals("耳机", nextResultWord());
        RecyclerView list = results("耳机");
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("蓝牙耳机 无线降噪", ((TextView) row.findViewById(R.id.item_tv_every_rush_goods_name)).getText().toString());
        // The row click must not throw; afterwards each back control finishes its own activity,
        // the result screen first, then the search screen.
        row.performClick();
        // The list's context is the activity it was inflated in, which is how the test reaches the
        // result screen built inside results().
        SearchResultActivity result = (SearchResultActivity) list.getContext();
        result.findViewById(R.id.linear_left_back).performClick();
        assertTrue(result.isFinishing());
        dtk.getView().findViewById(R.id.linear_left_back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void categoryListsItsGoodsAndNoMatchShowsEmptyState() throws InterruptedException {
        openSearch();
        clickTag(dtk.getCategoryFlowLayout(), "女装");
        // The category's word is taken from the started intent and fed to results(), whose adapter
        // must then report 5 items.
        assertEquals(5, results(nextResultWord()).getAdapter().getItemCount());
        // For a word with no match the list itself is GONE, which results() accepts through its
        // empty-view condition.
        assertEquals(View.GONE, results("沙发").getVisibility());
    }

    @Test
    public void historyIsRecordedLatestFirstAndCleared() throws InterruptedException {
        openSearch();
        // Three searches made three ways: the right icon, the keyboard search action and a hot
        // tag, the last one repeating the first word.
        dtk.getEditText().setText("坚果");
        dtk.getRightIconLayout().performClick();
        dtk.getEditText().setText("酸奶");
        dtk.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        clickTag(dtk.getHotFlowLayout(), "坚果");
        assertEquals("坚果", nextResultWord());
        assertEquals("酸奶", nextResultWord());
        assertEquals("坚果", nextResultWord());

        ViewGroup history = dtk.getHistoryFlowLayout();
        assertEquals(View.VISIBLE, dtk.getHistoryListLayout().getVisibility());
        // Three searches leave two entries: the repeated word is kept once and sits first, since
        // it was searched last.
        assertEquals(2, history.getChildCount());
        assertEquals("坚果", ((TextView) history.getChildAt(0)).getText().toString());

        // Clearing hides the section, and a newly opened search screen also shows it hidden, so
        // the clear outlives this fragment instance.
        dtk.getClearHistoryLayout().performClick();
        assertEquals(View.GONE, dtk.getHistoryListLayout().getVisibility());
        openSearch();
        assertEquals(View.GONE, dtk.getHistoryListLayout().getVisibility());
    }

    @Test
    public void typedTextListsMatchingWordsAndEmptyTextHidesThem() throws InterruptedException {
        openSearch();
        // The suggestion list fills asynchronously, hence the wait; both expected suggestions
        // contain the typed character.
        dtk.getEditText().setText("果");
        waitFor(() -> dtk.getRelativeWordLayout().getVisibility() == View.VISIBLE);
        ListView words = dtk.getRelativeWordList();
        assertEquals(2, words.getAdapter().getCount());
        assertEquals("坚果", words.getAdapter().getItem(0));
        assertEquals("坚果礼盒 每日坚果30包", words.getAdapter().getItem(1));
        // Position 1 and id 1 pick the second suggestion, which becomes the keyword; the
        // suggestion list is hidden afterwards.
        words.performItemClick(null, 1, 1);
        assertEquals("坚果礼盒 每日坚果30包", nextResultWord());
        assertEquals(View.GONE, dtk.getRelativeWordLayout().getVisibility());

        // Whitespace-only text counts as empty and hides the list at once, with no wait needed.
        dtk.getEditText().setText(" ");
        assertEquals(View.GONE, dtk.getRelativeWordLayout().getVisibility());
    }

    /**
     * Sets the clipboard's primary clip to plain text with an empty label; the tests then pause
     * and resume the screen so it reacts.
     */
    private void clip(String text) {
        ((ClipboardManager) search.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
    }

    @Test
    public void clipboardWordIsOfferedOnceWhenNew() throws InterruptedException {
        openSearch();
        // Opening alone shows no dialog; the pause-resume pair simulates leaving the screen and
        // coming back.
        assertNull(ShadowDialog.getLatestDialog());
        clip("耳机");
        controller.pause().resume();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned message = (Spanned) ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText();
        // The clipboard word must be exactly the text under the message's first color span, and it
        // is also stored as the last keyword.
        ForegroundColorSpan span = message.getSpans(0, message.length(), ForegroundColorSpan.class)[0];
        assertEquals("耳机", message.subSequence(message.getSpanStart(span), message.getSpanEnd(span)).toString());
        assertEquals("耳机", KeywordStore.getLastKeyword(RuntimeEnvironment.getApplication()));
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals("耳机", nextResultWord());

        // Resuming with the same clipboard text leaves the latest dialog unchanged, while
        // different text brings up a new dialog.
        controller.pause().resume();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        clip("酸奶");
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
    }

    @Test
    public void emptyWordDoesNothing() throws InterruptedException {
        openSearch();
        // Blank input is tried on both pages, once through the right icon and once through the
        // keyboard action; neither starts an activity nor adds history, while real text on the
        // all-search page does start a search.
        AllSearchFragment all = (AllSearchFragment) page(1);
        ((ViewPager) search.findViewById(R.id.viewpager_search)).setCurrentItem(1, false);
        all.getEditText().setText("  ");
        all.getRightIconLayout().performClick();
        dtk.getEditText().setText("  ");
        dtk.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(0, dtk.getHistoryFlowLayout().getChildCount());

        all.getEditText().setText("耳机");
        all.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("耳机", nextResultWord());
    }
}
