/*
 * Shows the personal tab, a list of rows whose taps are forwarded to a PersonalPresenterContract.
 * The presenter receives the fragment as its PersonalView and reaches the cache-size, version and
 * logo views through the getters here. initViews ends in loadData, which dereferences presenter,
 * so initPresenter must have run by then. ButterKnife binds the views in onCreateView after super
 * returns and releases them in onDestroyView. loadData forwards to the presenter only once the
 * fragment is both visible and prepared, and onClick maps each row's id to a presenter call with a
 * numeric page code.
 */
package com.brivevo.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app795555.R;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.PersonalPresenterContract;
import com.brivevo.shoppingguide.presenter.fpresenter.PersonalPresenter;
import com.brivevo.shoppingguide.ui.fragment.view.PersonalView;
import com.brivevo.shoppingguide.ui.fragment.base.BaseFragment;

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, PersonalView {

    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyorder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update)
    LinearLayout linearPersonalUpdate;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.tv_personal_version_name_remind)
    TextView tvPersonalVersionNameRemind;
    @Bind(R.id.tv_personal_version_name)
    TextView tvPersonalVersionName;
    @Bind(R.id.tv_personal_version_name_notification)
    TextView tvPersonalVersionNameNotification;
    @Bind(R.id.linear_version_name)
    LinearLayout linearVersionName;
    /**
     * Assigned only in initPresenter and null before that.
     */
    private PersonalPresenterContract presenter;

    // Lets every key through except the back key
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        // Static, and ignores event; for example KEYCODE_MENU gives true and KEYCODE_BACK gives
        // false.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static IndexPersonalFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        // The tag is stored in the arguments under the key "tag"; nothing in this class reads it
        // back.
        bundle.putString("tag", tag);
        IndexPersonalFragment tabFragment = new IndexPersonalFragment();
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    protected void loadData() {
        // Both flags are inherited; isPrepared becomes true only at the end of initViews, so calls
        // made before the views are wired do nothing.
        if (isVisibleToUser && isPrepared) {
            presenter.loadData();
        }
    }

    @Override
    protected void initViews() {
        linearToMyorder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdate.setOnClickListener(this);
        // Set before the call below so the guard can pass if the fragment is already visible.
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        // Passing this gives the presenter access to the views through the PersonalView getters
        // and to the activity through getHostActivity.
        presenter = new PersonalPresenter(this);
    }

    @Override
    public Activity getHostActivity() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which supplies the inflated view that the
        // annotated fields are found in.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public TextView getTvPersonalCacheSize() {
        return tvPersonalCacheSize;
    }

    @Override
    public TextView getTvPersonalVersionNameRemind() {
        return tvPersonalVersionNameRemind;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; the fields are bound afterwards in onCreateView.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public TextView getTvPersonalVersionName() {
        return tvPersonalVersionName;
    }

    @Override
    public TextView getTvPersonalVersionNameNotification() {
        return tvPersonalVersionNameNotification;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, so the getters return null after the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getLinearVersionName() {
        return linearVersionName;
    }

    @Override
    public ImageView getImagePersonalTopLogo() {
        return imagePersonalTopLogo;
    }

    @Override
    public void onClick(View view) {
        // Each of the eleven rows registered in initViews has a case. Personal-page rows pass
        // 20005 to 20008 and trade rows pass 30001 to 30004; for example, tapping linear_to_mycar
        // calls openTradePage(30001).
        switch (view.getId()) {
            case R.id.linear_personal_foot:
                presenter.openPersonalPage(20005);
                break;
            case R.id.linear_personal_suggestion:
                presenter.openPersonalPage(20006);
                break;
            case R.id.linear_personal_service:
                presenter.openPersonalPage(20007);
                break;
            case R.id.linear_personal_clear_cache:
                presenter.clearCache();
                break;
            case R.id.linear_personal_share:
                presenter.share();
                break;
            case R.id.linear_personal_update:
                presenter.checkUpdate();
                break;
            case R.id.linear_personal_about_us:
                presenter.openPersonalPage(20008);
                break;
            case R.id.linear_to_myorder:
                presenter.openTradePage(30002);
                break;
            case R.id.linear_to_mycar:
                presenter.openTradePage(30001);
                break;
            case R.id.linear_to_logistics:
                presenter.openTradePage(30003);
                break;
            case R.id.linear_to_after_sale:
                presenter.openTradePage(30004);
                break;

            // Reached only by views with other ids, which this fragment never registers.
            default:
                break;
        }
    }
}
