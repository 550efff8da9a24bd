/*
 * Loads the top part of the today tab. The category list becomes one pager page and one tab per
 * category, after a leading all page. The header text, logo and floating ad load separately.
 * Categories are kept in the public static todayClassifyList and their names in pageNames, which
 * loadDeployGrid lists. Each request uses the same service and signed params, with results handled
 * on the main thread. A failed category load shows the error layout, whose button calls
 * IndexTodayNewsFragment.reloadNews once prepareData has run. Header and ad failures are only
 * logged.
 */
package com.brivevo.shoppingguide.presenter.fpresenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.brivevo.shoppingguide.api.ApiClient;
import com.brivevo.shoppingguide.api.ApiService;
import com.brivevo.shoppingguide.api.ParamSigner;
import com.brivevo.shoppingguide.model.db.Today_Classify;
import com.brivevo.shoppingguide.model.response.ResponseTodayClassify;
import com.brivevo.shoppingguide.model.response.ResponseTodayHeader;
import com.brivevo.shoppingguide.ui.activity.SearchActivity;
import com.brivevo.shoppingguide.ui.fragment.IndexTodayCategoryFragment;
import com.brivevo.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.brivevo.shoppingguide.ui.fragment.view.IndexTodayView;
import com.brivevo.shoppingguide.ui.widget.tablayout.TabItem;
import com.brivevo.shoppingguide.util.log.Logger;
import com.brivevo.shoppingguide.util.picload.PicLoadUtil;
import com.dataoke.shoppingguide.app795555.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayNewsPresenter {
    /**
     * Replaced wholesale by each successful category load; it starts empty so it can be read
     * before any answer arrives.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    private final IndexTodayView view;
    /** The pages' names in page order: 全部, then the categories. */
    private List<String> pageNames = new ArrayList<>();
    /**
     * Shared by the header and ad loads, which leave the views unchanged on failure.
     */
    private final Action1<Throwable> logError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Logger.log("today-load-error-->" + throwable);
        }
    };

    public TodayNewsPresenter(IndexTodayView view) {
        this.view = view;
    }

    private ApiService service() {
        return ApiClient.getService("http://mapi.shop.example/");
    }

    private Map<String, Object> params(String route) {
        Map<String, Object> map = new HashMap<>();
        map.put("r", ParamSigner.encode(route));
        // Each request carries only the route under r, signed with the host activity.
        return ParamSigner.sign(map, view.getHostActivity());
    }

    /**
     * Hides the error layout of an earlier load and points its button at reloadNews.
     */
    public void prepareData() {
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndexTodayNewsFragment.reloadNews();
                    }
                });
    }

    public void loadClassify() {
        service().getTodayClassify(params("today/classify"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseTodayClassify>() {
                    @Override
                    public void call(ResponseTodayClassify response) {
                        // A null error layout means the page's view is gone, so the answer is
                        // dropped.
                        if (view.getErrorReloadLayout() == null) {
                            return;
                        }
                        if (response.getStatus() == 0) {
                            todayClassifyList = response.getData();
                            showPages();
                        } else {
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view.getErrorReloadLayout() != null) {
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void showPages() {
        final List<String> names = new ArrayList<>();
        // Parallel to names: index 0 is the all page with an empty cid, and category i sits at
        // index i+1 of both lists.
        final List<String> cids = new ArrayList<>();
        names.add(view.getHostActivity().getString(R.string.today_all));
        cids.add("");
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getTitle());
            cids.add(classify.getCid());
        }
        // loadDeployGrid reads this field, so its grid lists these names only when it is built
        // after this line; an adapter built earlier keeps the old list.
        pageNames = names;
        List<TabItem> tabItems = new ArrayList<>();
        for (String name : names) {
            TabItem item = new TabItem();
            item.setTitle(name);
            tabItems.add(item);
        }
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(
                view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages are built on demand from the captured lists, so a later load that replaces
                // pageNames or todayClassifyList does not change this adapter.
                return IndexTodayCategoryFragment.newInstance(names.get(position), cids.get(position));
            }

            @Override
            public int getCount() {
                return cids.size();
            }
        });
        // Tabs come from the same names, so tab i matches page i.
        view.getTabLayout().setViewPager(view.getViewPager(), tabItems);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // Called only once the pages and tabs exist, so a pushed category can be found among them.
        IndexTodayNewsFragment.jumpToPushedClassify();
    }

    public void loadHeader() {
        service().getTodayHeader(params("today/header"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseTodayHeader>() {
                    @Override
                    public void call(ResponseTodayHeader response) {
                        // A non-zero status leaves the previous text and logo in place.
                        if (response.getStatus() == 0) {
                            view.getHotSearchDescText().setText(response.getData().getHot_search());
                            PicLoadUtil.loadImage(view.getHostActivity(), response.getData().getLogo(),
                                    view.getTitleLogoImage());
                        }
                    }
                }, logError);
    }

    public void loadExtras() {
        service().getTodayFloatAd(params("today/float_ad"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseTodayHeader>() {
                    @Override
                    public void call(ResponseTodayHeader response) {
                        // The float view is hidden both for a non-zero status and for missing
                        // data, so an earlier ad disappears.
                        boolean hasAd = response.getStatus() == 0 && response.getData() != null;
                        view.getDragFloatView().setVisibility(hasAd ? View.VISIBLE : View.GONE);
                        if (hasAd) {
                            PicLoadUtil.loadImage(view.getHostActivity(), response.getData().getPic(),
                                    view.getFloatIndexAdImage());
                        }
                    }
                }, logError);
    }

    public void loadDeployGrid() {
        // Lists the page names from the last successful category load, or nothing before one.
        view.getDeployGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                android.R.layout.simple_list_item_1, pageNames));
    }

    public void toSearch() {
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), SearchActivity.class));
    }

    /**
     * Reloads the header and the float ad.
     */
    public void refreshContent() {
        loadHeader();
        loadExtras();
    }
}
