/*
 * Drives the personal tab of IndexActivity under Robolectric against the stub API. The tests cover
 * the cache size and version shown, clearing the cache folder, the update check with its toast or
 * CustomDialog, and the rows that open pages or the share chooser. Cache files are written before
 * open, so they already exist when the tab opens.
 */
package com.brivevo.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.brivevo.shoppingguide.ui.activity.IndexActivity;
import com.brivevo.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.dataoke.shoppingguide.app795555.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest extends ServerTestBase {
    private IndexActivity activity;
    private View root;

    private void open() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.showTab(5);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexPersonalFragment) {
                root = fragment.getView();
            }
        }
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Writes size zero bytes to a path under the app's cache directory, creating any missing
     * folders first.
     */
    private File cacheFile(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void showsCacheSizeVersionAndNewerVersionRemind() throws Exception {
        // 3 × 1024 × 1024 bytes show as 3.0MB, so MB counts 1024 × 1024 bytes here.
        cacheFile("a/data", 3 * 1024 * 1024);
        open();
        assertEquals("3.0MB", text(R.id.tv_personal_cache_size));
        assertEquals("1.0.0", text(R.id.tv_personal_version_name));
        // The stub's version, 1.1.0, is newer than the app's 1.0.0, so the remind mark shows and
        // the notification text names 1.1.0.
        waitFor(() -> root.findViewById(R.id.tv_personal_version_name_remind).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.personal_version_notification, "1.1.0"),
                text(R.id.tv_personal_version_name_notification));
    }

    @Test
    public void clearCacheEmptiesCacheFolder() throws Exception {
        File file = cacheFile("b/c/data", 2048);
        open();
        root.findViewById(R.id.linear_personal_clear_cache).performClick();
        assertFalse(file.exists());
        // An emptied cache, including its nested folders, shows as 0.0B.
        assertEquals("0.0B", text(R.id.tv_personal_cache_size));
    }

    @Test
    public void updateCheckSaysUpToDateOrOffersNewerVersion() throws Exception {
        // With the stub's version name equal to the app's 1.0.0, the check must show only the
        // up-to-date toast, with no dialog and no remind mark.
        server.data.getAsJsonObject("version").addProperty("name", "1.0.0");
        open();
        root.findViewById(R.id.linear_personal_update).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.personal_up_to_date), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, root.findViewById(R.id.tv_personal_version_name_remind).getVisibility());

        // 1.0.10 must count as newer than 1.0.0 and bring up the dialog.
        server.data.getAsJsonObject("version").addProperty("name", "1.0.10");
        root.findViewById(R.id.linear_personal_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be closed after the positive click. CustomDialog only closes on its own
        // when a button has no listener.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.baseUrl() + "page/download", intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachRowOpensItsOwnPageAndShareOpensChooser() throws Exception {
        open();
        // rows and pages pair by index: row i must open the base URL followed by page/ and
        // pages[i].
        int[] rows = {R.id.linear_personal_foot, R.id.linear_personal_suggestion, R.id.linear_personal_service,
                R.id.linear_personal_about_us, R.id.linear_to_mycar, R.id.linear_to_myorder,
                R.id.linear_to_logistics, R.id.linear_to_after_sale};
        String[] pages = {"footprint", "suggestion", "service", "about", "cart", "orders", "logistics", "after_sale"};
        for (int i = 0; i < rows.length; i++) {
            root.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass of the loop sees
            // the intent its own click started.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(server.baseUrl() + "page/" + pages[i], intent.getDataString());
            // Each page URL must also answer 200 from the stub server.
            assertEquals(200, ((HttpURLConnection) new URL(intent.getDataString()).openConnection()).getResponseCode());
        }

        root.findViewById(R.id.linear_personal_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.personal_share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
