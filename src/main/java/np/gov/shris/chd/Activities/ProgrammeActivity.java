/*
 * One programme's tabs: the programme named in the Intent gets its CategoryAdapter in a
 * ViewPager, whose page titles the TabLayout shows. The up arrow goes back, as in
 * NIPVaccineDetail.
 */
package np.gov.shris.chd.Activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import np.gov.shris.chd.Adapters.CBIMCICategoryAdapter;
import np.gov.shris.chd.Adapters.NIPCategoryAdapter;
import np.gov.shris.chd.Adapters.NutritionCategoryAdapter;
import np.gov.shris.chd.Adapters.PlanningAndMonitroingCategoryAdapter;
import np.gov.shris.chd.R;

/**
 * One string, the PROGRAMME extra, sets both the toolbar title and the pager adapter, so the title
 * shown always matches the tabs chosen.
 */
public class ProgrammeActivity extends AppCompatActivity {
    /**
     * This is the Intent extra key for the programme name. MainActivity fills it with the label of
     * the tapped button.
     */
    public static final String PROGRAMME = "programme";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programme);
        // The extra must be present: adapterFor switches on it, and a switch on a null String
        // throws NullPointerException.
        String programme = getIntent().getStringExtra(PROGRAMME);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(programme);
        // The up arrow shown here is handled in onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ViewPager viewPager = findViewById(R.id.viewpager);
        // The activity's own fragment manager hosts the pages, because the pager sits directly in
        // this activity's layout.
        viewPager.setAdapter(adapterFor(programme, getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        // This builds one tab per adapter page, titled with the adapter's page titles, and keeps
        // tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The labels are matched exactly, and any other name, "NIP" included, gets the NIP adapter.
     * For example, "Nutrition " with a trailing space opens NIP's tabs rather than failing.
     */
    private static FragmentPagerAdapter adapterFor(String programme, FragmentManager fm) {
        switch (programme) {
            case "CB-IMCI":
                return new CBIMCICategoryAdapter(fm);
            case "Nutrition":
                return new NutritionCategoryAdapter(fm);
            case "Planning and Monitoring":
                return new PlanningAndMonitroingCategoryAdapter(fm);
            default:
                return new NIPCategoryAdapter(fm);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as back, so this screen finishes and the launcher below it shows again.
        // Returning true marks the event as handled.
        onBackPressed();
        return true;
    }
}
