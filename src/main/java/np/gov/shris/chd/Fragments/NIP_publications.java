/*
 * Shows a fixed list of immunization publications and, when one is tapped, gets its PDF onto the
 * device and opens it in an external viewer. onCreateView fills the list from generateData,
 * registers the download-complete receiver and sets the click listener, and onDestroyView
 * unregisters that receiver. A tap on an item with a file asks for storage permission and runs
 * DownLoadOperation, whose background step calls downloadFile. downloadFile returns either a
 * status code (no network, or file already on disk), which onPostExecute handles, or a
 * DownloadManager id whose completion reaches onComplete, which posts a notification and opens the
 * finished file. The filename field carries the tapped name from the click listener to
 * onPostExecute.
 */
package np.gov.shris.chd.Fragments;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.util.ArrayList;

import np.gov.shris.chd.Activities.NoticeDetails;
import np.gov.shris.chd.Adapters.NIPPublicationAdapter;
import np.gov.shris.chd.Helpers.AppConstants;
import np.gov.shris.chd.Models.NoticeItem;
import np.gov.shris.chd.R;

/**
 * Fragment holding the publication list; each new view from onCreateView rebuilds both the list
 * view reference and the item list.
 */
public class NIP_publications extends Fragment {
    /**
     * Set in onCreateView and null until the first view is created.
     */
    ListView listView;
    /**
     * Replaced by a new list on each generateData call; the click listener reads it by row
     * position, so its order must match the adapter's rows.
     */
    ArrayList<NoticeItem> noticeItems;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View rootview = inflater.inflate(R.layout.fragment_nip_publications, container, false);
        listView = (ListView) rootview.findViewById(R.id.publicationsListView);
        // Must run before the adapter is built, since the adapter is constructed with noticeItems
        // and the list has to exist by then.
        generateData();

        // The adapter is handed the same list object the click listener indexes into, so rows and
        // taps refer to the same items.
        NIPPublicationAdapter nipPublicationAdapter = new NIPPublicationAdapter(getContext(), 0, noticeItems);
        listView.setAdapter(nipPublicationAdapter);
        nipPublicationAdapter.notifyDataSetChanged();

        // Registered once per view creation and paired with the unregister in onDestroyView; while
        // the view exists, each completion broadcast this context receives reaches onComplete,
        // including downloads queued by earlier taps.
        getContext().registerReceiver(onComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // Each tap takes the item at the tapped row; both branches ask for read and write storage
        // permission first and act only inside onGranted.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // final so the anonymous permission handlers below can capture the item.
                final NoticeItem noticeItem = noticeItems.get(position);
                // filename always holds the most recently tapped item's file, and onPostExecute
                // reads it. The completion receiver takes the name from the finished download's
                // title instead, so overlapping downloads each open their own file.
                filename = noticeItem.file;
                // A null or empty file name sends the tap to the details screen; any other name
                // goes to the download path.
                if (filename != null && !filename.isEmpty()) {
                    // items with a file are downloaded and opened as pdf
                    Permissions.check(getContext()/*context*/, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}/*permissions*/, getContext().getString(R.string.storage_permission_necessary)/*rationale*/, new Permissions.Options()
                            .setRationaleDialogTitle("Info")
                            , new PermissionHandler() {
                        @Override
                        public void onGranted() {
                            // Runs downloadFile off the main thread; its result comes back to
                            // onPostExecute on the main thread.
                            new DownLoadOperation().execute(noticeItem);
                        }

                        @Override
                        public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                            // Refused this time: only a toast is shown and nothing is downloaded;
                            // the next tap calls Permissions.check again.
                            Toast.makeText(context, getString(R.string.storage_permission_denied), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public boolean onBlocked(Context context, ArrayList<String> blockedList) {
                            // Permanently refused: a toast is shown, false is returned to the
                            // permissions library, and nothing is downloaded.
                            Toast.makeText(context, getString(R.string.storage_permisson_onblocked), Toast.LENGTH_LONG).show();
                            return false;
                        }

                        // Left empty, so nothing extra is shown when a permission becomes blocked
                        // during this request.
                        @Override
                        public void onJustBlocked(Context context, ArrayList<String> justBlockedList, ArrayList<String> deniedPermissions) {
                        }
                    });
                } else {
                    // items without a file open the details screen
                    Permissions.check(getContext()/*context*/, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}/*permissions*/, getContext().getString(R.string.storage_permission_necessary)/*rationale*/, new Permissions.Options()
                                    .setRationaleDialogTitle("Info")
                            , new PermissionHandler() {
                        @Override
                        public void onGranted() {
                            // Opens NoticeDetails with the item's text under the keys title,
                            // details and filename; the filename extra here is always null or
                            // empty, since this branch runs only for such items.
                            Intent intent = new Intent(getContext(), NoticeDetails.class);
                            intent.putExtra("title", noticeItem.notice);
                            intent.putExtra("details", noticeItem.description);
                            intent.putExtra("filename", noticeItem.file);
                            startActivity(intent);
                        }

                        @Override
                        public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                            // Same handling as the download branch: a toast, and the details
                            // screen is not opened.
                            Toast.makeText(context, getString(R.string.storage_permission_denied), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public boolean onBlocked(Context context, ArrayList<String> blockedList) {
                            // A toast, false back to the permissions library, and no details
                            // screen.
                            Toast.makeText(context, getString(R.string.storage_permisson_onblocked), Toast.LENGTH_LONG).show();
                            return false;
                        }

                        @Override
                        public void onJustBlocked(Context context, ArrayList<String> justBlockedList, ArrayList<String> deniedPermissions) {
                        }
                    });
                }
            }
        });
        // The root view returned here is the one passed to the container; the receiver stays
        // registered until onDestroyView.
        return rootview;
    }

    /**
     * Handles DownloadManager completion broadcasts on the main thread; this is where a newly
     * downloaded file gets opened, while files already on disk are opened by onPostExecute
     * instead.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            String action = intent.getAction();
            // Only the completion action is acted on, matching the filter registered in
            // onCreateView.
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                DownloadManager.Query query = new DownloadManager.Query();
                // Filtering by the broadcast's download id means the cursor holds at most the row
                // of the download that just finished.
                query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
                DownloadManager manager = (DownloadManager) ctxt.getSystemService(Context.DOWNLOAD_SERVICE);
                // The cursor is closed at the end whatever happens inside, including when it has
                // no rows.
                Cursor c = manager.query(query);
                // moveToFirst is false when DownloadManager has no row for that id; then nothing
                // is shown and the cursor is just closed.
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (c.getCount() > 0) {
                        int status = c.getInt(columnIndex);

// status of the finished download
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {

                            // downloadFile titles each request with its file name.
                            String filename = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));

                            // The text is the download title plus a fixed suffix, e.g. a finished
                            // Immunization_Atlas.pdf gives "Immunization_Atlas.pdf \t Download
                            // completed"; the fixed notification id below makes each completion
                            // replace the previous notification rather than add a new one.
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(ctxt)
                                            .setSmallIcon(R.mipmap.ic_launcher)
                                            .setContentTitle(getString(R.string.app_name))
                                            .setContentText(filename + " \t Download completed");
// Sets an ID for the notification
                            int mNotificationId = 455;
// Gets an instance of the NotificationManager service
                            NotificationManager mNotifyMgr =
                                    (NotificationManager) ctxt.getSystemService(Context.NOTIFICATION_SERVICE);
// Builds the notification and issues it.
                            mNotifyMgr.notify(mNotificationId, mBuilder.build());

                            // ACTION_VIEW with the application/pdf type lets the system choose an
                            // installed viewer for the file.
                            Intent myIntent = new Intent(Intent.ACTION_VIEW);
                            // This path must point at the same place DownloadManager wrote to,
                            // which is the CHD/ folder of the public Downloads directory. If
                            // AppConstants.path and that folder ever differ, the viewer gets a
                            // file that does not exist.
                            myIntent.setDataAndType(Uri.fromFile(new File(AppConstants.path + filename)), "application/pdf");
                            // FLAG_ACTIVITY_NO_HISTORY keeps the viewer off the back stack, so
                            // leaving it returns to the app.
                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                            // With no app able to view PDFs, startActivity throws
                            // ActivityNotFoundException and the user gets a toast asking for a PDF
                            // reader instead.
                            try {
                                startActivity(myIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(ctxt, getString(R.string.pdf_reader_required), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Any status other than success, such as a failed download, shows the
                            // generic error toast and opens nothing.
                            Toast.makeText(ctxt, getString(R.string.error_msg), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                c.close();
            }
        }
    };
    /**
     * Written by the click listener and read by onPostExecute, both on the main thread; it names
     * the file to open when downloadFile reports the file already exists, and a later tap
     * overwrites it.
     */
    private String filename;

    /**
     * Moves downloadFile off the main thread and turns its result into UI: a dialog, an opened
     * PDF, or nothing when a download was queued.
     */
    private class DownLoadOperation extends AsyncTask<NoticeItem, Void, Long> {
        @Override
        protected Long doInBackground(NoticeItem... params) {
            // Only the first argument is used; the one call to execute passes exactly one
            // NoticeItem.
            return downloadFile(params[0].fileUrl, params[0].file);
        }

        @Override
        protected void onPostExecute(Long aLong) {
            // Runs on the main thread and uses getContext and getString, so the fragment must
            // still be attached; any value other than the two codes is a download id, handled
            // later by onComplete.
            if (aLong == AppConstants.NO_INTERNET_CONNECTION) {
                // A simple dialog whose only OK button just dismisses it; nothing is retried.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.network_error));
                builder.setMessage(getString(R.string.no_internet_connection));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else if (aLong == AppConstants.PDF_REQUIRED) {
                // PDF_REQUIRED means the file was already on disk, so it is opened at once with no
                // download and no notification, using the name the tap stored in filename.
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setDataAndType(Uri.fromFile(new File(AppConstants.path + filename)), "application/pdf");
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // Same fallback as onComplete: a toast when no installed app can open PDFs.
                try {
                    startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), getString(R.string.pdf_reader_required), Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Empty hooks: nothing is prepared beforehand and no progress is published or shown.
         */
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }

    /**
     * Replaces noticeItems with a new hard-coded list in display order; each entry passes a file
     * name, a descriptive text written as plain English or as Unicode escapes, null, and a
     * relative downloads/ path.
     */
    void generateData() {
        noticeItems = new ArrayList<>();
        noticeItems.add(new NoticeItem("Polio_Endgame_Strategy_Nepal_11_Jan_2014.pdf",
                "Achieving Polio Eradication in Nepal, Polio Endgame Strategic Plan, 2014 \u2013 18, 2014",
                null,
                "downloads/Polio_Endgame_Strategy_Nepal_11_Jan_2014.pdf"));
        noticeItems.add(new NoticeItem("Control_of_JE_in_Nepal_2013.pdf",
                "Control of Japanese Encephalitis in Nepal, 1978 \u2013 2012, 2013",
                null,
                "downloads/Control_of_JE_in_Nepal_2013.pdf"));
        noticeItems.add(new NoticeItem("Tetanus_LQA_for_MNT_Validation_Guide_WHO_VAB_02_05.pdf",
                "Protocol for assessing neonatal tetanus mortality in the community using a combination of cluster and lot quality assurance sampling, 2002",
                null,
                "downloads/Tetanus_LQA_for_MNT_Validation_Guide_WHO_VAB_02_05.pdf"));
        noticeItems.add(new NoticeItem("Field_Manual_for_Tetanus_Elimination.pdf",
                "Field manual for neonatal tetanus elimination, 1999",
                null,
                "downloads/Field_Manual_for_Tetanus_Elimination.pdf"));
        noticeItems.add(new NoticeItem("NIP_cMYP_2012_2016_May_2011.pdf",
                "National Immunization Program, Reaching Every Child, Comprehensive Multi-year Plan 2068 \u2013 2072 (2011 \u2013 2016), 2011",
                null,
                "downloads/NIP_cMYP_2012_2016_May_2011.pdf"));
        noticeItems.add(new NoticeItem("Immunization_Atlas.pdf",
                "Immunization Atlas of Nepal",
                null,
                "downloads/Immunization_Atlas.pdf"));
        noticeItems.add(new NoticeItem("Immunization_in_Practice_Module_EN.pdf",
                "Immunization in Practice Module",
                null,
                "downloads/Immunization_in_Practice_Module_EN.pdf"));
        noticeItems.add(new NoticeItem("Multi_Dose_Vial_Policy_EN_2003.pdf",
                "National Immunization Programme, The use of opened multi-doze vials of vaccine in subsequent immunization sessions, 2003",
                null,
                "downloads/Multi_Dose_Vial_Policy_EN_2003.pdf"));
        noticeItems.add(new NoticeItem("Cold_Chain_Maintenance_Manual_2009.pdf",
                "\u0915\u094b\u0932\u094d\u0921\u091a\u0947\u0928 \u0909\u092a\u0915\u0930\u0923\u0915\u094b \u092e\u0930\u094d\u092e\u0924-\u0938\u092e\u094d\u092d\u093e\u0930 \u0938\u0939\u092f\u094b\u0917\u0940 \u092a\u0941\u0938\u094d\u0924\u093f\u0915\u093e, \u0968\u0966\u0966\u096f",
                null,
                "downloads/Cold_Chain_Maintenance_Manual_2009.pdf"));
        noticeItems.add(new NoticeItem("NIP_Training_DQSA_Guidline_NE_2068.pdf",
                "\u0928\u093f\u092f\u092e\u093f\u0924 \u0916\u094b\u092a \u0938\u0947\u0935\u093e \u0938\u0941\u0926\u0943\u0922\u0940\u0915\u0930\u0923\u0915\u093e \u0932\u093e\u0917\u093f \u0924\u0925\u094d\u092f\u093e\u0902\u0915\u0915\u094b \u0917\u0941\u0923\u0938\u094d\u0924\u0930 \u0932\u0947\u0916\u093e\u091c\u094b\u0916\u093e \u0917\u0930\u094d\u0928\u0947 \u0924\u093e\u0932\u093f\u092e \u0938\u0902\u091a\u093e\u0932\u0928 \u0928\u093f\u0930\u094d\u0926\u0947\u0936\u093f\u0915\u093e, \u0968\u0966\u096c\u096e",
                null,
                "downloads/NIP_Training_DQSA_Guidline_NE_2068.pdf"));
        noticeItems.add(new NoticeItem("Full_Immunization_Guideline_2069.pdf",
                "\u0930\u093e\u0937\u094d\u091f\u094d\u0930\u093f\u092f \u0916\u094b\u092a \u0915\u093e\u0930\u094d\u092f\u0915\u094d\u0930\u092e, \u092a\u0942\u0930\u094d\u0923 \u0916\u094b\u092a \u0917\u093e\u0935\u093f\u0938 \u0938\u0941\u0928\u093f\u0936\u094d\u091a\u093f\u0924\u0924\u093e \u0915\u093e\u0930\u094d\u092f\u0935\u093f\u0927\u093f \u0928\u093f\u0930\u094d\u0926\u0947\u0936\u093f\u0915\u093e \u2013 \u0968\u0966\u096c\u096f",
                null,
                "downloads/Full_Immunization_Guideline_2069.pdf"));
        noticeItems.add(new NoticeItem("Hib_Guidline_01_Feb_2009.pdf",
                "\u0928\u093f\u092f\u092e\u093f\u0924 \u0916\u094b\u092a \u0915\u093e\u0930\u094d\u092f\u0915\u094d\u0930\u092e\u092e\u093e \u0921\u093f.\u092a\u093f.\u091f\u093f.-\u0939\u0947\u092a \u092c\u0940-\u0939\u093f\u092c \u0916\u094b\u092a\u0915\u094b \u092a\u0930\u093f\u091a\u092f \u2013 \u0968\u0966\u096c\u096b",
                null,
                "downloads/Hib_Guidline_01_Feb_2009.pdf"));
        // This entry's names contain a space; downloadFile replaces spaces with %20 in the URL
        // before parsing it.
        noticeItems.add(new NoticeItem("Immunization_in_Practice_Flip Chart_NE.pdf",
                "\u0930\u093e\u0937\u094d\u091f\u094d\u0930\u093f\u092f \u0916\u094b\u092a \u0915\u093e\u0930\u094d\u092f\u0915\u094d\u0930\u092e \u0968\u0966\u096c\u096d \u0932\u094d\u092b\u093f\u092a \u091a\u093e\u0930\u094d\u091f",
                null,
                "downloads/Immunization_in_Practice_Flip Chart_NE.pdf"));
        noticeItems.add(new NoticeItem("Immunization_in_Practice_Module_NE.pdf",
                "\u0930\u093e\u0937\u094d\u091f\u094d\u0930\u093f\u092f \u0916\u094b\u092a \u0915\u093e\u0930\u094d\u092f\u0915\u094d\u0930\u092e \u0935\u094d\u092f\u0935\u0939\u093e\u0930\u093f\u0915 \u091c\u094d\u091e\u093e\u0928 \u2013 \u0968\u0966\u096d\u0966",
                null,
                "downloads/Immunization_in_Practice_Module_NE.pdf"));
        noticeItems.add(new NoticeItem("JE_Campaign_Guideline_Dec_2010.pdf",
                "\u0930\u093e\u0937\u094d\u091f\u094d\u0930\u093f\u092f \u0916\u094b\u092a \u0915\u093e\u0930\u094d\u092f\u0915\u094d\u0930\u092e, \u091c\u093e\u092a\u093e\u0928\u093f\u091c \u0907\u0928\u094d\u0938\u0947\u092b\u0932\u093e\u0930\u094d\u0907\u091f\u093f\u0938\u094d \u0905\u092d\u093f\u092f\u093e\u0928, \u0915\u093e\u0930\u094d\u092f\u0915\u094d\u0930\u092e \u0928\u093f\u0930\u094d\u0926\u0947\u0936\u093f\u0915\u093e \u2013 \u0938\u0928\u094d \u0968\u0966\u0967\u0966",
                null,
                "downloads/JE_Campaign_Guideline_Dec_2010.pdf"));
        noticeItems.add(new NoticeItem("JE_Routine_Immunization_Guideline.pdf",
                "\u0930\u093e\u0937\u094d\u091f\u094d\u0930\u093f\u092f \u0916\u094b\u092a \u0915\u093e\u0930\u094d\u092f\u0915\u094d\u0930\u092e, \u091c\u093e\u092a\u093e\u0928\u093f\u091c \u0907\u0928\u094d\u0938\u0947\u092b\u0932\u093e\u0930\u094d\u0907\u091f\u093f\u0938\u094d \u0928\u093f\u092f\u092e\u093f\u0924 \u0916\u094b\u092a \u0928\u093f\u0930\u094d\u0926\u0947\u0936\u093f\u0915\u093e",
                null,
                "downloads/JE_Routine_Immunization_Guideline.pdf"));
        noticeItems.add(new NoticeItem("LQAS_Guideline_2070.pdf",
                "\u0932\u091f \u0915\u094d\u0935\u093e\u0932\u093f\u091f\u0940 \u090f\u0938\u0941\u0930\u0947\u0928\u094d\u0938 \u0938\u094d\u092f\u093e\u092e\u094d\u092a\u0932\u093f\u0919 \u0938\u0930\u094d\u092d\u0947\u0915\u094d\u0937\u0923 (\u090f\u0932.\u0915\u094d\u092f\u0942.\u090f.\u090f\u0938.) \u0938\u0939\u092d\u093e\u0917\u0940 \u0938\u0939\u092f\u094b\u0917\u0940 \u092a\u0941\u0938\u094d\u0924\u093f\u0915\u093e \u2013 \u0968\u0966\u096d\u0966",
                null,
                "downloads/LQAS_Guideline_2070.pdf"));
        noticeItems.add(new NoticeItem("MR_Campaign_Guideline_Final_2012.pdf",
                "\u0930\u093e\u0937\u094d\u091f\u094d\u0930\u093f\u092f \u0916\u094b\u092a \u0915\u093e\u0930\u094d\u092f\u0915\u094d\u0930\u092e, \u0926\u093e\u0926\u0941\u0930\u093e-\u0930\u0942\u0935\u0947\u0932\u093e \u0916\u094b\u092a \u0905\u092d\u093f\u092f\u093e\u0928 \u0968\u0966\u096c\u096e\u2013\u0966\u096c\u096f \u0915\u093e\u0930\u094d\u092f\u0915\u094d\u0930\u092e \u0928\u093f\u0930\u094d\u0926\u0947\u0936\u093f\u0915\u093e",
                null,
                "downloads/MR_Campaign_Guideline_Final_2012.pdf"));
        noticeItems.add(new NoticeItem("MR_Training_Manual_Final_2012.pdf",
                "\u0930\u093e\u0937\u094d\u091f\u094d\u0930\u093f\u092f \u0916\u094b\u092a \u0915\u093e\u0930\u094d\u092f\u0915\u094d\u0930\u092e, \u0926\u093e\u0926\u0941\u0930\u093e-\u0930\u0942\u0935\u0947\u0932\u093e \u0916\u094b\u092a \u0905\u092d\u093f\u092f\u093e\u0928 \u0968\u0966\u096c\u096e\u2013\u0966\u096c\u096f \u0924\u093e\u0932\u093f\u092e \u092a\u0941\u0938\u094d\u0924\u093f\u0915\u093e",
                null,
                "downloads/MR_Training_Manual_Final_2012.pdf"));
        noticeItems.add(new NoticeItem("Multi_Dose_Vial_Policy_NE_2003.pdf",
                "\u0930\u093e\u0937\u094d\u091f\u094d\u0930\u093f\u092f \u0916\u094b\u092a\u0915\u094b \u092c\u0939\u0941\u092e\u093e\u0924\u094d\u0930\u093e \u092d\u094d\u092f\u093e\u0915\u094d\u0938\u093f\u0928 \u092d\u093e\u090f\u0932 \u0928\u0940\u0924\u093f \u2013 \u0968\u0966\u096c\u0966",
                null,
                "downloads/Multi_Dose_Vial_Policy_NE_2003.pdf"));
        noticeItems.add(new NoticeItem("RED_Micro_Planning_Guideline_2011.pdf",
                "\u0916\u094b\u092a \u0938\u0947\u0935\u093e \u092a\u094d\u0930\u0926\u093e\u0928 \u0917\u0930\u094d\u0928\u0915\u093e \u0928\u093f\u092e\u094d\u0924\u093f RED \u0930\u0923\u0928\u0940\u0924\u093f \u0905\u0928\u0941\u0938\u093e\u0930 Reach Every Child (REC) \u0915\u094b \u091c\u093f\u0932\u094d\u0932\u093e\u0938\u094d\u0924\u0930\u0940\u092f \u0938\u0941\u0915\u094d\u0937\u094d\u092e\u092f\u094b\u091c\u0928\u093e \u2013 \u0968\u0966\u096c\u096e",
                null,
                "downloads/RED_Micro_Planning_Guideline_2011.pdf"));
        noticeItems.add(new NoticeItem("After_Effects_Revised_AEFI_Manual_NE_Nov_2009.pdf",
                "\u0930\u093e\u0937\u094d\u091f\u094d\u0930\u093f\u092f \u0916\u094b\u092a \u0915\u093e\u0930\u094d\u092f\u0915\u094d\u0930\u092e, \u0916\u094b\u092a \u092a\u0936\u094d\u091a\u093e\u0924 \u0939\u0941\u0928\u0938\u0915\u094d\u0928\u0947 \u0905\u0935\u093e\u091e\u094d\u091b\u093f\u0924 \u0918\u091f\u0928\u093e\u0939\u0930\u0942, \u0915\u093e\u0930\u094d\u092f\u0915\u094d\u0930\u092e \u0928\u093f\u0930\u094d\u0926\u0947\u0936\u093f\u0915\u093e",
                null,
                "downloads/After_Effects_Revised_AEFI_Manual_NE_Nov_2009.pdf"));
        noticeItems.add(new NoticeItem("Vaccinator_Manual_NE_2013.pdf",
                "\u0916\u094b\u092a \u0938\u0947\u0935\u093e \u092a\u094d\u0930\u0926\u093e\u0928 \u0917\u0930\u094d\u0928\u0947 \u0938\u094d\u0935\u093e\u0938\u094d\u0925\u094d\u092f\u0915\u0930\u094d\u092e\u0940\u0939\u0930\u0942\u0915\u094b \u0932\u093e\u0917\u093f \u0924\u093e\u0932\u093f\u092e \u0924\u0925\u093e \u0915\u093e\u0930\u094d\u092f \u0938\u091e\u094d\u091a\u093e\u0932\u0928 \u092a\u0941\u0938\u094d\u0924\u093f\u0915\u093e, \u0968\u0966\u096c\u096f",
                null,
                "downloads/Vaccinator_Manual_NE_2013.pdf"));
        noticeItems.add(new NoticeItem("Revised_Training_Manual_for_Vaccinators_23_May_2013.pdf",
                "\u0916\u094b\u092a \u0938\u0947\u0935\u093e \u092a\u094d\u0930\u0926\u093e\u0928 \u0917\u0930\u094d\u0928\u0947 \u0938\u094d\u0935\u093e\u0938\u094d\u0925\u094d\u092f\u0915\u0930\u094d\u092e\u0940\u0939\u0930\u0942\u0915\u094b \u0932\u093e\u0917\u093f \u0924\u093e\u0932\u093f\u092e \u0924\u0925\u093e \u0915\u093e\u0930\u094d\u092f \u0938\u091e\u094d\u091a\u093e\u0932\u0928 \u092a\u0941\u0938\u094d\u0924\u093f\u0915\u093e, \u0968\u0966\u096d\u0966",
                null,
                "downloads/Revised_Training_Manual_for_Vaccinators_23_May_2013.pdf"));
        noticeItems.add(new NoticeItem("Strategic_Guideline_Cold_Chain_and_Vaccine_Mgmt_July_2013.pdf",
                "\u0915\u094b\u0932\u094d\u0921 \u091a\u0947\u0928 \u0924\u0925\u093e \u092d\u094d\u092f\u093e\u0915\u094d\u0938\u093f\u0928 \u0935\u094d\u092f\u0935\u0938\u094d\u0925\u093e\u092a\u0928 \u0915\u093e\u0930\u094d\u092f\u0928\u0940\u0924\u093f, \u0968\u0966\u096d\u0966",
                null,
                "downloads/Strategic_Guideline_Cold_Chain_and_Vaccine_Mgmt_July_2013.pdf"));
        noticeItems.add(new NoticeItem("Multi_Dose_Vial_Policy_NE_2003.pdf",
                "\u092d\u094d\u092f\u093e\u0915\u094d\u0938\u093f\u0928 \u0935\u094d\u092f\u0935\u0938\u094d\u0925\u093e\u092a\u0928 \u0924\u0925\u093e \u0915\u094b\u0932\u094d\u0921 \u091a\u0947\u0928 \u0909\u092a\u0915\u0930\u0923\u0915\u094b \u092e\u0930\u094d\u092e\u0924-\u0938\u092e\u094d\u092d\u093e\u0930 (\u0924\u093e\u0932\u093f\u092e \u0924\u0925\u093e \u0915\u093e\u0930\u094d\u092f \u0938\u091e\u094d\u091a\u093e\u0932\u0928 \u092a\u0941\u0938\u094d\u0924\u093f\u0915\u093e), \u0968\u0966\u096d\u0966",
                null,
                "downloads/Multi_Dose_Vial_Policy_NE_2003.pdf"));
        noticeItems.add(new NoticeItem("Vaccine_Mgmt_Guidline_2065BS.pdf",
                "\u0916\u094b\u092a \u0935\u094d\u092f\u0935\u0938\u094d\u0925\u093e\u092a\u0928 \u0924\u093e\u0932\u093f\u092e \u0938\u091e\u094d\u091a\u093e\u0932\u0928 \u0928\u093f\u0930\u094d\u0926\u0947\u0936\u093f\u0915\u093e, \u0968\u0966\u096c\u096b",
                null,
                "downloads/Vaccine_Mgmt_Guidline_2065BS.pdf"));
    }

    /**
     * Returns one of three kinds of long: AppConstants.PDF_REQUIRED when the file already exists
     * under AppConstants.path, AppConstants.NO_INTERNET_CONNECTION when there is no connected
     * active network, otherwise the id DownloadManager gives the queued request. It is called from
     * doInBackground, so it runs off the main thread and needs the fragment attached for
     * getContext.
     */
    public long downloadFile(String url, String asFileName) {
        File folder = new File(AppConstants.path);

        // mkdir creates only the final directory of AppConstants.path, so its parent directory
        // must already exist.
        if (!folder.exists()) {
            folder.mkdir();//If there is no folder it will be created.
        }
        // Whether this file exists is the only thing that decides between opening it right away
        // and starting a download.
        File file = new File(AppConstants.path + asFileName);
        Log.e("file", "downloadFile: " + asFileName + " : " + (file.exists() ? "exists" : "does not exist"));
        if (!file.exists()) {
            ConnectivityManager cm =
                    (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, so the null
            // check must come before isConnected.
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();

            if (isConnected) {
                DownloadManager mgr =
                        (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);

                // Only spaces are encoded; e.g. a url ending "Immunization_in_Practice_Flip
                // Chart_NE.pdf" becomes one ending "Immunization_in_Practice_Flip%20Chart_NE.pdf"
                // before Uri.parse.
                Uri Download_Uri = Uri.parse(url.replace(" ", "%20"));
                Log.e("NEWS", Download_Uri.toString());
                // The request title set below is the bare file name, which onComplete reads back
                // for both the notification text and the path it opens; with roaming disallowed,
                // DownloadManager holds the download while the device is roaming.
                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

//Restrict the types of networks over which this download may proceed.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
//Set whether this download may proceed over a roaming connection.
                request.setAllowedOverRoaming(false);
//Set the title of this download, to be displayed in notifications (if enabled).
                request.setTitle(asFileName);
//Make this download visible in the system downloads UI.
                request.setVisibleInDownloadsUi(true);
//Set the local destination for the downloaded file in the CHD folder of the public Downloads directory
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, AppConstants.downloadPath + asFileName);
//Enqueue a new download and return its reference id

                return mgr.enqueue(request);
            } else {
                // Returned in place of a download id; onPostExecute shows the network error dialog
                // for it.
                return AppConstants.NO_INTERNET_CONNECTION;
            }
        } else {
            //file already exists, the caller opens it
            return AppConstants.PDF_REQUIRED;
        }
    }

    @Override
    public void onDestroyView() {
        // super runs first, then the receiver is unregistered; each registration in onCreateView
        // needs exactly this one unregister, since unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        super.onDestroyView();
        //stop listening for completed downloads
        getContext().unregisterReceiver(onComplete);
    }
}
