/*
 * Opens the four toolbar screens, each with the extras it reads. For each, it compares the
 * toolbar's solid background with the window background and the title colour using the WCAG ratio:
 * at least 3 for bar against page, and 4.5 for the title and up arrow against the bar. The
 * launcher, at index 0, is spared the arrow check because it shows no up button. Each screen's
 * bar, page and title colours are printed as hex RGB.
 */
package np.gov.shris.chd.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import np.gov.shris.chd.Models.Vaccine;
import np.gov.shris.chd.R;
import np.gov.shris.chd.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Each screen's toolbar is a dark bar, apart from the page, with a readable white title and up arrow. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {

    @Test
    public void everyToolbarIsDarkWithReadableTitleAndUpArrow() {
        Intent vaccine = new Intent(RuntimeEnvironment.getApplication(), NIPVaccineDetail.class)
                .putExtra("vaccine", new Vaccine("BCG", 1, "At birth", "Intradermal", "Tuberculosis"));
        Intent notice = new Intent(RuntimeEnvironment.getApplication(), NoticeDetails.class)
                .putExtra("title", "Clinic days").putExtra("details", "Every Sunday.");
        Activity[] screens = {
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                Screens.open("NIP").get(),
                Robolectric.buildActivity(NIPVaccineDetail.class, vaccine).setup().get(),
                Robolectric.buildActivity(NoticeDetails.class, notice).setup().get()};
        // Titles are listed in the same order as the screens array, so both arrays must change
        // together.
        String[] titles = {"Child Health Division", "NIP", "Vaccine Detail", "Notice Detail"};
        for (int i = 0; i < screens.length; i++) {
            Toolbar toolbar = screens[i].findViewById(R.id.toolbar);
            // Both casts assume plain colour backgrounds. A gradient or image background would
            // fail here with ClassCastException.
            int bar = ((ColorDrawable) toolbar.getBackground()).getColor();
            int page = ((ColorDrawable) screens[i].getWindow().getDecorView().getBackground()).getColor();
            TextView title = titleView(toolbar);
            // The title is checked first, so a screen opened wrongly fails before any colour
            // comparison.
            assertEquals(titles[i], title.getText().toString());
            // Masking with 0xFFFFFF drops the alpha byte, so the printout shows six hex digits of
            // RGB.
            System.out.printf("%s: bar #%06X, page #%06X, title #%06X%n", titles[i],
                    bar & 0xFFFFFF, page & 0xFFFFFF, title.getCurrentTextColor() & 0xFFFFFF);
            assertTrue(titles[i] + " bar against page", contrast(bar, page) >= 3);
            assertTrue(titles[i] + " title on bar", contrast(title.getCurrentTextColor(), bar) >= 4.5);
            if (i > 0) {
                assertNotNull(toolbar.getNavigationIcon());
                TypedValue arrow = new TypedValue();
                // The arrow's tint is the theme's colorControlNormal, resolved through the
                // toolbar's own context because the toolbar's theme can differ from the
                // activity's. It is read as a colour state list's default colour.
                toolbar.getContext().getTheme().resolveAttribute(R.attr.colorControlNormal, arrow, true);
                int tint = toolbar.getContext().getResources().getColorStateList(arrow.resourceId, toolbar.getContext().getTheme()).getDefaultColor();
                assertTrue(titles[i] + " up arrow on bar", contrast(tint, bar) >= 4.5);
            }
        }
    }

    /**
     * This returns the first TextView child, which is expected to be the title the Toolbar shows.
     * A toolbar with no TextView fails the test.
     */
    private static TextView titleView(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
        }
        throw new AssertionError("no title");
    }

    /** WCAG contrast ratio of two opaque colours. */
    private static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        // The lighter value goes over the darker, each plus 0.05. White on black gives 1.05 / 0.05
        // = 21, the maximum, and two equal colours give 1.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        // Only the RGB channels are read, which is why both colours are assumed opaque.
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            // This undoes the sRGB gamma per channel before weighting. For example, 0.5 becomes
            // about 0.214, and values up to 0.03928 are simply divided by 12.92.
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        // The weights sum to 1, so white has luminance 1 and black has 0. Green counts most.
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }
}
