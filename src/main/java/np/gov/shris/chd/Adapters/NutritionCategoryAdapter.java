/*
 * Maps the three nutrition tabs to fragments. Positions 0 and 1 give info and publications, any
 * other position gives contact, and getPageTitle labels them from tabTitles in the same order.
 */
package np.gov.shris.chd.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import np.gov.shris.chd.Fragments.Nutrition_contact;
import np.gov.shris.chd.Fragments.Nutrition_info;
import np.gov.shris.chd.Fragments.Nutrition_publications;

public class NutritionCategoryAdapter extends FragmentPagerAdapter {

    private String tabTitles[] = new String[] { "Info", "Publications", "Contact" };

    public NutritionCategoryAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new Nutrition_info();
        } else if (position == 1) {
            return new Nutrition_publications();
        } else {
            return new Nutrition_contact();
        }
    }

    @Override
    public int getCount() {
        // Hard-coded to match the three titles and the three branches, so the pager never asks for
        // a position past the end of tabTitles.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
