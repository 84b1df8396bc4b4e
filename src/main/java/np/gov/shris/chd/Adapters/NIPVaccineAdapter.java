/*
 * Renders each Vaccine as a list row showing its name, recommended age and diseases, using the
 * fragment_nip_vacinnes layout. NIP_vaccines builds this adapter from its generated list and sends
 * taps on these rows to NIPVaccineDetail. That detail screen is where the dose count and route are
 * shown.
 */
package np.gov.shris.chd.Adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import np.gov.shris.chd.Models.Vaccine;
import np.gov.shris.chd.R;

public class NIPVaccineAdapter extends ArrayAdapter<Vaccine>{
    Context context;
    ArrayList<Vaccine> vaccinesList;
    /**
     * The resource argument only reaches ArrayAdapter, and the layout actually used is fixed in
     * getView; this is why NIP_vaccines can pass 0. The same list reference is kept for the
     * lookups in getView.
     */
    public NIPVaccineAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<Vaccine> objects) {
        super(context, resource, objects);
        this.context=context;
        this.vaccinesList=objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Vaccine vaccine = vaccinesList.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call instead of reusing convertView, so the checks below
        // always start from the layout's default text.
        View view = inflater.inflate(R.layout.fragment_nip_vacinnes, null);

        TextView vaccine_name = (TextView) view.findViewById(R.id.vaccine_name);
        TextView vaccine_recommended_age = (TextView) view.findViewById(R.id.vaccine_recommendded_age);
        TextView vaccine_diseases = (TextView) view.findViewById(R.id.vaccine_diseases);

        // TextUtils.isEmpty is true for null as well as an empty string, so a missing field leaves
        // that view's layout text in place. For example, the Td entry sets name and age but not
        // diseases.
        if(!TextUtils.isEmpty(vaccine.getName()) && vaccine.getName()!=null){
            vaccine_name.setText(vaccine.getName());
        }
        if(!TextUtils.isEmpty(vaccine.getRecommended_age()) && vaccine.getRecommended_age()!=null){
            vaccine_recommended_age.setText(vaccine.getRecommended_age());
        }
        if(!TextUtils.isEmpty(vaccine.getDiseases()) && vaccine.getDiseases()!=null){
            vaccine_diseases.setText(vaccine.getDiseases());
        }

        return view;
    }
}
