/*
 * Supplies the three pages of the CBIMCI tab pager. getItem builds a new info, publications or
 * contact fragment by position, and getPageTitle names each tab from tabTitles, whose order must
 * match getItem's branches.
 */
package np.gov.shris.chd.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import np.gov.shris.chd.Fragments.CBIMCI_contact;
import np.gov.shris.chd.Fragments.CBIMCI_info;
import np.gov.shris.chd.Fragments.CBIMCI_publications;

public class CBIMCICategoryAdapter extends FragmentPagerAdapter {

    private String tabTitles[] = new String[] { "Info", "Publications", "Contact" };

    public CBIMCICategoryAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new CBIMCI_info();
        } else if (position == 1) {
            return new CBIMCI_publications();
        } else {
            // Every position other than 0 and 1 lands here, so only positions 0 to 2 are expected.
            return new CBIMCI_contact();
        }
    }

    @Override
    public int getCount() {
        // Fixed at 3 rather than taken from tabTitles.length, so adding a tab means changing this
        // count, the titles and getItem together.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
