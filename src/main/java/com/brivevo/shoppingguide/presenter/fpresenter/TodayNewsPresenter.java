package com.brivevo.shoppingguide.presenter.fpresenter;

import com.brivevo.shoppingguide.model.db.Today_Classify;
import com.brivevo.shoppingguide.ui.fragment.view.IndexTodayView;

import java.util.ArrayList;
import java.util.List;

public class TodayNewsPresenter {
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    private final IndexTodayView view;

    public TodayNewsPresenter(IndexTodayView view) {
        this.view = view;
    }

    public void prepareData() {
    }

    public void loadClassify() {
    }

    public void loadHeader() {
    }

    public void loadExtras() {
    }

    public void loadDeployGrid() {
    }

    public void toSearch() {
    }

    public void refreshContent() {
    }
}
