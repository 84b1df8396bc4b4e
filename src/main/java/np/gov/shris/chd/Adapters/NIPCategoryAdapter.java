/*
 * Feeds the four NIP tabs to a pager. getItem creates the fragment for a position, while getCount
 * and getPageTitle both read tabTitles. Because of that, the array order must match the branches
 * in getItem.
 */
package np.gov.shris.chd.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import np.gov.shris.chd.Fragments.NIP_contact;
import np.gov.shris.chd.Fragments.NIP_info;
import np.gov.shris.chd.Fragments.NIP_publications;
import np.gov.shris.chd.Fragments.NIP_vaccines;

/**
 * {@link NIPCategoryAdapter} is a {@link FragmentPagerAdapter} that provides the fragment
 * for each NIP tab.
 */
public class NIPCategoryAdapter extends FragmentPagerAdapter {

    /**
     * Contents of the Tab Titles
     */
    private String tabTitles[] = new String[] { "Info", "Publications", "Vaccine", "Contact" };

    public NIPCategoryAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Return the fragment for the given tab position
     */

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new NIP_info();
        } else if (position == 1) {
            return new NIP_publications();
        } else if (position==2){
            return new NIP_vaccines();
        } else {
            // Position 3 and anything higher fall through to here. A title added to the array
            // without a new branch would therefore also open the contact page.
            return new NIP_contact();
        }

    }

    /**
     * Returns the total number of pages
     */
    @Override
    public int getCount() {
        // Tied to the array length, so the pager asks for exactly as many positions as there are
        // titles, which is 4 here.
        return tabTitles.length;
    }

    /**
     * Return the contents of Title
     * TabLayout uses this page titles of each tab
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
