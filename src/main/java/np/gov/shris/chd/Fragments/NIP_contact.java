/*
 * Shows the NIP staff contact card in the fragment_nip_contact layout. It sets the name,
 * designation and email text and draws a drawable photo through Picasso with CircleTransform. A
 * touch listener on the name view turns a tap on its right-hand compound drawable into a dialog
 * listing AppConstants.nipContactPhoneList. Choosing an entry opens the dialer with that number.
 */
package np.gov.shris.chd.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import np.gov.shris.chd.Helpers.AppConstants;
import np.gov.shris.chd.R;
import np.gov.shris.chd.Utilities.CircleTransform;

public class NIP_contact extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Passing the container with attachToRoot false gives correct layout parameters while
        // leaving attachment to the pager.
        View rootview = inflater.inflate(R.layout.fragment_nip_contact, container, false);
        TextView name= (TextView) rootview.findViewById(R.id.staffName);
        TextView designation = (TextView) rootview.findViewById(R.id.staffDesignation);
        ImageView image = (ImageView) rootview.findViewById(R.id.staffImage);
        TextView email = (TextView) rootview.findViewById(R.id.staffEmail);
        name.setText("Ram Prasad Joshi");
        designation.setText("SPHA");
        email.setText("rp.joshi@mail.example");
        Picasso.with(getContext())
                .load(R.drawable.krishna_bdr_chand)
                .transform(new CircleTransform())
                .into(image);

        // a touch on the right-hand drawable of the name opens the phone list to dial
        name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean hasConsumed=false;
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    // getX and getWidth are both in the view's own coordinates.
                    // The test accepts a touch whose x reaches the last strip as wide as the right
                    // drawable; for example, a width of 600 and a 40-wide icon accepts x of
                    // 560 or more.
                    if(event.getX()>=name.getWidth()-name.getCompoundDrawables()[2].getBounds().width()){
                        final String[] phoneList = AppConstants.nipContactPhoneList;
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // setItems shows the numbers as a tappable list, and which is the index of
                        // the chosen row, so phoneList[which] is the number picked.
                        builder.setItems(phoneList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // The tel: scheme lets ACTION_DIAL open the dialer prefilled;
                                // nothing is dialled until the user confirms.
                                intent.setData(Uri.parse("tel:" + phoneList[which]));
                                startActivity(intent);
                            }
                        });
                        builder.show();
                        // Consuming only this down event leaves other touches to the TextView's
                        // normal handling.
                        hasConsumed = true;
                    }
                }
                return hasConsumed;

            }
        });
        return rootview;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
