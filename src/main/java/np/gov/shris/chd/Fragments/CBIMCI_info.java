/*
 * Inflates the CBIMCI info page and keeps a reference to its heading view. All text shown comes
 * from the fragment_cb_imci_info layout, since nothing is set here.
 */
package np.gov.shris.chd.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import np.gov.shris.chd.R;

public class CBIMCI_info extends Fragment {
    TextView cbimci_info;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed with attachToRoot false because the pager adds the view to its
        // parent itself.
        View rootview = inflater.inflate(R.layout.fragment_cb_imci_info, container, false);
        cbimci_info = (TextView) rootview.findViewById(R.id.cb_imci_heading);
        return rootview;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
