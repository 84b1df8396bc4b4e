/*
 * Shows one staff contact card: onCreateView inflates the shared contact layout, fills name,
 * designation and email from AppConstants, and has Picasso load a bundled drawable into the image,
 * cropped by CircleTransform. A touch listener on the name opens a list dialog of the constant
 * phone numbers, and choosing one hands that number to the dialer.
 */
package np.gov.shris.chd.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

public class PlanningAndMonitoring_contact extends Fragment

{
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_nip_contact, container, false);
        final TextView name = (TextView) rootview.findViewById(R.id.staffName);
        TextView designation = (TextView) rootview.findViewById(R.id.staffDesignation);
        ImageView image = (ImageView) rootview.findViewById(R.id.staffImage);
        TextView email = (TextView) rootview.findViewById(R.id.staffEmail);
        name.setText(AppConstants.PlanningAndMonitoringContactName);
        designation.setText(AppConstants.PlanningAndMonitoringContactDesignation);
        email.setText(AppConstants.PlanningAndMonitoringContactEmail);
        Picasso.with(getContext()).load(R.drawable.kamil_timisina)
                .transform(new CircleTransform())
                .into(image);

        // Tapping the right-hand drawable of the name offers the contact's numbers to dial
        name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right slot, as getCompoundDrawables returns left, top, right,
                // bottom; for a 400 px wide view with a 48 px icon, touches at x 352 or more open
                // the dialog.
                final int DRAWABLE_RIGHT=2;
                // Only the press is tested, so the dialog opens as the finger lands.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Compares the touch's x within the view with the view's width; throws if the
                    // layout sets no right drawable.
                    if (event.getX()>= (name.getWidth() - name.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())){
                        final String phoneList[] = AppConstants.PlanningAndMonitoringContactPhoneList;
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setItems(phoneList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                // ACTION_DIAL only prefills the dialer, so no call permission is
                                // needed; the number goes into the tel URI as stored, space
                                // included.
                                callIntent.setData(Uri.parse("tel:"+phoneList[which]));
                                startActivity(callIntent);
                            }
                        });
                        builder.show();
                        // Consuming the press keeps the TextView from handling it; other touches
                        // return false and reach it as usual.
                        return true;
                    }
                }
                return false;
            }
        });


        return rootview;    }


    @Override
    public void onStop() {
        super.onStop();
    }
}
