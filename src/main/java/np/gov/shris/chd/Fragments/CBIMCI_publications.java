/*
 * Shows a fixed list of child-illness and newborn-care publications, many titled in Nepali, and
 * lets the user download and open a PDF or view an item's details. onCreateView fills noticeItems
 * through generateData, binds the list to the ListView and registers onComplete for
 * download-completion broadcasts; onDestroyView unregisters it, so the two calls must stay paired.
 * Tapping an item with a file name asks for storage permission, then runs DownLoadOperation, which
 * calls downloadFile on a worker thread. Depending on the result, onPostExecute opens a copy
 * already on disk, shows a no-network dialog, or leaves the rest to onComplete, which posts a
 * notification and opens the PDF when DownloadManager finishes. The filename field carries the
 * tapped item's name from the click handler to the viewer opened in onPostExecute.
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

public class CBIMCI_publications extends Fragment {

    ListView listView;
    /**
     * Rebuilt by generateData each time the view is created. List positions match ListView
     * positions, and onItemClick depends on that to find the tapped item.
     */
    ArrayList<NoticeItem> noticeItems;
    /**
     * Holds the file name of the most recently tapped item. The viewer for a file already saved
     * builds its path from this field; the completion receiver reads the name from the finished
     * download instead.
     */
    private String filename;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; attaching it here as well would give the view two parents.
        View rootview = inflater.inflate(R.layout.fragment_nip_publications, container, false);

        listView = (ListView) rootview.findViewById(R.id.publicationsListView);

        // generateData assigns a new list to noticeItems, so it must run before the adapter is
        // built. Calling it later would leave the adapter holding the old list while clicks read
        // the new one.
        generateData();

        final NIPPublicationAdapter nipPublicationAdapter = new NIPPublicationAdapter(getContext(), 0, noticeItems);
        listView.setAdapter(nipPublicationAdapter);
        nipPublicationAdapter.notifyDataSetChanged();

        // Registered on the context each time the view is created and removed in onDestroyView.
        // Completion broadcasts therefore reach this fragment only while its view exists.
        getContext().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                final NoticeItem noticeItem = noticeItems.get(position);
                // The name is stored before the permission prompt because onPostExecute reads this
                // field later to open a copy that already exists.
                filename = noticeItem.file;

                // A non-empty file name leads to the download path. A null or empty name opens the
                // details screen instead, so items without a file still respond to a tap.
                if (filename != null && !filename.isEmpty()) {
                    // The download starts only after both storage permissions are granted. Denial
                    // or a block shows a toast and nothing is downloaded.
                    Permissions.check(getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, getContext().getString(R.string.storage_permission_necessary), new Permissions.Options().setRationaleDialogTitle("Info"), new PermissionHandler() {
                        @Override
                        public void onGranted() {
                            // The AsyncTask runs downloadFile off the main thread. Its returned
                            // code decides in onPostExecute whether to open an existing file,
                            // report no network, or wait for onComplete.
                            new DownLoadOperation().execute(noticeItem);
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
                } else {
                    // The details branch also requires the same storage permissions before the
                    // activity starts, and it shows the same toasts on denial or block.
                    Permissions.check(getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, getContext().getString(R.string.storage_permission_necessary), new Permissions.Options().setRationaleDialogTitle("Info"), new PermissionHandler() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(getContext(), NoticeDetails.class);
                            // NoticeDetails must read the same three extra keys, "title",
                            // "details" and "filename". Renaming a key on one side leaves that
                            // value empty on the other.
                            intent.putExtra("title", noticeItem.notice);
                            intent.putExtra("details", noticeItem.description);
                            intent.putExtra("filename", noticeItem.file);
                            startActivity(intent);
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
     * Builds the list in display order, grouped by the section banners below. For each entry, the
     * file name and URL that DownLoadOperation later passes to downloadFile come from this data.
     * The file name is also the download's title and the name checked on disk, so changing it
     * makes the app treat an already saved copy as missing and download it again.
     */
    void generateData() {
        noticeItems = new ArrayList<>();
        noticeItems.add(new NoticeItem("CBIMCI_Annual_Report_2004.pdf", "CB-IMCI Programme Annual Report, 2004 (Published on August 2005)", null, "downloads/CBIMCI_Annual_Report_2004.pdf"));
        noticeItems.add(new NoticeItem("CBIMCI_Annual_Report_2006.pdf", "CB-IMCI Annual Report, Jan 2005 – July 2006 (Published on June 2007)", null, "downloads/CBIMCI_Annual_Report_2006.pdf"));
        noticeItems.add(new NoticeItem("Development_of_IMCI_in_Nepal_1995_2002.pdf", "Development of Integrated Management of Childhood Illness (IMCI) in Nepal (June 1995 – June 2002)", null, "downloads/Development_of_IMCI_in_Nepal_1995_2002.pdf"));
        noticeItems.add(new NoticeItem("MCI_Referral_Protocol_2011.pdf", "IMCI Referral Protocol, 2011", null, "downloads/IMCI_Referral_Protocol_2011.pdf"));
        noticeItems.add(new NoticeItem("IMCI_ScaleUp_History.pdf", "MCI Scale up History, 2010", null, "downloads/IMCI_ScaleUp_History.pdf"));
        noticeItems.add(new NoticeItem("IMCI_Color_Chart_Booklet_22_Oct_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन – उपचार तालिका पुस्तिका – २०६९/२०१३", null, "downloads/IMCI_Color_Chart_Booklet_22_Oct_2013.pdf"));


        /*---------------------------------------------------------------------------------------
                            REFRESHER PACKAGE
        -----------------------------------------------------------------------------------------*/
        noticeItems.add(new NoticeItem("Refresher_Package_Facilitator_Guide_4_Days.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन – पुर्नताजगी प्रशिक्षण सहयोगी निर्देशिका – २०६९/२०१३", null, "downloads/Refresher_Package_Facilitator_Guide_4_Days.pdf"));
        noticeItems.add(new NoticeItem("Refresher_Package_Reference_Booklet_4_Days.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन – सन्दर्भ पुस्तिका – २०६९/२०१३", null, "downloads/Refresher_Package_Reference_Booklet_4_Days.pdf"));


        /*---------------------------------------------------------------------------------------
                                FCHV
        -----------------------------------------------------------------------------------------*/
        noticeItems.add(new NoticeItem("IMCI_FCHV_Facilitators_Guide_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, प्रशिक्षक निर्देशिका (महिला स्वास्थ्य स्वयं सेविकाहरूका लागि) – २०६९", null, "downloads/IMCI_FCHV_Facilitators_Guide_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_FCHV_Job_Aid_Classification_Card_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, महिला स्वास्थ्य स्वयं सेविका कार्य सहयोगी कार्ड – २०६९", null, "downloads/IMCI_FCHV_Job_Aid_Classification_Card_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_FCHV_Job_Aid_Home_Therapy_Card_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, महिला स्वास्थ्य स्वयं सेविका घरेलु उपचार कार्ड – २०६९", null, "downloads/IMCI_FCHV_Job_Aid_Home_Therapy_Card_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_FCHV_Job_Aid_Treatement_Card_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, महिला स्वास्थ्य स्वयं सेविका उपचार कार्ड – २०६९", null, "downloads/IMCI_FCHV_Job_Aid_Treatement_Card_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_FCHV_Job_Aid_Zinc_Card_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, महिला स्वास्थ्य स्वयं सेविका जिंक कार्ड – २०६९", null, "downloads/IMCI_FCHV_Job_Aid_Zinc_Card_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_FCHV_Recording_Form_2014.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, महिला स्वास्थ्य स्वयं सेविका अभिलेखन फारम – २०६९", null, "downloads/IMCI_FCHV_Recording_Form_2014.pdf"));
        noticeItems.add(new NoticeItem("IMCI_FCHV_Recording_Guideline_2014.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, महिला स्वास्थ्य स्वयं सेविका अभिलेखन निर्देशिका – २०६९", null, "downloads/IMCI_FCHV_Recording_Guideline_2014.pdf"));
        noticeItems.add(new NoticeItem("IMCI_FCHV_Referral_Form_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, महिला स्वास्थ्य स्वयं सेविका प्रेषण फाराम – २०६९", null, "downloads/IMCI_FCHV_Referral_Form_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_FCHV_Training_Booklet_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, महिला स्वास्थ्य स्वयं सेविकाहरूको लागि तालिम पुस्तिका – २०६९", null, "downloads/IMCI_FCHV_Training_Booklet_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_FCHV_Treatement_Book_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, महिला स्वास्थ्य स्वयं सेविकाहरूको लागि विरामी बच्चाको जाँच तथा उपचार फाराम – २०६९", null, "downloads/IMCI_FCHV_Treatement_Book_2013.pdf"));


        /*---------------------------------------------------------------------------------------
                                VHW/MCHW
        -----------------------------------------------------------------------------------------*/
        noticeItems.add(new NoticeItem("IMCI_VHWMCHW_Facilitators_Guide_2013.pdf", "रसमुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, सामुदायिक स्वास्थ्य कार्यकर्ताहरूको लागि, प्रशिक्षकहरूको लागि निर्देशिका – २०६९", null, "downloads/IMCI_VHWMCHW_Facilitators_Guide_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_VHWMCHW_Module_Booklet_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, सामुदायिक स्वास्थ्य कार्यकर्ताहरूको लागि, सहभागी पुस्तिका – २०६९", null, "downloads/IMCI_VHWMCHW_Module_Booklet_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_VHWMCHW_Job_Aid_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, सामुदायिक स्वास्थ्य कार्यकर्ताहरूको लागि कार्य सहयोगी कार्ड – २०६९", null, "downloads/IMCI_VHWMCHW_Job_Aid_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_VHWMCHW_Job_Aid_Both_Age_Group_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, सामुदायिक स्वास्थ्य कार्यकर्ताहरूको लागि कार्य सहयोगी कार्ड (विरामी बच्चा तथा शिशुको मूल्यांकन, वर्गिकरण तथा उपचारको पहिचान) – २०६९", null, "downloads/IMCI_VHWMCHW_Job_Aid_Both_Age_Group_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_VHWMCHW_Job_Aid_Classification_Card_Both_Age_Group_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, सामुदायिक स्वास्थ्य कार्यकर्ताहरूको लागि कार्य सहयोगी कार्ड (विरामी बच्चा तथा शिशुको जाँच तथा व्यवस्थापन) – २०६९", null, "downloads/IMCI_VHWMCHW_Job_Aid_Classification_Card_Both_Age_Group_2013.pdf"));
        // This entry is spread over three lines but has the same four-argument form as its
        // neighbours. It is shown among the VHW/MCHW items because list order follows the add
        // order.
        noticeItems.add(new NoticeItem("Vaccinator_Manual_NE_2013.pdf",
                "खोप सेवा प्रदान गर्ने स्वास्थ्यकर्मीहरूको लागि तालिम तथा कार्य सञ्चालन पुस्तिका, २०७०",
                null, "downloads/Vaccinator_Manual_NE_2013.pdf"));

        noticeItems.add(new NoticeItem("IMCI_VHWMCHW_Job_Aid_Cotrim_Dose_Card_Both_Age_Group_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, सामुदायिक स्वास्थ्य कार्यकर्ताहरूको लागि कार्य सहयोगी कार्ड (कोट्रिम औषधिव्दारा उपचार) – २०६९", null, "downloads/IMCI_VHWMCHW_Job_Aid_Cotrim_Dose_Card_Both_Age_Group_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_VHWMCHW_Job_Aid_Home_Therapy_Card_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, सामुदायिक स्वास्थ्य कार्यकर्ताहरूको लागि कार्य सहयोगी कार्ड (घरेलु उपचार) – २०६९", null, "downloads/IMCI_VHWMCHW_Job_Aid_Home_Therapy_Card_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_VHWMCHW_Job_Aid_Weight_by_Age_Chart_IYCF_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, सामुदायिक स्वास्थ्य कार्यकर्ताहरूको लागि कार्य सहयोगी कार्ड (शिशु तथा वाल्यकालिन पोषण) – २०६९", null, "downloads/IMCI_VHWMCHW_Job_Aid_Weight_by_Age_Chart_IYCF_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_VHWMCHW_Photograph_Booklets_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, सामुदायिक स्वास्थ्य कार्यकर्ताहरूको लागि, फोटोग्राफ पुस्तिका", null, "downloads/IMCI_VHWMCHW_Photograph_Booklets_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_VHWMCHW_Recording_HMIS_31_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, सामुदायिक स्वास्थ्य कार्यकर्ता तहको प्रतिवेदन – (एचएमआर्इएस – ३१) – २०६९", null, "downloads/IMCI_VHWMCHW_Recording_HMIS_31_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_VHWMCHW_Recording_OPD_Register_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, सामुदायिक स्वास्थ्य कार्यकर्ता तहको ५ वर्ष मुनिका विरामी बच्चाहरूको व्यवस्थापन अभिलेख रजिष्टर – २०६९", null, "downloads/IMCI_VHWMCHW_Recording_OPD_Register_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_VHWMCHW_Recording_OPD_Register_Guideline_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, सामुदायिक स्वास्थ्य कार्यकर्ता तहको ५ वर्ष मुनिका विरामी बच्चाहरूको व्यवस्थापन अभिलेख निर्देशिका – २०६९", null, "downloads/IMCI_VHWMCHW_Recording_OPD_Register_Guideline_2013.pdf"));


        /*---------------------------------------------------------------------------------------
                                HEALTH FACILITIES
        -----------------------------------------------------------------------------------------*/
        noticeItems.add(new NoticeItem("IMCI_HF_7Days_Module_2_Months_to_5_Years_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, २ महिनादेखि ५ वर्ष सम्मका विरामी बच्चाको मूल्यांकन र वर्गिकरण – २०६९", null, "downloads/IMCI_HF_7Days_Module_2_Months_to_5_Years_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_HF_7Days_Module_Below_2_Months_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, २ महिनासम्मका विरामी शिशुको व्यवस्थापन – २०६९", null, "downloads/IMCI_HF_7Days_Module_Below_2_Months_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_HF_7Days_Module_Child_Treatment_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, बाल उपचार – २०६९", null, "downloads/IMCI_HF_7Days_Module_Child_Treatment_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_HF_7Days_Module_Facilitator_Guideline_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, प्रशिक्षण सहयोगी निर्देशिका – २०६९", null, "downloads/IMCI_HF_7Days_Module_Facilitator_Guideline_2013.pdf"));
        noticeItems.add(new NoticeItem("IMCI_HF_7Days_Module_Mother_Counseling_and_Follow_Up_2013.pdf", "समुदायमा आधारित वालरोगको एकीकृत ब्यवस्थापन, आमालार्इ परामर्श तथा अनुगमन – २०६९", null, "downloads/IMCI_HF_7Days_Module_Mother_Counseling_and_Follow_Up_2013.pdf"));


        /*---------------------------------------------------------------------------------------
        NEWBORN
        -----------------------------------------------------------------------------------------*/
        noticeItems.add(new NoticeItem("Care_of_the_Newborn_Reference_Manual_2004.pdf", "Care of the Newborn, Reference Manual, 2004", null, "downloads/Care_of_the_Newborn_Reference_Manual_2004.pdf"));
        // Each add appends at the end, so moving a line moves the item in the list and changes the
        // position onItemClick receives for it.
        noticeItems.add(new NoticeItem("CBNCP_Assessment_Report_Feb_2014.pdf", "Assessment of the community-Based Newborn Care Package, 2012", null, "downloads/CBNCP_Assessment_Report_Feb_2014.pdf"));
        noticeItems.add(new NoticeItem("CBNCP_Baseline_Survey_Report_15_Sept_2009.pdf", "A Baseline Survey on Community Based Newborn Care Package in Two Districts in Rural Nepal, 2009", null, "downloads/CBNCP_Baseline_Survey_Report_15_Sept_2009.pdf"));
        noticeItems.add(new NoticeItem("Chlorhexidine_in_Nepal_a_PPP_Case_Study.pdf", "Chlorhexidine in Nepal: A Public\u2010Private Partnership Case Study, 2013", null, "downloads/Chlorhexidine_in_Nepal_a_PPP_Case_Study.pdf"));
        noticeItems.add(new NoticeItem("National_Neonatal_Health_Strategy.pdf", "National Neonatal Health Strategy, 2004", null, "downloads/National_Neonatal_Health_Strategy.pdf"));
        noticeItems.add(new NoticeItem("Nepal_Newborn_Assessement_2007.pdf", "Newborn Health and Programs in Nepal, A Rapid Assessment of Newborn Health in Nepal Conducted by the Department of Health Services, 2007", null, "downloads/Nepal_Newborn_Assessement_2007.pdf"));
        noticeItems.add(new NoticeItem("SafeMotherhood_NewBorn_Long_Term_Plan_2006.pdf", "National Safe Motherhood and Newborn Health – Long Term Plan (2006 – 2017), 2006", null, "downloads/SafeMotherhood_NewBorn_Long_Term_Plan_2006.pdf"));
        noticeItems.add(new NoticeItem("Verbal_Autopsy_Report_2014.pdf", "A Report on Verbal Autopsy to Ascertain Causes of Neonatal Deaths in Nepal 2014, 2014", null, "downloads/Verbal_Autopsy_Report_2014.pdf"));

        /***************************************************************************************
         * Neonatal Package
         ***************************************************************************************/

        noticeItems.add(new NoticeItem("CL_1_Community_Level_Facilitators_Guideline.pdf", "समुदायमा आधारित नवजात शिशु स्याहार कार्यक्रम समुदाय स्तर – महिला स्वास्थ्य स्वयं सेविकाको लागि प्रशिक्षण सहयोगी निर्देशिका – २०७०", null, "downloads/CL_1_Community_Level_Facilitators_Guideline.pdf"));
        // Titles here use abbreviations inside the Nepali text. They are display strings only;
        // nothing in this class parses them.
        noticeItems.add(new NoticeItem("CL_2_Community_Level_Training_Mannual.pdf", "समुदायमा आधारित नवजात शिशु स्याहार कार्यक्रम समुदाय स्तर – ग्रा.स्वा.का./मा.शि.का. को लागि प्रशिक्षण सहयोगी निर्देशिका – २०७०", null, "downloads/CL_2_Community_Level_Training_Mannual.pdf"));
        noticeItems.add(new NoticeItem("CL-3_FCHV_Karya_Sanchalan_Flip_Chart.pdf", "समुदायमा आधारित नवजात शिशु स्याहार कार्यक्रम – म.स्वा.स्व.से. कार्य सञ्चालन ल्फिप चार्ट – २०७०", null, "downloads/CL-3_FCHV_Karya_Sanchalan_Flip_Chart.pdf"));
        noticeItems.add(new NoticeItem("HF_1_HF_Level_Trainer's_Notebook.pdf", "समुदायमा आधारित नवजात शिशु स्याहार कार्यक्रम – स्वास्थ्य संस्थास्तर तालीम प्रशिक्षण सहयोगी निर्देशिका", null, "downloads/HF_1_HF_Level_Trainer's_Notebook.pdf"));
        noticeItems.add(new NoticeItem("HF_2_HF_Level_Participant's_Handbook.pdf", "समुदायमा आधारित नवजात शिशु स्याहार कार्यक्रम – स्वास्थ्य संस्थास्तर तालीम सहभागी पुस्तिका – २०७०", null, "downloads/HF_2_HF_Level_Participant's_Handbook.pdf"));
        noticeItems.add(new NoticeItem("HF_3_HF_Level_Program_Management_Module.pdf", "समुदायमा आधारित नवजात शिशु स्याहार कार्यक्रम – कार्यक्रमको व्यवस्था – २०७०", null, "downloads/HF_3_HF_Level_Program_Management_Module.pdf"));

        // These last two entries follow the neonatal package block and close the list. A new
        // section added after them appears at the bottom of the screen.
        noticeItems.add(new NoticeItem("VHW_MCHW_Job_Aid_NE.pdf", "समुदायमा आधारित नवजात शिशु स्याहार कार्यक्रम – ग्रा.स्वा.का/मा.शि.का. कार्य सहयोगि कार्ड – २०७०", null, "downloads/VHW_MCHW_Job_Aid_NE.pdf"));
        noticeItems.add(new NoticeItem("FCHV_Job_Aid_NE.pdf", "समुदायमा आधारित नवजात शिशु स्याहार कार्यक्रम – महिला स्वास्थ्य स्वयं सेविका कार्य सहयोगी कार्ड – २०७०", null, "downloads/FCHV_Job_Aid_NE.pdf"));
    }

    /**
     * Receives every DownloadManager completion broadcast while registered, not only the downloads
     * started here. On success it posts a notification and tries to open the PDF named by the
     * finished download's title.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs on the main thread for each completion broadcast. It queries DownloadManager by the
        // broadcast's id to learn the outcome before touching the file.
        public void onReceive(Context ctxt, Intent intent) {
            String action = intent.getAction();
            // The filter already limits delivery to this action; the check keeps the handler from
            // acting on any other intent passed to it.
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

                DownloadManager.Query query = new DownloadManager.Query();
                // A missing extra gives id 0, a query with no matching row, so moveToFirst fails
                // and nothing happens.
                query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
                DownloadManager manager = (DownloadManager) ctxt.getSystemService(Context.DOWNLOAD_SERVICE);
                // The query returns the row for that single id. If the user removed the download
                // from the Downloads app, the cursor is empty.
                Cursor c = manager.query(query);
                // An empty cursor skips everything but still reaches c.close() below, so the
                // cursor is released on every path.
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    // After a successful moveToFirst the count is at least one, so in practice
                    // only the status decides what happens next.
                    if (c.getCount() > 0) {
                        int status = c.getInt(columnIndex);
                        // Any status other than success, such as a failed download, ends in the
                        // generic error toast and no notification.
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            // downloadFile titles each request with its file name.
                            String filename = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));

                            // The builder gets no content intent, so the notification only reports
                            // the result. Tapping it does not open the file; the viewer is
                            // launched directly below.
                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctxt)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle(getString(R.string.app_name))
                                    .setContentText(filename + " \t Download completed");

                            NotificationManager mNotificationManager = (NotificationManager) ctxt.getSystemService(Context.NOTIFICATION_SERVICE);
                            // The fixed id 455 makes each new completion replace the previous
                            // notification instead of adding another.
                            mNotificationManager.notify(455, mBuilder.build());

                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            // The path is AppConstants.path plus the title. For example, a
                            // download titled "FCHV_Job_Aid_NE.pdf" opens AppConstants.path +
                            // "FCHV_Job_Aid_NE.pdf". That only finds the file when path ends with
                            // a separator and names the folder downloadFile saved into.
                            pdfIntent.setDataAndType(Uri.fromFile(new File(AppConstants.path + filename)), "application/pdf");
                            // NO_HISTORY keeps the viewer out of the back stack, so leaving it
                            // returns to this list rather than to the viewer.
                            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            try {
                                // This is the fragment's startActivity, so it needs the fragment
                                // to be attached. A device without a PDF viewer lands in the catch
                                // and gets a toast instead of a crash.
                                startActivity(pdfIntent);
                            } catch (ActivityNotFoundException exception) {
                                Toast.makeText(ctxt, getString(R.string.pdf_reader_required), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(ctxt, getString(R.string.error_msg), Toast.LENGTH_LONG).show();
                        }
                    }

                }
                c.close();
            }
        }
    };

    /**
     * Returns the DownloadManager id of a new download, or one of two AppConstants codes:
     * PDF_REQUIRED when the file is already on disk, and NO_INTERNET_CONNECTION when no network is
     * connected. onPostExecute tells them apart, so the codes must never equal a real download id.
     * It calls getContext, so it needs the fragment to be attached while the worker thread runs.
     */
    public long downloadFile(String url, String asFileName) {
        File folder = new File(AppConstants.path);
        if (!folder.exists()) {
            // mkdir creates only the last directory in the path, and its false result is ignored.
            // The parent folders of AppConstants.path must already exist for this step to succeed.
            folder.mkdir();//If there is no folder it will be created.
        }
        File file = new File(AppConstants.path + asFileName);
        Log.e("file", "downloadFile: " + asFileName + " : " + (file.exists() ? "exists" : "does not exist"));
        // The existence check comes before the network check, so a saved copy opens even when
        // offline. For a missing file with Wi-Fi on, the code goes on to enqueue a download.
        if (!file.exists()) {
            ConnectivityManager connManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, for example in
            // airplane mode, and that case gives NO_INTERNET_CONNECTION.
            if (networkInfo != null && networkInfo.isConnected()) {
                DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);

                // Only spaces are escaped. For example, "a b.pdf" becomes "a%20b.pdf"; every other
                // character passes to Uri.parse unchanged.
                Uri Download_Uri = Uri.parse(url.replace(" ", "%20"));
                Log.e("NEWS", Download_Uri.toString());
                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                // Wi-Fi and mobile data are both allowed, but roaming is not. A roaming-only
                // connection passes the connectivity check above while DownloadManager holds the
                // download until a non-roaming network appears.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                // onComplete rebuilds the local path from this title, so it must stay exactly the
                // file name the item was saved under.
                request.setTitle(asFileName);
                request.setVisibleInDownloadsUi(true);
                // The file goes to the public Downloads directory plus AppConstants.downloadPath
                // plus the name. The existence check above uses AppConstants.path instead, so both
                // must name the same folder; otherwise saved files are never found and every tap
                // downloads again.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, AppConstants.downloadPath + asFileName);
                // enqueue returns at once with the id. The file is not there yet; its arrival is
                // reported later through onComplete.
                return downloadManager.enqueue(request);
            } else {
                return AppConstants.NO_INTERNET_CONNECTION;

            }
        } else {
            return AppConstants.PDF_REQUIRED;
        }
    }

    /**
     * Carries one NoticeItem from the click handler to downloadFile on a worker thread and acts on
     * the result on the main thread. onPreExecute and onProgressUpdate do nothing, so no progress
     * is shown while the request is queued.
     */
    private class DownLoadOperation extends AsyncTask<NoticeItem, Void, Long> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Long doInBackground(NoticeItem... noticeItems) {
            // The parameter shadows the field of the same name. Only the first element is read,
            // with its fileUrl as the address and its file as the saved name.
            return downloadFile(noticeItems[0].fileUrl, noticeItems[0].file);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Long iRefId) {
            // There are three outcomes: the no-network code shows a dialog, the already-saved code
            // opens the file, and any other value is a download id. Nothing happens here for an
            // id, because onComplete handles the download once it finishes.
            if (iRefId == AppConstants.NO_INTERNET_CONNECTION) {

                // no network connection available
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.network_error));
                builder.setMessage(getString(R.string.no_internet_connection));
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The only button just closes the dialog. The user retries by tapping the
                        // item again, which runs the whole permission and download sequence once
                        // more.
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            } else if (iRefId == AppConstants.PDF_REQUIRED) {
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                // Builds the path the same way as onComplete, but from the filename field set when
                // the item was tapped rather than from a download title.
                pdfIntent.setDataAndType(Uri.fromFile(new File(AppConstants.path + filename)), "application/pdf");
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    startActivity(pdfIntent);
                } catch (ActivityNotFoundException exception) {
                    // With no app able to display PDFs, the copy stays on disk and the user gets
                    // this toast. A later tap tries to open the same file again.
                    Toast.makeText(getContext(), getString(R.string.pdf_reader_required), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so neither side can be
        // removed alone. Downloads that finish after this point are still saved by DownloadManager
        // but get no notification or automatic opening from this fragment.
        getContext().unregisterReceiver(onComplete);
    }
}
