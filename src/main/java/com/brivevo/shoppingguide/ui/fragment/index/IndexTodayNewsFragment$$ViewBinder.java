/*
 * Generated ButterKnife binder for IndexTodayNewsFragment. bind looks up each view named by the
 * fragment's @Bind fields in the given source, requires it to exist, casts it to the field's
 * declared type and stores it. unbind sets the same fields back to null. The fragment calls
 * ButterKnife.bind(this, view) in onCreateView and ButterKnife.unbind(this) in onDestroyView, so
 * these fields hold views only between those two calls.
 */
package com.brivevo.shoppingguide.ui.fragment.index;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app795555.R;

/**
 * The type bound on T and the shared package let the binder assign the fragment's package-private
 * fields directly.
 */
public class IndexTodayNewsFragment$$ViewBinder<T extends IndexTodayNewsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The field name is the description used in the exception when the id is missing or the
        // view has another type, so a layout lacking one of these ids fails at bind time rather
        // than on first use.
        target.imageTitleTodayLogo = finder.castView(finder.findRequiredView(source, R.id.image_title_today_logo, "field 'imageTitleTodayLogo'"), R.id.image_title_today_logo, "field 'imageTitleTodayLogo'");
        // This field is bound to linear_title_search_rec, the same id the fragment's onClick
        // switch handles for search.
        target.linearTitleTodayRec = finder.castView(finder.findRequiredView(source, R.id.linear_title_search_rec, "field 'linearTitleTodayRec'"), R.id.linear_title_search_rec, "field 'linearTitleTodayRec'");
        target.linearIndexTitleLogo = finder.castView(finder.findRequiredView(source, R.id.linear_index_title_logo, "field 'linearIndexTitleLogo'"), R.id.linear_index_title_logo, "field 'linearIndexTitleLogo'");
        target.tvTitleTodayHotSearchDesc = finder.castView(finder.findRequiredView(source, R.id.tv_title_today_hot_search_desc, "field 'tvTitleTodayHotSearchDesc'"), R.id.tv_title_today_hot_search_desc, "field 'tvTitleTodayHotSearchDesc'");
        target.linearTodayDeploy = finder.castView(finder.findRequiredView(source, R.id.linear_today_deploy, "field 'linearTodayDeploy'"), R.id.linear_today_deploy, "field 'linearTodayDeploy'");
        target.linearTab = finder.castView(finder.findRequiredView(source, R.id.linear_tab, "field 'linearTab'"), R.id.linear_tab, "field 'linearTab'");
        target.tab = finder.castView(finder.findRequiredView(source, R.id.tab, "field 'tab'"), R.id.tab, "field 'tab'");
        target.imageErrorReminder = finder.castView(finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
        target.tvErrorReminder = finder.castView(finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
        target.btnErrorReload = finder.castView(finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
        target.linearErrorReload = finder.castView(finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
        target.imageFloatIndexAd = finder.castView(finder.findRequiredView(source, R.id.image_float_index_ad, "field 'imageFloatIndexAd'"), R.id.image_float_index_ad, "field 'imageFloatIndexAd'");
        target.dragFloatViewIndexAd = finder.castView(finder.findRequiredView(source, R.id.drag_float_view_index_ad, "field 'dragFloatViewIndexAd'"), R.id.drag_float_view_index_ad, "field 'dragFloatViewIndexAd'");
        // No castView is needed here because the field is declared as a plain View.
        target.viewCutLineIndicator = finder.findRequiredView(source, R.id.view_cut_line_indicator, "field 'viewCutLineIndicator'");
        target.web_wg_index_effects = finder.castView(finder.findRequiredView(source, R.id.web_wg_index_effects, "field 'web_wg_index_effects'"), R.id.web_wg_index_effects, "field 'web_wg_index_effects'");
        target.relative_web_effects_bac = finder.castView(finder.findRequiredView(source, R.id.relative_web_effects_bac, "field 'relative_web_effects_bac'"), R.id.relative_web_effects_bac, "field 'relative_web_effects_bac'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the sixteen fields bind set. Views the fragment finds itself in findViews
        // are cleared by the fragment, not here.
        target.imageTitleTodayLogo = null;
        target.linearTitleTodayRec = null;
        target.linearIndexTitleLogo = null;
        target.tvTitleTodayHotSearchDesc = null;
        target.linearTodayDeploy = null;
        target.linearTab = null;
        target.tab = null;
        target.imageErrorReminder = null;
        target.tvErrorReminder = null;
        target.btnErrorReload = null;
        target.linearErrorReload = null;
        target.imageFloatIndexAd = null;
        target.dragFloatViewIndexAd = null;
        target.viewCutLineIndicator = null;
        target.web_wg_index_effects = null;
        target.relative_web_effects_bac = null;
    }
}
