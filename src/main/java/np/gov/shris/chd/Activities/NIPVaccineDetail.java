/*
 * Shows the full record of one Vaccine, which NIP_vaccines puts in the launching Intent under the
 * key "vaccine". onCreate reads it back as a Parcelable, fills five text views and has Picasso
 * fetch two fixed images. The toolbar's up arrow goes through onSupportNavigateUp to
 * onBackPressed, so up behaves like back and returns to the list. The remaining lifecycle
 * overrides only call through to the superclass.
 */
package np.gov.shris.chd.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import np.gov.shris.chd.Models.Vaccine;
import np.gov.shris.chd.R;

public class NIPVaccineDetail extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nip_vacinnes_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Vaccine Detail");
        // getSupportActionBar() returns the toolbar only because setSupportActionBar ran just
        // above, so these two calls must stay after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The screen expects to be started with a Vaccine under exactly this key, as NIP_vaccines
        // does; every field below is read from it with no further check.
        final Vaccine vaccine = getIntent().getExtras().getParcelable("vaccine");
        TextView vaccine_name = findViewById(R.id.vaccine_name);
        TextView vaccine_noOfDose = findViewById(R.id.vaccine_no_of_doses);
        TextView vaccine_recommended_age = findViewById(R.id.vaccine_recommendded_age);
        TextView vaccine_diseases = findViewById(R.id.vaccine_diseases);
        TextView vaccine_administration_route = findViewById(R.id.vaccine_administration_route);

        ImageView vaccines = findViewById(R.id.vaccines);
        ImageView vaccines_demo = findViewById(R.id.vaccine_demo);

        // Both loads run asynchronously and scale the picture to 600 by 600. If a download fails,
        // the ic_nip drawable is shown instead.
        Picasso.with(this)
                .load("http://media.example/chd/storage/vaccines.jpg")
                        .error(R.drawable.ic_nip)
                .resize(600,600)
                .into(vaccines);

        Picasso.with(this)
                .load("http://media.example/chd/storage/vac-date.jpg")
                .error(R.drawable.ic_nip)
                .resize(600,600)
                .into(vaccines_demo);

        // TextUtils.isEmpty also counts null as empty, so a null or blank field skips setText and
        // the view keeps its layout text. For example, the Td entry has a null route and null
        // diseases, so those two views stay unchanged.
        if(!TextUtils.isEmpty(vaccine.getName()) && vaccine.getName()!=null){
            vaccine_name.setText(vaccine.getName());
        }
        // String.valueOf of the dose count is never an empty string, so this text is always set;
        // OPV's count of 3 shows as "3".
        if(!TextUtils.isEmpty(String.valueOf(vaccine.getNo_of_doses()))){
            vaccine_noOfDose.setText(String.valueOf(vaccine.getNo_of_doses()));
        }
        if(!TextUtils.isEmpty(vaccine.getRecommended_age()) && vaccine.getRecommended_age()!=null){
            vaccine_recommended_age.setText(vaccine.getRecommended_age());
        }
        if(!TextUtils.isEmpty(vaccine.getDiseases()) && vaccine.getDiseases()!=null){
            vaccine_diseases.setText(vaccine.getDiseases());
        }
        if(!TextUtils.isEmpty(vaccine.getAdministration_route()) && vaccine.getAdministration_route()!=null){
            vaccine_administration_route.setText(vaccine.getAdministration_route());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
