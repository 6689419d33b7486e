/*
 * Drives the update dialog under Robolectric against an SdkServer that is started once for the
 * class. One test lets MainActivity's start-up offer a newer version. The others pass an SDKUpdate
 * parsed from JSON straight to SDKUpdateHelper.downLoad and take the newest dialog. Clicks on the
 * dialog start a download, and its progress and end text are read back from the dialog's views.
 * The install Intent is read from the shadow activity. A separate test calls DownloadManager with
 * its own DownLoadObserver to check the order of progress, completion and error callbacks.
 */
package com.galnolix.plugin.core.download;

import static com.mivanix.demo.MainActivityTest.exitOf;
import static com.mivanix.demo.MainActivityTest.waitFor;
import static com.mivanix.demo.PayTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.galnolix.plugin.R;
import com.galnolix.plugin.core.data.SDKUpdate;
import com.google.gson.Gson;
import com.mivanix.demo.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Calls007;
import stubs.server.SdkServer;

/** The update: appInit offers a newer game, the dialog downloads it from the server and installs it. */
@RunWith(RobolectricTestRunner.class)
public class SDKUpdateDialogTest {

    /**
     * Each download URL is built from SdkServer.baseUrl(), so the server must be running before
     * any test runs.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        SdkServer.start();
    }

    /**
     * Grants phone-state and storage permissions before a plain Activity is built, so code that
     * checks them finds them granted.
     */
    private static Activity allowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Parses an offer for version 126 with the given file_url and returns the newest dialog
     * Robolectric has seen. An empty url gives the invalid-link case.
     */
    private static Dialog offer(Activity a, String url) {
        SDKUpdateHelper.downLoad(a, new Gson().fromJson("{\"sdk_version\":126,\"remark\":\"r\",\"file_url\":\"" + url + "\"}", SDKUpdate.class));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateDownloadsTheServedFileAndInstallsIt() throws Exception {
        // A static field that is set to 126 here and reset to 0 in finally, so the value does not
        // carry over into other tests.
        Calls007.gameVersion = 126;
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The dialog comes up after the activity's start-up work, so the test polls until it
            // is showing rather than reading it at once.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            update.findViewById(R.id.sdk007_btn_update_ok).performClick();
            // The click hides the button row at once, before any data has arrived.
            assertEquals(View.GONE, update.findViewById(R.id.sdk007_ll_update_btn).getVisibility());
            // The install activity starts only after the download ends, so once it appears the
            // progress and status text are final.
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals("100%", text(update, R.id.sdk007_tv_update_progress));
            assertEquals("下载成功", text(update, R.id.iy_tv_re_download));
            Intent install = shadowOf(a).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file name joins two numbers with an underscore: 12893 and the offered 126 give
            // 12893_126.apk, served through the sdk007_download path.
            assertEquals("content://com.sunyou.demo.jyFileProvider/sdk007_download/12893_126.apk", install.getDataString());
            // The server's file is 256 KiB long. The full length on external storage shows the
            // whole body was written.
            assertEquals(256 * 1024, new File(Environment.getExternalStorageDirectory(), "12893_126.apk").length());
        } finally {
            Calls007.gameVersion = 0;
        }
    }

    @Test
    public void progressRisesToHundredBeforeTheEndAndAFailureEndsInError() throws Exception {
        // The ?v=127 query only changes the URL. Directory and file name are set before download
        // is called.
        DownloadTask task = new DownloadTask(SdkServer.baseUrl() + "app/game.apk?v=127");
        task.setDirectory(new File(Environment.getExternalStorageDirectory(), "dl").getPath());
        task.setFilename("g.apk");
        List<Object> seen = new ArrayList<>();
        // Each callback adds a different type: onNext adds an Integer progress, onError adds the
        // string "error" and onComplete adds the file length as a Long. The element types
        // therefore show which callback ran.
        DownLoadObserver observer = new DownLoadObserver() {
            @Override
            public void onNext(DownloadTask t) {
                seen.add(t.getProgress());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                seen.add("error");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                seen.add(new File(task.getDirectory(), task.getFilename()).length());
            }
        };
        DownloadManager.getInstance().download(task, observer);
        // The Long from onComplete comes last, so waiting for it as the final element means every
        // progress value has arrived.
        waitFor(() -> !seen.isEmpty() && seen.get(seen.size() - 1) instanceof Long);
        assertTrue(seen.size() > 2);
        // The loop stops before the last element, the Long, so only Integer progress values are
        // compared. Each must be strictly larger than the one before.
        for (int i = 1; i < seen.size() - 1; i++) {
            assertTrue((Integer) seen.get(i) > (Integer) seen.get(i - 1));
        }
        // The entry just before the Long must be 100. For example, 12, 47, 100, 262144 passes and
        // 12, 47, 99, 262144 fails.
        assertEquals(100, seen.get(seen.size() - 2));
        assertEquals(256L * 1024, seen.get(seen.size() - 1));

        // The same observer is reused, so the list is cleared. A path the server does not serve
        // must then give onError alone: no progress and no completion, which is exactly one entry.
        seen.clear();
        DownloadManager.getInstance().download(new DownloadTask(SdkServer.baseUrl() + "app/none.apk"), observer);
        waitFor(() -> seen.contains("error"));
        assertEquals(1, seen.size());
    }

    @Test
    public void emptyUrlToastsAndAFailedDownloadOffersTheButtonsAgain() throws Exception {
        Activity a = allowed();
        // With an empty file_url the click only toasts the invalid-link text and keeps the buttons
        // visible.
        Dialog empty = offer(a, "");
        empty.findViewById(R.id.sdk007_btn_update_ok).performClick();
        assertEquals("下载链接失效", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.sdk007_ll_update_btn).getVisibility());
        empty.dismiss();

        // A download that fails puts the retry text on the status view and shows the buttons
        // again. No install activity is started.
        Dialog failing = offer(a, SdkServer.baseUrl() + "app/none.apk");
        failing.findViewById(R.id.sdk007_btn_update_ok).performClick();
        waitFor(() -> text(failing, R.id.iy_tv_re_download).equals("下载失败，点击重试"));
        assertEquals(View.VISIBLE, failing.findViewById(R.id.sdk007_ll_update_btn).getVisibility());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void cancelEndsTheApp() {
        Activity a = allowed();
        Dialog update = offer(a, "");
        // exitOf runs the click and returns a description of the exit it caused. The cancel button
        // must exit with status 0 and finish the activity.
        assertEquals("the app should end", "exit 0", exitOf(() -> update.findViewById(R.id.sdk007_btn_update_cancel).performClick()));
        assertTrue(a.isFinishing());
    }
}
