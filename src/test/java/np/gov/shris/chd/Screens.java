package np.gov.shris.chd;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import np.gov.shris.chd.Activities.ProgrammeActivity;

import static org.robolectric.Shadows.shadowOf;

/** Opens a programme's screen as the launcher does and pages its tabs as a user would. */
public class Screens {

    public static ActivityController<ProgrammeActivity> open(String programme) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgrammeActivity.class)
                .putExtra(ProgrammeActivity.PROGRAMME, programme);
        return Robolectric.buildActivity(ProgrammeActivity.class, intent).setup();
    }

    /** Selects the tab and returns the fragment that the pager shows there. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(ProgrammeActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position, false);
        idle();
        return page(activity, position);
    }

    /** The fragment that the pager's adapter made for that position. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(ProgrammeActivity activity, int position) {
        return (T) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
