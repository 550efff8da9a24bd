package com.brivevo.shoppingguide.ui.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The search screen: the shop's search and the web search as two pages.
 */
public class SearchActivity extends FragmentActivity {
}
