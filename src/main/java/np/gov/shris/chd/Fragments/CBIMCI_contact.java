/*
 * Shows one staff contact card for the CBIMCI section, reusing the NIP contact layout.
 * onCreateView fills in name, designation and email and loads a drawable photo through Picasso
 * with CircleTransform. It then attaches a touch listener to the name view. Touching the name's
 * right-hand compound drawable lists the numbers in AppConstants.cbImciContactPhoneList, and
 * picking one opens the dialer with that number.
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

public class CBIMCI_contact extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false so that the pager, not this call, adds the returned view to its
        // container.
        View rootview = inflater.inflate(R.layout.fragment_nip_contact, container, false);
        TextView name= (TextView) rootview.findViewById(R.id.staffName);
        TextView designation = (TextView) rootview.findViewById(R.id.staffDesignation);
        ImageView image = (ImageView) rootview.findViewById(R.id.staffImage);
        TextView email = (TextView) rootview.findViewById(R.id.staffEmail);
        name.setText("Sita Karki");
        designation.setText("SPHA");
        email.setText("sita.karki@mail.example");
        Picasso.with(getContext())
                .load(R.drawable.parashuram_shrestha)
                .transform(new CircleTransform())
                .into(image);

        // a touch on the right-hand drawable of the name opens the phone list to dial
        name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean hasConsumed=false;
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    // Compares the touch's x within the view with the view's width minus the width
                    // of compound drawable index 2, the right-hand one. For example, with a width
                    // of 500 and a 48-wide icon, x from 452 upward opens the list.
                    if(event.getX()>=name.getWidth()-name.getCompoundDrawables()[2].getBounds().width()){
                        final String[] phoneList = AppConstants.cbImciContactPhoneList;
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setItems(phoneList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // ACTION_DIAL only fills the number into the dialer; the user
                                // still places the call, so no call permission is needed.
                                intent.setData(Uri.parse("tel:" + phoneList[which]));
                                startActivity(intent);
                            }
                        });
                        builder.show();
                        // Only this down event is reported as consumed, so every other touch on
                        // the name keeps the TextView's normal handling.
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
