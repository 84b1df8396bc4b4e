/*
 * Shows the nutrition section's staff contact card, reusing fragment_nip_contact. It sets the
 * name, designation and email, and draws a drawable photo through Picasso with CircleTransform. A
 * touch listener on the name view watches for a tap on its right-hand compound drawable. That tap
 * lists AppConstants.nutritionContactPhoneList in a dialog, and a chosen entry opens the dialer
 * with that number.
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

public class Nutrition_contact extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false, so the returned view is left for the pager to place in its
        // container.
        View rootview = inflater.inflate(R.layout.fragment_nip_contact, container, false);
        TextView name= (TextView) rootview.findViewById(R.id.staffName);
        TextView designation = (TextView) rootview.findViewById(R.id.staffDesignation);
        ImageView image = (ImageView) rootview.findViewById(R.id.staffImage);
        TextView email = (TextView) rootview.findViewById(R.id.staffEmail);

        name.setText("Gopal Adhikari");
        designation.setText("SPHA");
        email.setText("gopal.adhikari@mail.example");
        Picasso.with(getContext())
                .load(R.drawable.raj_kumar_pokrel)
                .transform(new CircleTransform())
                .into(image);

        // a touch on the right-hand drawable of the name opens the phone list to dial
        name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean hasConsumed=false;
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    // Index 2 of getCompoundDrawables is the right-hand drawable. A touch is
                    // accepted when its x within the view is at least the view's width minus that
                    // drawable's width; for example, a width of 720 and a 64-wide icon
                    // accepts x from 656.
                    if(event.getX()>=name.getWidth()-name.getCompoundDrawables()[2].getBounds().width()){
                        final String[] phoneList = AppConstants.nutritionContactPhoneList;
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // which is the position of the tapped row in the dialog, so it selects the
                        // matching entry of phoneList.
                        builder.setItems(phoneList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // Prefixing tel: lets ACTION_DIAL open the dialer with the number
                                // filled in. The user still has to press call.
                                intent.setData(Uri.parse("tel:" + phoneList[which]));
                                startActivity(intent);
                            }
                        });
                        builder.show();
                        // Only this down event is consumed, so every other touch reaches the
                        // TextView's normal handling.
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
