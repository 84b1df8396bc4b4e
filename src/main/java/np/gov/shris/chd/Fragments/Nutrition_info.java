/*
 * Inflates the nutrition information layout as this fragment's view and keeps a reference to one
 * TextView from it.
 */
package np.gov.shris.chd.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import np.gov.shris.chd.R;

public class Nutrition_info extends Fragment {
    TextView nutrition_info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot is needed because the fragment manager adds the returned
        // view to the container itself.
        View rootview = inflater.inflate(R.layout.fragment_nutrition_info, container, false);
        nutrition_info=(TextView)rootview.findViewById(R.id.cb_imci_heading);
        return rootview;
    }
    @Override
    public void onStop() {
        super.onStop();
    }
}
