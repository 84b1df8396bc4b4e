/*
 * Gives the planning and monitoring pager its three pages. It creates a new info, publications or
 * contact fragment for each position and names each tab from tabTitles, whose order follows the
 * branches in getItem.
 */
package np.gov.shris.chd.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import np.gov.shris.chd.Fragments.PlanningAndMonitoring_contact;
import np.gov.shris.chd.Fragments.PlanningAndMonitoring_info;
import np.gov.shris.chd.Fragments.PlanningAndMonitoring_publications;

public class PlanningAndMonitroingCategoryAdapter extends FragmentPagerAdapter {

    private String tabTitles[] = new String[] { "Info", "Publications", "Contact" };

    public PlanningAndMonitroingCategoryAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new PlanningAndMonitoring_info();
        } else if (position == 1) {
            return new PlanningAndMonitoring_publications();
        } else {
            return new PlanningAndMonitoring_contact();
        }
    }

    @Override
    public int getCount() {
        // Fixed at 3, the length of tabTitles. getPageTitle indexes that array directly, so this
        // count must never exceed the array length.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
