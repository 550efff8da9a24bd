package com.brivevo.shoppingguide.ui.widget.tablayout;

/**
 * One tab of a CustomTabLayout: its title.
 */
public class TabItem {
    private String tabTitle;

    public void setTitle(String title) {
        tabTitle = title;
    }

    public String getTabTitle() {
        return tabTitle;
    }
}
