/*
 * Drives the publications tab, index 1, of three programmes through Robolectric shadows. Storage
 * permissions, connectivity, DownloadManager, notifications and toasts are all set or read on
 * shadows rather than real services. A row tap can lead to one of several outcomes: a PDF viewer
 * for a file already saved, a network-error dialog, a queued download whose completion broadcast
 * either opens the file or shows an error, a notice screen for a row without a file, or the
 * permission flow. The fields screen and activity hold the last screen that publications() opened,
 * and every tap and started-activity check refers to that screen.
 */
package np.gov.shris.chd.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.appcompat.R.id;
import android.widget.ListView;
import android.widget.TextView;

import com.nabinbhandari.android.permissions.PermissionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import np.gov.shris.chd.Activities.NoticeDetails;
import np.gov.shris.chd.Activities.ProgrammeActivity;
import np.gov.shris.chd.Helpers.AppConstants;
import np.gov.shris.chd.Models.NoticeItem;
import np.gov.shris.chd.R;
import np.gov.shris.chd.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The publication lists of NIP, CB-IMCI and Nutrition, from a tap on a row. */
@RunWith(RobolectricTestRunner.class)
public class PublicationsTest {
    /**
     * Tab 1 of Planning and Monitoring is not one of these lists, so it is left out here.
     */
    private static final String[] PROGRAMMES = {"NIP", "CB-IMCI", "Nutrition"};
    /**
     * The two storage permissions are always granted or refused together.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ProgrammeActivity> screen;
    private ProgrammeActivity activity;

    @Before
    public void runTasksInline() {
        // AsyncTasks then run on the calling thread, so any work they do has finished by the time
        // a tap returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Each call opens a new screen and replaces screen and activity, so later checks on started
     * activities look at this screen only.
     */
    private Fragment publications(String programme) {
        screen = Screens.open(programme);
        activity = screen.get();
        return Screens.tab(activity, 1);
    }

    /**
     * This reaches each fragment's noticeItems directly. Any other fragment type falls through to
     * the last cast and throws ClassCastException.
     */
    private static ArrayList<NoticeItem> items(Fragment list) {
        return list instanceof NIP_publications ? ((NIP_publications) list).noticeItems
                : list instanceof CBIMCI_publications ? ((CBIMCI_publications) list).noticeItems
                : ((Nutrition_publications) list).noticeItems;
    }

    private static void tap(Fragment list, int position) {
        ListView listView = list.getView().findViewById(R.id.publicationsListView);
        shadowOf(listView).performItemClick(position);
        // Idling runs posted work, such as dialogs and toasts, before the caller asserts.
        Screens.idle();
    }

    @Test
    public void eachListShowsOneRowPerPublicationWithItsTitle() {
        for (String programme : PROGRAMMES) {
            Fragment list = publications(programme);
            ListView listView = list.getView().findViewById(R.id.publicationsListView);
            ArrayList<NoticeItem> items = items(list);
            // More than 20 items shows the list was filled. Checking both the first and the last
            // row shows the adapter covers the whole list, not just its start.
            assertTrue(items.size() > 20);
            assertEquals(items.size(), listView.getAdapter().getCount());
            for (int row : new int[]{0, items.size() - 1}) {
                TextView text = listView.getAdapter().getView(row, null, listView).findViewById(R.id.noticeItem);
                assertEquals(items.get(row).notice, text.getText().toString());
            }
        }
    }

    @Test
    public void savedFileOpensInPdfViewerOrAsksForOne() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Fragment list = publications("NIP");
        // A file placed at AppConstants.path plus the item's file name counts as already
        // downloaded, so the tap should open it rather than fetch it.
        File saved = new File(AppConstants.path + items(list).get(0).file);
        // mkdirs returns false when the folder already exists, hence the isDirectory check first.
        assertTrue(saved.getParentFile().isDirectory() || saved.getParentFile().mkdirs());
        assertTrue(saved.createNewFile());
        try {
            tap(list, 0);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.fromFile(saved), view.getData());
            // The local file is opened by its file URI with the PDF MIME type, not by its download
            // URL.
            assertEquals("application/pdf", view.getType());

            // With checkActivities(true), Robolectric throws when no activity resolves the Intent.
            // The second tap therefore takes the path with no PDF viewer and must show the
            // reader-required toast.
            shadowOf(app).checkActivities(true);
            tap(list, 0);
            assertEquals(app.getString(R.string.pdf_reader_required), ShadowToast.getTextOfLatestToast());
        } finally {
            // Deleting in finally means a failed assertion leaves no file behind to change how
            // other tests' taps behave.
            saved.delete();
        }
    }

    @Test
    public void offlineTapShowsNetworkErrorThatOkCloses() {
        shadowOf(app).grantPermissions(STORAGE);
        // A null active network makes the device read as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(publications("NIP"), 0);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title view id comes from appcompat's R because the dialog is the support
        // AlertDialog.
        assertEquals(app.getString(R.string.network_error), ((TextView) dialog.findViewById(id.alertTitle)).getText().toString());
        assertEquals(app.getString(R.string.no_internet_connection), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadIsQueuedThenItsCompletionNotifiesAndOpensOrFails() {
        shadowOf(app).grantPermissions(STORAGE);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow numbers downloads from 0, which the lists read as "no network".
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/first")));
        // Each programme has its own row, matched by index to the URL expected below.
        int[] rows = {12, 0, 1};
        String[] urls = {"http://health-division.example/downloads/Immunization_in_Practice_Flip%20Chart_NE.pdf",
                "http://health-division.example/downloads/CBIMCI_Annual_Report_2004.pdf",
                "http://health-division.example/downloads/Maternal_Nutrition_Review_Report_23_March_2012.pdf"};
        // Robolectric gives each test its own storage, while AppConstants.path stays as first resolved.
        String folder = "/" + Environment.DIRECTORY_DOWNLOADS + "/" + AppConstants.downloadPath;
        // Only the suffix is compared, and the destination check below uses this same suffix
        // followed by the file name.
        assertTrue(AppConstants.path.endsWith(folder));
        for (int p = 0; p < PROGRAMMES.length; p++) {
            Fragment list = publications(PROGRAMMES[p]);
            NoticeItem item = items(list).get(rows[p]);
            tap(list, rows[p]);
            // The newest request id is the count minus 1. This holds because the shadow numbers
            // requests from 0 in enqueue order.
            long id = shadowOf(downloads).getRequestCount() - 1;
            DownloadManager.Request request = shadowOf(downloads).getRequest(id);
            // The URL is compared in its encoded form, so a space in a file name must appear as
            // %20.
            assertEquals(urls[p], shadowOf(request).getUri().toString());
            assertEquals(item.file, shadowOf(request).getTitle().toString());
            // The download is saved under the same folder and file name that the opening step
            // later reads.
            assertTrue(shadowOf(request).getDestination().getPath().endsWith(folder + item.file));
            // Another row is tapped before the first download completes.
            tap(list, rows[p] + 1);
            // Two requests since id show the second tap queued its own download while the first
            // was still pending.
            assertEquals(id + 2, shadowOf(downloads).getRequestCount());

            // The status is set before the broadcast naming id, so by then the shadow reports that
            // download as successful.
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            Screens.idle();
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification 455 must carry the file name, then a space, a tab and a space, then
            // "Download completed".
            assertEquals(item.file + " \t Download completed",
                    shadowOf(notifications).getNotification(455).extras.getCharSequence("android.text").toString());
            // On success the saved file is opened at once, by the same file URI as a file already
            // saved.
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.fromFile(new File(AppConstants.path + item.file)), view.getData());

            // The same id reported again as failed must produce the error toast and start no
            // viewer.
            shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            Screens.idle();
            assertEquals(app.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
            // The screen is torn down before the next programme is opened, so only one list screen
            // is alive when the next broadcasts are sent.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void rowWithoutFileShowsItsNoticeDetails() {
        shadowOf(app).grantPermissions(STORAGE);
        for (String programme : PROGRAMMES) {
            Fragment list = publications(programme);
            // Row 0 is replaced in place with a notice whose file is null and whose path is empty,
            // turning it into a row without a file.
            items(list).set(0, new NoticeItem(null, "Clinic days", "Every Sunday.", ""));
            tap(list, 0);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(NoticeDetails.class.getName(), opened.getComponent().getClassName());
            // NoticeDetails is built from the recorded Intent, so its title and details come from
            // that Intent's extras.
            NoticeDetails details = Robolectric.buildActivity(NoticeDetails.class, opened).setup().get();
            assertEquals("Clinic days", ((TextView) details.findViewById(R.id.notice_title)).getText().toString());
            assertEquals("Every Sunday.", ((TextView) details.findViewById(R.id.notice_details)).getText().toString());
            shadowOf(details).clickMenuItem(android.R.id.home);
            assertTrue(details.isFinishing());
        }
    }

    /** Taps row 0 of the NIP list without the permissions and answers Android's request with a refusal. */
    private PermissionsActivity refuseStorage(boolean androidWouldAskAgain) {
        // True makes the permissions library show its rationale dialog before asking again, and
        // false skips the dialog, as after a refusal for good.
        for (String permission : STORAGE) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, androidWouldAskAgain);
        }
        tap(publications("NIP"), 0);
        // The library asks through its own PermissionsActivity, which is built here from the
        // Intent it recorded.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, asked).setup().get();
        if (androidWouldAskAgain) {
            AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Info", shadowOf(rationale).getTitle().toString());
            assertEquals(app.getString(R.string.storage_permission_necessary), shadowOf(rationale).getMessage().toString());
            // Pressing OK on the rationale moves on to the system permission request.
            rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle();
        }
        ShadowActivity.PermissionsRequest request = shadowOf((Activity) permissions).getLastRequestedPermission();
        // Both storage permissions are requested in one call.
        assertEquals(2, request.requestedPermissions.length);
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Screens.idle();
        return permissions;
    }

    @Test
    public void refusedStorageIsToldAsDenied() {
        // When Android would ask again, a refusal finishes the permission screen and shows the
        // denied toast, never the blocked one.
        assertTrue(refuseStorage(true).isFinishing());
        assertEquals(app.getString(R.string.storage_permission_denied), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast(app.getString(R.string.storage_permisson_onblocked)));
    }

    @Test
    public void storageRefusedForGoodIsToldAsBlocked() {
        // When Android would not ask again, the refusal counts as permanent. The blocked toast
        // appears, and the tapped row queues no download.
        refuseStorage(false);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.storage_permisson_onblocked)));
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
