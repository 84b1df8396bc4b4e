/*
 * Shows a fixed information page: onCreateView inflates the info layout without attaching it,
 * leaving that to the fragment manager, and returns it with no data bound.
 */
package np.gov.shris.chd.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import np.gov.shris.chd.R;

public class PlanningAndMonitoring_info extends Fragment

{
  TextView cbimci_info;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_planning_and_monitoring_info, container, false);
        return rootview;
    }



    @Override
    public void onStop() {
        super.onStop();
    }

}
