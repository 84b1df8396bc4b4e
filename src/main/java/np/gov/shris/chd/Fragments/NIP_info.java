/*
 * Builds the NIP info page. It inflates fragment_nip_info, keeps its heading, body and image views
 * in fields, and fills the image from a remote picture through Picasso. The heading and body text
 * come from the layout itself.
 */
package np.gov.shris.chd.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import np.gov.shris.chd.R;

public class NIP_info extends Fragment {
    TextView nip_info_heading, nip_info_body;
    ImageView babyVaccinated;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_nip_info, container, false);
        nip_info_heading = (TextView) rootview.findViewById(R.id.nip_info_heading);
        nip_info_body = (TextView) rootview.findViewById(R.id.nip_info_body);
        babyVaccinated= (ImageView) rootview.findViewById(R.id.iv_babyvacinated);

        // The load finishes asynchronously, after the view has already been returned. The bitmap
        // is resized to 600 by 600, and a failed download shows the ic_nip drawable instead.
        Picasso.with(getContext())
                .load("http://media.example/chd/storage/baby_vacinated.jpg")
                .error(R.drawable.ic_nip)
                .resize(600,600)
                .into(babyVaccinated);
        return rootview;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
