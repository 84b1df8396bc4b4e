/*
 * Shows a fixed list of nutrition publications; tapping one either opens a detail screen or
 * fetches its PDF through the system DownloadManager and opens it in a PDF viewer. onCreateView
 * fills the list from generateData, registers the onComplete receiver and installs a click handler
 * that first asks for storage permissions. For items with a file, DownLoadOperation runs
 * downloadFile off the main thread: a file already present is opened at once, no network shows a
 * dialog, and otherwise the download is queued and onComplete later notifies and opens it. The
 * receiver stays registered from onCreateView until onDestroyView.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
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

public class Nutrition_publications extends Fragment {
    ListView listView;
    /**
     * Built by generateData and shared by the adapter and the click handler, which both index it
     * by list position.
     */
    ArrayList<NoticeItem> noticeItems;
    /**
     * Shared state: the click handler stores the tapped item's file name here, and
     * DownLoadOperation.onPostExecute reads it back when opening a file that is already on disk.
     */
    private String filename;

    /**
     * Order matters here: generateData must run before the adapter is built, because the adapter
     * and the click handler both take the list from noticeItems.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_nip_publications, container, false);
        listView = (ListView) rootview.findViewById(R.id.publicationsListView);
        generateData();
        NIPPublicationAdapter nipPublicationAdapter = new NIPPublicationAdapter(getContext(), 0, noticeItems);

        listView.setAdapter(nipPublicationAdapter);
        nipPublicationAdapter.notifyDataSetChanged();
            // Registered once per created view and removed in onDestroyView. Without it, a queued
            // download would finish with no notification and no viewer opened.
            getContext().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is the row index in noticeItems, so the order of the adds in
                // generateData is the order the rows are matched on tap.
                final NoticeItem noticeItem = noticeItems.get(position);
                filename = noticeItem.file;

                // Two paths: an item with no file name goes to the NoticeDetails screen, and one
                // with a name goes to the download or open flow. Both first ask for read and write
                // external storage permission under a rationale dialog titled "Info".
                if (filename == null || filename.isEmpty()) {
                    Permissions.check(getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            getContext().getString(R.string.storage_permission_necessary),
                            new Permissions.Options().setRationaleDialogTitle("Info"), new PermissionHandler() {
                                @Override
                                public void onGranted() {
                                    // Reached only after both storage permissions are granted;
                                    // passes the item's notice, description and file to
                                    // NoticeDetails as extras.
                                    Intent intent = new Intent(getContext(), NoticeDetails.class);
                                    intent.putExtra("title", noticeItem.notice);
                                    intent.putExtra("details", noticeItem.description);
                                    intent.putExtra("filename", noticeItem.file);
                                    startActivity(intent);
                                }

                                @Override
                                public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                                    // A plain denial only shows a toast, so nothing opens and the
                                    // user can tap the row again to be asked once more.
                                    Toast.makeText(context, getString(R.string.storage_permission_denied), Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public boolean onBlocked(Context context, ArrayList<String> blockedList) {
                                    // Blocked permissions show a different message from a plain
                                    // denial, so the user can tell that asking again from the list
                                    // will not help.
                                    Toast.makeText(context, getString(R.string.storage_permisson_onblocked), Toast.LENGTH_LONG).show();


                                    return false;
                                }

                                @Override
                                public void onJustBlocked(Context context, ArrayList<String> justBlockedList, ArrayList<String> deniedPermissions) {

                                }
                            });

                } else {
                    // Same permission request as the other branch, because downloadFile writes
                    // into public external storage.
                    Permissions.check(getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            getContext().getString(R.string.storage_permission_necessary),
                            new Permissions.Options().setRationaleDialogTitle("Info"), new PermissionHandler() {
                                @Override
                                public void onGranted() {
                                    // The tapped item is the task's only parameter. downloadFile
                                    // checks the disk, checks the network and enqueues, and the
                                    // task keeps that work off the main thread.
                                    new Nutrition_publications.DownLoadOperation().execute(noticeItem);
                                }

                                @Override
                                public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                                    Toast.makeText(context, getString(R.string.storage_permission_denied), Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public boolean onBlocked(Context context, ArrayList<String> blockedList) {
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
        return rootview;
    }

    /**
     * Replaces noticeItems with a new list on every call, so each created view gets its rows in
     * the order of these adds. Every entry passes null as its third constructor argument.
     */
    void generateData() {
        noticeItems = new ArrayList<>();


        // Each entry is built from four string arguments; the filled-in strings name a PDF.
        noticeItems.add(new NoticeItem("Accelerating_Progress_in_Reducing_Maternal_and_Child_Undernutrition_in_Nepal_2012.pdf",
                "Accelerating Progress in Reducing Maternal and Child Undernutrition in Nepal, 2012",
                null,"Accelerating_Progress_in_Reducing_Maternal_and_Child_Undernutrition_in_Nepal_2012.pdf"));
        noticeItems.add(new NoticeItem("Maternal_Nutrition_Review_Report_23_March_2012.pdf",
                "Identification of Gaps and Priority Interventions for Maternal Nutrition in Nepal: A Review, 2012",
        null,"downloads/Maternal_Nutrition_Review_Report_23_March_2012.pdf"));
        noticeItems.add(new NoticeItem("Multi_Sector_Nutrition_Plan_MSNP.pdf",
                "Multi-sector Nutrition Plan 2013 – 2017, 2012",
                null,"downloads/Multi_Sector_Nutrition_Plan_MSNP.pdf"));
        noticeItems.add(new NoticeItem("NAGA_Nov_2009.pdf",
                "Nepal Nutrition Assessment and Gap Analysis, 2009",
                null,"downloads/NAGA_Nov_2009.pdf"));
        noticeItems.add(new NoticeItem("National Nutrition Policy and Strategy 2008_EN.pdf",
                "National Nutrition Policy and Strategy, 2008",
                null,"downloads/National Nutrition Policy and Strategy 2008_EN.pdf"));
        noticeItems.add(new NoticeItem("National_Strategy_Maternal_Undernutrition.pdf",
                "Health Sector Strategy for Addressing Maternal Undernutrition (2013-17), 2013",
                null,"downloads/National_Strategy_Maternal_Undernutrition.pdf"));
        noticeItems.add(new NoticeItem("National_Plan_of_Action_Iodine_Nutrition_12_Oct_2012.pdf",
                "Five Year National Plan of Action to Achieve Optimal Iodine Nutrition in Nepal 2013- 2017, 2012",
                null,"downloads/National_Plan_of_Action_Iodine_Nutrition_12_Oct_2012.pdf"));
        noticeItems.add(new NoticeItem("National_Strategy_for_Anemia_Control_EN_13_June_2002.pdf",
                "National Strategy For the Control of Anemia among Women and Children in Nepal, 2002",
                null,"downloads/National_Strategy_for_Anemia_Control_EN_13_June_2002.pdf"));
        noticeItems.add(new NoticeItem("NUTEC_ToR_2011.pdf",
                "Nutrition Technical Committee, Terms of Reference, 2011",
                null,"downloads/NUTEC_ToR_2011.pdf"));
        noticeItems.add(new NoticeItem("Nutrition_Policy_and_Strategy_2004.pdf",
                "National Nutrition Policy and Strategy, 2004",
                null,"downloads/Nutrition_Policy_and_Strategy_2004.pdf"));
        noticeItems.add(new NoticeItem("Reducing_Anemia_Nepal_2011.pdf",
                "Success in Delivering Interventions to Reduce Maternal Anemia in Nepal: A Case Study of the Intensification of Maternal and Neonatal Micronutrient Program, 2011",
                null,"downloads/Reducing_Anemia_Nepal_2011.pdf"));
        noticeItems.add(new NoticeItem("School_Health_and_Nutrition_Strategy_2006_EN.pdf",
                "National School Health and Nutrition Strategy, Nepal, 2006",
                null,"downloads/School_Health_and_Nutrition_Strategy_2006_EN.pdf"));
        noticeItems.add(new NoticeItem("FINAL_WIFA_GUIDELINE.pdf",
                "Adolescent Girls IFA Supplementation Implementation Guidelines",
                null,"downloads/FINAL_WIFA_GUIDELINE.pdf"));
        noticeItems.add(new NoticeItem("NUTEC_ToR_2011.pdf",
                "Nutrition Technical Committee, Terms of Reference, 2011",
                null,"downloads/NUTEC_ToR_2011.pdf"));
        noticeItems.add(new NoticeItem("3 MCHN Guideline 2071.pdf",
                "MCHN Guideline 2071",
                null,"downloads/3 MCHN Guideline 2071.pdf"));

        noticeItems.add(new NoticeItem("4 SHNP Implementation Guideline 2071.pdf",
                "SHNP Implementation Guideline 2071",
                null,"downloads/4 SHNP Implementation Guideline 2071.pdf"));

        noticeItems.add(new NoticeItem("5 SHNP_Joint Action Plan_2071-72 to 076-77_English.pdf",
                "SHNP_Joint Action Plan_2071-72 to 076-77_English",
                null,"downloads/5 SHNP_Joint Action Plan_2071-72 to 076-77_English.pdf"));

        noticeItems.add(new NoticeItem("5 SHNP_Joint Action Plan_2071-72 to 076-77_Nepali.pdf",
                "SHNP_Joint Action Plan_2071-72 to 076-77_Nepali",
                null,"downloads/5 SHNP_Joint Action Plan_2071-72 to 076-77_Nepali.pdf"));

        noticeItems.add(new NoticeItem("Anemia Control leaflet.pdf",
                "Anemia Control leaflet",
                null,"downloads/Anemia Control leaflet.pdf"));


        noticeItems.add(new NoticeItem("Child Nutrition Week Guideline_Earthquake-Final-Nepali.pdf",
                "Child Nutrition Week Guideline_Earthquake-Final-Nepali",
                null,"downloads/Child Nutrition Week Guideline_Earthquake-Final-Nepali.pdf"));

        noticeItems.add(new NoticeItem("Deworming &amp; SHN Program.pdf",
                "Deworming &amp; SHN Program",
                null,"downloads/Deworming &amp; SHN Program.pdf"));


        noticeItems.add(new NoticeItem("Deworming booklet.pdf",
                "Deworming booklet",
                null,"downloads/Deworming booklet.pdf"));


        noticeItems.add(new NoticeItem("Deworming Control leaflet.pdf",
                "Deworming Control leaflet",
                null,"downloads/Deworming Control leaflet.pdf"));

        noticeItems.add(new NoticeItem("IDD_Control_Student.pdf",
                "IDD_Control_Student",
                null,"downloads/IDD_Control_Student.pdf"));


        noticeItems.add(new NoticeItem("Iodine Defficiency Disorder_Control Leaflet.pdf",
                "Iodine Defficiency Disorder_Control Leaflet",
                null,"downloads/Iodine Defficiency Disorder_Control Leaflet.pdf"));


        noticeItems.add(new NoticeItem("Joint Statement on BMS_Earthquake 2072_English.pdf",
                "Joint Statement on BMS_Earthquake 2072_English",
                null,"downloads/Joint Statement on BMS_Earthquake 2072_English.pdf"));


        noticeItems.add(new NoticeItem("Joint Statement on BMS_Earthquake 2072_EnglishNepali.pdf",
                "Joint Statement on BMS_Earthquake 2072_EnglishNepali",
                null,"downloads/Joint Statement on BMS_Earthquake 2072_EnglishNepali.pdf"));


        noticeItems.add(new NoticeItem("Joint statement_IYCF in Emergencies_Koshi Flood_2065.pdf",
                "Joint statement_IYCF in Emergencies_Koshi Flood_2065",
                null,"downloads/Joint statement_IYCF in Emergencies_Koshi Flood_2065.pdf"));


        noticeItems.add(new NoticeItem("Vit A Program Leaflet.pdf",
                "Vit A Program Leaflet",
                null,"downloads/Vit A Program Leaflet.pdf"));



        noticeItems.add(new NoticeItem("1 National IYCF Strategy_2073.pdf",
                "National IYCF Strategy_2073",
                null,"downloads/1 National IYCF Strategy_2073.pdf"));


        noticeItems.add(new NoticeItem("1 Nepal IMAM Guideline.pdf",
                "Nepal IMAM Guideline",
                null,"downloads/1 Nepal IMAM Guideline.pdf"));



        noticeItems.add(new NoticeItem("2 Nepal IMAM Guideline Annexes.pdf",
                "Nepal IMAM Guideline Annexes",
                null,"downloads/2 Nepal IMAM Guideline Annexes.pdf"));

        noticeItems.add(new NoticeItem("3 NRH Operational Guideline-Final 2070.pdf",
                "NRH Operational Guideline-Final 2070",
                null,"downloads/3 NRH Operational Guideline-Final 2070.pdf"));

        noticeItems.add(new NoticeItem("1 MIYCN_Manual_HWs.pdf",
                "MIYCN_Manual_HWs",
                null,"downloads/1 MIYCN_Manual_HWs.pdf"));

        noticeItems.add(new NoticeItem("2 MIYCN_Manual_Community.pdf",
                "MIYCN_Manual_Community",
                null,"downloads/2 MIYCN_Manual_Community.pdf"));


        noticeItems.add(new NoticeItem("3 MIYCN_Flipchart.pdf",
                "MIYCN_Flipchart",
                null,"downloads/3 MIYCN_Flipchart.pdf"));

        noticeItems.add(new NoticeItem("7 Growth Monitoring Guidelines.pdf",
                "Growth Monitoring Guidelines",
                null,"7 Growth Monitoring Guidelines.pdf"));


        noticeItems.add(new NoticeItem("IYCF Participants manual WHO.pdf",
                "IYCF Participants manual WHO",
                null,"downloads/IYCF Participants manual WHO.pdf"));

        noticeItems.add(new NoticeItem("Breast feeding Broucher.pdf",
                "Breast feeding Brochure",
                null,"downloads/Breast feeding Broucher.pdf"));


        noticeItems.add(new NoticeItem("Lactation Management_Manual_English.pdf",
                "Lactation Management_Manual_English",
                null,"downloads/Lactation Management_Manual_English.pdf"));

        noticeItems.add(new NoticeItem("Lactation Management_Manual_Nepali.pdf",
                "Lactation Management_Manual_Nepali",
                null,"downloads/Lactation Management_Manual_Nepali.pdf"));



        noticeItems.add(new NoticeItem("1 Nepal IMAM Guideline.pdf",
                "Nepal IMAM Guideline",
                null,"downloads/1 Nepal IMAM Guideline.pdf"));



        noticeItems.add(new NoticeItem("2 Nepal IMAM Guideline Annexes.pdf",
                "Nepal IMAM Guideline Annexes",
                null,"downloads/2 Nepal IMAM Guideline Annexes.pdf"));

        noticeItems.add(new NoticeItem("3 NRH Operational Guideline-Final 2070.pdf",
                "NRH Operational Guideline-Final 2070",
                null,"downloads/3 NRH Operational Guideline-Final 2070.pdf"));

        noticeItems.add(new NoticeItem("ENA_EHA_BCC Manual_SUAAHARA.pdf",
                "ENA_EHA_BCC Manual of SUAAHARA Project",
                null,"downloads/ENA_EHA_BCC Manual_SUAAHARA.pdf"));

        noticeItems.add(new NoticeItem("AFSP BCC Strategy.pdf",
                "AFSP BCC Strategy",
                null,"downloads/AFSP BCC Strategy.pdf"));


        noticeItems.add(new NoticeItem("Filled AFATVAH chart.pdf",
                "Filled AFATVAH chart",
                null,"downloads/Filled AFATVAH chart.pdf"));


        noticeItems.add(new NoticeItem("Food card.pdf",
                "Food card",
                null,"downloads/Food card.pdf"));


        noticeItems.add(new NoticeItem("leaflet for food processing, preservation and storage.pdf",
                "Leaflet for food processing, preservation and storage",
                null,"downloads/leaflet for food processing, preservation and storage.pdf"));

        noticeItems.add(new NoticeItem("Training Curriculum_FCHV_ToT.pdf",
                "Training Curriculum_FCHV_ToT",
                null,"downloads/Training Curriculum_FCHV_ToT.pdf"));
    }

    // Returns the download id, 0 when offline, or -1 when the file is already present.
    public long downloadFile(String url, String Asfilename) {
      // Holds one of three results: the id returned by DownloadManager.enqueue,
      // AppConstants.NO_INTERNET_CONNECTION, or AppConstants.PDF_REQUIRED; onPostExecute branches
      // on them.
      long Download_ID;
        File folder = new File(AppConstants.path);
        if (!folder.exists()) {

            // mkdir creates only the last level of the path, so this step relies on the parent
            // directories already existing.
            folder.mkdir();
        }
        // The file counts as already downloaded only if AppConstants.path names the same folder
        // that the DownloadManager destination below writes to: public Downloads plus
        // AppConstants.downloadPath.
        File file = new File(AppConstants.path + Asfilename);
        Log.e("file","downloadFile: " +Asfilename +" : "+ (file.exists()?"exists":"does not exist"  ));
        // For example, if "Food card.pdf" is already at AppConstants.path, the network is never
        // checked and PDF_REQUIRED is returned so the caller opens the local copy.
        if (!file.exists()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, so the null test
            // comes first to avoid calling isConnected on null.
            if (networkInfo != null && networkInfo.isConnected()) {
                DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(
                        Context.DOWNLOAD_SERVICE);

                // Only spaces are percent-encoded; for example a url ending in "Food card.pdf" is
                // parsed as ending in "Food%20card.pdf". Other characters pass through unchanged.
                Uri Download_Uri = Uri.parse(url.replace(" ","%20"));
                Log.e("NEWS",Download_Uri.toString());
                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                //Restrict the types of networks over which this download may proceed.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                //Set whether this download may proceed over a roaming connection.
                request.setAllowedOverRoaming(false);
                //Set the title of this download, to be displayed in notifications (if enabled).
                request.setTitle(Asfilename);
                // Makes the download show up in the system Downloads app as well as in
                // notifications.
                request.setVisibleInDownloadsUi(true);
                //Save the file in the CHD folder of the public Downloads directory
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, AppConstants.downloadPath + Asfilename);
                // The system later sends this same id as EXTRA_DOWNLOAD_ID in the completion
                // broadcast that onComplete handles.
                Download_ID = downloadManager.enqueue(request);


            } else {
                // No request is made, so no completion broadcast follows; onPostExecute shows the
                // network error dialog for this value.
                Download_ID = AppConstants.NO_INTERNET_CONNECTION;

            }
        } else {
            // The existing file is reused instead of downloaded again; onPostExecute opens it from
            // AppConstants.path.
            Download_ID = AppConstants.PDF_REQUIRED;
        }

        return Download_ID;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
       // Balances the single registerReceiver call in onCreateView. Unregistering a receiver that
       // is not registered throws IllegalArgumentException, so the two calls must stay paired.
       getContext().unregisterReceiver(onComplete);
    }

    /**
     * Held in a field so the same instance can be passed to both registerReceiver and
     * unregisterReceiver, which matches receivers by identity.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                DownloadManager.Query query = new DownloadManager.Query();
                // The query uses whatever id the broadcast carries, not one stored from
                // downloadFile. If the extra is missing, the default 0 is queried, and a query
                // that matches no row leaves the cursor empty.
                query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
                DownloadManager downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Cursor c = downloadmanager.query(query);
                // An empty cursor makes moveToFirst return false, so nothing is shown and only the
                // close below runs.
                if (c.moveToFirst() && c.getCount() > 0) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    // Only a successful status opens the file; any other status ends in the error
                    // toast below.
                    if (c.getInt(columnIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                        // downloadFile titles each request with its file name.
                        String filename = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
                        // The title column is read back because it is the only place the request
                        // stored the file name, and the name is needed both for the message and
                        // for the file path.
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(context)
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setContentTitle(getString(R.string.app_name))
                                        .setContentText(filename + " \t Download completed");
                        // Every completion uses the fixed id 455, so a new completion notification
                        // replaces the previous one instead of adding another.
                        NotificationManager mNotifyMgr =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
// Builds the notification and issues it.
                        mNotifyMgr.notify(455, mBuilder.build());
                        // The path is built from AppConstants.path, so the viewer finds the file
                        // only if that folder is where DownloadManager saved it.
                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                        // Opens AppConstants.path plus the name of the download that finished.
                        pdfIntent.setDataAndType(Uri.fromFile(new File(AppConstants.path+filename)), "application/pdf");
                        // FLAG_ACTIVITY_NO_HISTORY keeps the viewer activity off the back stack
                        // once the user leaves it.
                        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        // Devices with no app for application/pdf raise ActivityNotFoundException
                        // here, and a toast asks for a PDF reader instead.
                        try {
                            startActivity(pdfIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, getString(R.string.pdf_reader_required), Toast.LENGTH_LONG).show();
                        }

                    } else if(c.getInt(columnIndex) != DownloadManager.STATUS_SUCCESSFUL){
                        // Shown for any status other than successful, and nothing is opened.
                        Toast.makeText(context,getString(R.string.error_msg),Toast.LENGTH_LONG).show();
                    }
                }
                // Closed on every path after the query, including the empty-cursor case.
                c.close();
            }
        }
    };

    /**
     * An inner class, so the background step and the result step can call the fragment's
     * downloadFile, getString, getContext and startActivity directly.
     */
    private class DownLoadOperation extends AsyncTask<NoticeItem, Void, Long> {


        @Override
        protected Long doInBackground(NoticeItem... params) {
            // Only the first item is used, which matches the single item passed from the click
            // handler.
            String url = params[0].fileUrl;
            String filename = params[0].file;
            // The returned value reaches onPostExecute on the main thread.
            return downloadFile(url, filename);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Long aLong) {

            // Three cases: the no-network value shows a dialog, the already-present value opens
            // the local file, and any other value is a queued download id that this method leaves
            // to the onComplete receiver.
            if (aLong == AppConstants.NO_INTERNET_CONNECTION) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());

                builder.setTitle(getString(R.string.network_error));
                builder.setMessage(getString(R.string.no_internet_connection));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                android.support.v7.app.AlertDialog dialog = builder.create();
                dialog.show();
            } else if (aLong == AppConstants.PDF_REQUIRED) {
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                // Uses the fragment's filename field, which the click handler set to the tapped
                // item's file, and the same AppConstants.path folder that downloadFile checked.
                pdfIntent.setDataAndType(Uri.fromFile(new File(AppConstants.path+filename)), "application/pdf");
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getContext(), getString(R.string.pdf_reader_required), Toast.LENGTH_LONG).show();
                }
            }

        }
    }
}
