/*
 * Drives the personal page. On load it shows the size of the app's cache directory and the
 * installed version name, then asks the server for the latest version without prompting. User
 * actions clear the cache, share a text through a chooser, check for updates with prompts, or open
 * a web page chosen by a type code. A version answer updates the view's remind and notification
 * texts on every successful load. A dialog offering the download link appears only when an
 * explicit check finds a newer version. Server calls are signed with ParamSigner and answered on
 * the main thread.
 */
package com.brivevo.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.brivevo.shoppingguide.api.ApiClient;
import com.brivevo.shoppingguide.api.ParamSigner;
import com.brivevo.shoppingguide.model.response.ResponseVersion;
import com.brivevo.shoppingguide.presenter.fpresenter.contract.PersonalPresenterContract;
import com.brivevo.shoppingguide.ui.fragment.view.PersonalView;
import com.brivevo.shoppingguide.ui.widget.dialog.CustomDialog;
import com.dataoke.shoppingguide.app795555.R;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonalPresenter implements PersonalPresenterContract {
    private static final String BASE_URL = "http://mapi.shop.example/";
    /**
     * Indexed by type code minus 20005: 20005 footprint, 20006 suggestion, 20007 service, 20008
     * about.
     */
    private static final String[] PERSONAL_PAGES = {"footprint", "suggestion", "service", "about"};
    /**
     * Indexed by type code minus 30001, so 30003 opens logistics.
     */
    private static final String[] TRADE_PAGES = {"cart", "orders", "logistics", "after_sale"};
    private final PersonalView view;

    public PersonalPresenter(PersonalView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        showCacheSize();
        view.getTvPersonalVersionName().setText(versionName());
        requestVersion(false);
    }

    @Override
    public void clearCache() {
        // Deletes everything inside the cache directory but keeps the directory itself, then
        // measures again so the label shows what remains.
        clear(view.getHostActivity().getCacheDir());
        showCacheSize();
    }

    @Override
    public void share() {
        Activity activity = view.getHostActivity();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.personal_share_text));
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.personal_share)));
    }

    @Override
    public void checkUpdate() {
        requestVersion(true);
    }

    @Override
    public void openPersonalPage(int type) {
        openPage(PERSONAL_PAGES, type - 20005);
    }

    @Override
    public void openTradePage(int type) {
        openPage(TRADE_PAGES, type - 30001);
    }

    private void openPage(String[] pages, int index) {
        // A code outside the table gives an out-of-range index and opens nothing; 20004, for
        // example, gives -1.
        if (index >= 0 && index < pages.length) {
            open(ApiClient.baseUrl(BASE_URL) + "page/" + pages[index]);
        }
    }

    private void open(String url) {
        view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * ask is false for the silent load and true for the user's check. Only when it is true does a
     * failure or an up-to-date result show a toast, and a newer version show a dialog.
     */
    private void requestVersion(final boolean ask) {
        final Activity activity = view.getHostActivity();
        final Action1<Throwable> onError = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (ask) {
                    Toast.makeText(activity, R.string.error_reminder, Toast.LENGTH_SHORT).show();
                }
            }
        };
        Map<String, Object> versionMap = new HashMap<>();
        versionMap.put("r", ParamSigner.encode("app/version"));
        ApiClient.getService(BASE_URL)
                .getLatestVersion(ParamSigner.sign(versionMap, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseVersion>() {
                    @Override
                    public void call(ResponseVersion response) {
                        final ResponseVersion.Version latest = response.getData();
                        // A non-zero status or missing data goes through the same error action, so
                        // it toasts only on an explicit check; that action never reads the null
                        // throwable.
                        if (response.getStatus() != 0 || latest == null) {
                            onError.call(null);
                            return;
                        }
                        // The remind and notification views are updated on both the silent and the
                        // asked path.
                        boolean newer = isNewer(latest.getName(), versionName());
                        int visibility = newer ? View.VISIBLE : View.GONE;
                        view.getTvPersonalVersionNameRemind().setVisibility(visibility);
                        view.getTvPersonalVersionNameNotification().setText(
                                activity.getString(R.string.personal_version_notification, latest.getName()));
                        view.getTvPersonalVersionNameNotification().setVisibility(visibility);
                        if (ask && newer) {
                            new CustomDialog.Builder(activity)
                                    .setMessage(activity.getString(R.string.personal_update_found, latest.getName()))
                                    .setPositiveButton(activity.getString(R.string.personal_update_now),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    open(latest.getUrl());
                                                }
                                            })
                                    .setNegativeButton(activity.getString(R.string.personal_update_later), null)
                                    .create().show();
                        } else if (ask) {
                            Toast.makeText(activity, R.string.personal_up_to_date, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, onError);
    }

    private String versionName() {
        Activity activity = view.getHostActivity();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name compares as version 0 in isNewer.
            return "";
        }
    }

    /** Whether the latest version is above the current one, comparing the dotted parts as numbers. */
    private static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        // Walks to the length of the longer name, and a missing part counts as 0. So 2.0 against 2
        // is equal and gives false, while 1.10 against 1.9 stops at 10 > 9 and gives true.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = part(a, i);
            long y = part(b, i);
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static long part(String[] parts, int i) {
        // Non-digits are stripped, so 3-beta reads as 3, and a part with no digits reads as 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private void showCacheSize() {
        double size = size(view.getHostActivity().getCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB: 1536 bytes gives 1.5KB,
        // and 5,000,000 bytes gives 4.8MB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot whatever the device locale.
        view.getTvPersonalCacheSize().setText(String.format(Locale.US, "%.1f%s", size, units[unit]));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a path that is not a listable directory, so such a path is
        // counted by its own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void clear(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because delete removes a directory only when it is
                // empty.
                clear(child);
                child.delete();
            }
        }
    }
}
