/*
 * Starts the app from whatever the package manager resolves as its only launcher. It then clicks
 * each button on the first screen in turn, builds the ProgrammeActivity that each click requested,
 * walks through all of its tabs and leaves by the up arrow. The expected table pairs each button
 * label with its tab titles in order, so button order on screen, screen titles, tab titles and tab
 * counts must all match it. Screens supplies idling and page lookup.
 */
package np.gov.shris.chd.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import np.gov.shris.chd.R;
import np.gov.shris.chd.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first screen and each programme it opens, and the README's start command: the launcher as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherLeadsToEachProgrammeWithItsTabs() throws Exception {
        // Limiting the query to this package keeps other apps' launchers out of the count of one.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        // The class comes from the manifest entry rather than naming MainActivity, so the test
        // follows whatever the manifest declares as launcher.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, main).setup().get();

        List<Button> buttons = new ArrayList<>();
        // The walk is depth-first in child order, so buttons come out in layout order, which the
        // expected table relies on.
        collectButtons(first.getWindow().getDecorView(), buttons);
        System.out.println("First screen: " + first.getTitle());
        for (Button button : buttons) {
            System.out.println("  [" + button.getText() + "]");
        }
        assertEquals("Child Health Division", first.getTitle().toString());
        assertEquals(4, buttons.size());

        String[][] expected = {
                {"NIP", "Info", "Publications", "Vaccine", "Contact"},
                {"CB-IMCI", "Info", "Publications", "Contact"},
                {"Nutrition", "Info", "Publications", "Contact"},
                {"Planning and Monitoring", "Info", "Publications", "Contact"}};
        for (int i = 0; i < expected.length; i++) {
            Button button = buttons.get(i);
            assertEquals(expected[i][0], button.getText().toString());
            button.performClick();
            // The click only records the Intent in Robolectric. The test then builds the activity
            // itself from that Intent, PROGRAMME extra included.
            Intent opened = shadowOf(first).getNextStartedActivity();
            ProgrammeActivity programme = Robolectric.buildActivity(ProgrammeActivity.class, opened).setup().get();
            assertEquals(expected[i][0], programme.getTitle().toString());

            TabLayout tabs = programme.findViewById(R.id.tabs);
            ViewPager pager = programme.findViewById(R.id.viewpager);
            List<String> titles = new ArrayList<>();
            for (int t = 0; t < tabs.getTabCount(); t++) {
                titles.add(tabs.getTabAt(t).getText().toString());
                // Selecting a tab must move the pager to the same index. Idling lets the page
                // change settle before the index and visibility are checked.
                tabs.getTabAt(t).select();
                Screens.idle();
                assertEquals(t, pager.getCurrentItem());
                assertTrue(Screens.page(programme, t).getView().isShown());
            }
            // Column 0 is the button label and screen title, and the rest are tab titles, so NIP
            // expects four tabs.
            assertEquals(Arrays.asList(expected[i]).subList(1, expected[i].length), titles);

            // Up arrives as the home menu item, which ProgrammeActivity turns into back, and so
            // the screen finishes.
            shadowOf(programme).clickMenuItem(android.R.id.home);
            assertTrue(programme.isFinishing());
        }
    }

    /**
     * A Button is added without looking inside it. Any other ViewGroup is searched child by child,
     * and all other views are ignored.
     */
    private static void collectButtons(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
