package com.brivevo.shoppingguide.ui.fragment.base;

/**
 * A page of a tab's pager. isFirst holds until the page has been shown once; initData loads it
 * then, and refreshData loads it again.
 */
public class BaseChildFragment extends BaseFragment {
    protected boolean isFirst = true;

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isFirst) {
            initData();
        }
        isFirst = false;
    }

    public void initData() {
    }

    public void refreshData() {
    }
}
