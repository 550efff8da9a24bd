/*
 * Keeps one lazily created fragment per bottom tab and switches between them with hide and show,
 * so each fragment keeps its state. The shown tab is recorded in currentTab. A tap on a tab goes
 * through onClick to showTab; tapping the today tab while it is shown also refreshes it. A pushed
 * category is saved with TodayCidStore and flagged in the static isPushJump before the layout is
 * built.
 */
package com.brivevo.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivevo.shoppingguide.store.pref.TodayCidStore;
import com.brivevo.shoppingguide.ui.fragment.every.EveryRushFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexDdqFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexEditorSayFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.dataoke.shoppingguide.app795555.R;

/**
 * The start: a bottom bar of six tabs, each showing its fragment. The shown tab's fragment is
 * visible to it; the back key goes first to the shown tab's handler. Launched with a pushed
 * category (the extra "cid"), the today tab jumps to it once its categories have loaded.
 */
public class IndexActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Becomes true here on a launch that carries a non-empty cid; it is public and static so other
     * classes can read it.
     */
    public static boolean isPushJump = false;

    /**
     * One slot per tab, filled the first time that tab is shown and then reused.
     */
    private final Fragment[] fragments = new Fragment[6];
    private ViewGroup tabBar;
    /**
     * Is -1 before the first showTab, so nothing is hidden on that first call.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cid = getIntent().getStringExtra("cid");
        if (!TextUtils.isEmpty(cid)) {
            // Stored before the tabs are built, since showTab(0) creates the today fragment right
            // away.
            TodayCidStore.setCid(getApplicationContext(), cid);
            isPushJump = true;
        }
        setContentView(R.layout.activity_index);
        tabBar = (ViewGroup) findViewById(R.id.linear_index_tab_bar);
        String[] names = getResources().getStringArray(R.array.index_tab_names);
        for (int i = 0; i < names.length; i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_index_tab, tabBar, false);
            tab.setText(names[i]);
            // The tag holds the tab index that onClick reads back.
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabBar.addView(tab);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        int tab = (Integer) v.getTag();
        // A repeat tap on today refreshes it; showTab then returns at once because the tab is
        // unchanged.
        if (tab == currentTab && tab == 0) {
            IndexTodayNewsFragment.refreshAll();
        }
        showTab(tab);
    }

    public void showTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            // The old fragment is told it is hidden before the new one is told it is shown.
            fragments[currentTab].setUserVisibleHint(false);
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[tab] == null) {
            fragments[tab] = createTab(tab);
            fragments[tab].setUserVisibleHint(true);
            transaction.add(R.id.frame_index_content, fragments[tab]);
        } else {
            fragments[tab].setUserVisibleHint(true);
            transaction.show(fragments[tab]);
        }
        // Commits synchronously, so the fragment is in place before the tab views are marked; it
        // also works after the state has been saved.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == tab);
        }
        currentTab = tab;
    }

    private Fragment createTab(int tab) {
        switch (tab) {
            case 0:
                return IndexTodayNewsFragment.newInstance("today");
            case 1:
                return IndexDdqFragment.newInstance("ddq");
            case 2:
                return new IndexNineNineFragment();
            case 3:
                return new EveryRushFragment();
            case 4:
                return IndexEditorSayFragment.newInstance("editor_say");
            // Index 5 and any other value give the personal page.
            default:
                return IndexPersonalFragment.newInstance("personal");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (currentTab) {
            case 0:
                handled = IndexTodayNewsFragment.onKeyBack(keyCode, event);
                break;
            case 1:
                handled = IndexDdqFragment.isBackKey(keyCode, event);
                break;
            case 4:
                handled = IndexEditorSayFragment.handleKeyDown(keyCode, event);
                break;
            case 5:
                handled = IndexPersonalFragment.onKeyDown(keyCode, event);
                break;
            default:
                handled = false;
        }
        // The system handling runs only when the shown tab did not consume the key; tabs 2 and 3
        // have no handler, so they never consume it.
        return handled || super.onKeyDown(keyCode, event);
    }
}
