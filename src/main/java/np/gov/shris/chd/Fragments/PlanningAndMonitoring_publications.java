/*
 * Hosts the publications page: onCreateView inflates the publication layout, passing false so the
 * fragment manager attaches it to the container, and returns that view; no list data is loaded and
 * no download work starts in this method.
 */
package np.gov.shris.chd.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import np.gov.shris.chd.Models.NoticeItem;
import np.gov.shris.chd.R;

public class PlanningAndMonitoring_publications extends Fragment

{
    ListView listView;
    private ProgressDialog progressDialog;
    ArrayList<NoticeItem> noticeItems;
    boolean writePermission;
    private String filename;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_planning_and_monitoring_publication,container,false);

        return rootview;}


}
