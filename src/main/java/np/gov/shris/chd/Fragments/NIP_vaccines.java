/*
 * Lists the NIP vaccines and opens the detail screen for the one tapped. onCreateView fills the
 * vaccines field through generateData and wraps it in NIPVaccineAdapter. The item click then
 * passes the chosen Vaccine to NIPVaccineDetail under the key "vaccine". That activity reads the
 * value back with getParcelable and the same key, so both sides must agree on it.
 */
package np.gov.shris.chd.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import np.gov.shris.chd.Activities.NIPVaccineDetail;
import np.gov.shris.chd.Adapters.NIPVaccineAdapter;
import np.gov.shris.chd.Models.Vaccine;
import np.gov.shris.chd.R;

public class NIP_vaccines extends Fragment{
    ListView listView;
    ArrayList<Vaccine> vaccines;
    public NIP_vaccines() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The vaccine list reuses the publications layout and its publicationsListView id.
        View rootview = inflater.inflate(R.layout.fragment_nip_publications, container, false);
        listView = (ListView) rootview.findViewById(R.id.publicationsListView);
        // generateData must run before the adapter is built, because the adapter is handed the
        // vaccines field and keeps that same list.
        generateData();
        NIPVaccineAdapter nipVaccineAdapter = new NIPVaccineAdapter(getContext(),0,vaccines);
        listView.setAdapter(nipVaccineAdapter);
        nipVaccineAdapter.notifyDataSetChanged();

        //handling onclick listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes vaccines directly because the adapter shows that
                // list in the same order, with no header rows.
                Vaccine vaccine =vaccines.get(position);
                Intent intent = new Intent(getContext(), NIPVaccineDetail.class);
                intent.putExtra("vaccine",vaccine);
                startActivity(intent);
            }
        });
        return rootview;
    }

    /**
     * Replaces the vaccines field with a new list on every call, so each view creation starts from
     * the same eight entries. Each entry gives a name, a dose count, a recommended age, a route
     * and the diseases covered.
     */
    void generateData(){

        vaccines = new ArrayList<>();
        vaccines.add(new Vaccine("BCG",1,"At birth or on first contact with health institution","Intradermal","TB"));
        vaccines.add(new Vaccine("Oral Polio Vaccine (OPV)",3,"6, 10 and 14 weeks of age","Oral","Polio"));
        vaccines.add(new Vaccine("DPT-Hep B-Hib",3,"6, 10 and 14 weeks of age","Intramuscular","Hepatitis B, Haemophilus influenzae\u00a0type b (Hib), Whooping Cough, Tetanus, Diphtheria"));
        vaccines.add(new Vaccine("IPV",1,"14 weeks of age","Intramuscular","Polio"));
        vaccines.add(new Vaccine("PCV",3,"6 and 10 weeks and 9 month of age","Intramuscular","Pneumonia"));
        vaccines.add(new Vaccine("Measles-Rubella" , 2, "MR-1 at 9 months and MR-2 at 15 months of age", "Subcutaneous", "Measles, Rubella"));
        // Route and diseases are null here, so both the list row and the detail screen leave those
        // views at their layout text.
        vaccines.add(new Vaccine("Low dose diphtheria toxoid(Td)",2," Pregnant Women",null,null));
        vaccines.add(new Vaccine("Japanese Encephalitis (JE) ",1,"12 Months of Age","Subcutaneous","JE"));
    }


}
