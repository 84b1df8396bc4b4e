/*
 * Opens programme screens through Screens, picks a tab by index and checks the views its fragment
 * inflated. It covers the info headings and text, the NIP vaccine list and its detail screen, each
 * contact card with its phone picker, and lists fixed in AppConstants. Images loaded through
 * Picasso are awaited by polling, then traced back to their drawable resource. Tab indexes follow
 * each programme's tab order: NIP has Vaccine at 2 and Contact at 3, while the others have Contact
 * at 2.
 */
package np.gov.shris.chd.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import np.gov.shris.chd.Activities.NIPVaccineDetail;
import np.gov.shris.chd.Activities.ProgrammeActivity;
import np.gov.shris.chd.Helpers.AppConstants;
import np.gov.shris.chd.R;
import np.gov.shris.chd.Screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The info, vaccine, contact and Planning and Monitoring publication tabs as the pager shows them, and the phone and gallery constants. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeTabsTest {

    /** Picasso's singleton keeps the threads of the test that made it, which Robolectric ends. */
    @Before
    public void freshPicasso() {
        // Clearing the singleton makes the next use of Picasso build a new instance with live
        // threads. Without this, loads in a later test would never be delivered.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picasso delivers on the main looper after its batch delay, once its own threads are done. */
    private static ImageView loaded(ImageView image) throws InterruptedException {
        // This allows at most 250 rounds, each a 20 ms sleep plus 100 ms of looper time, so about
        // 5 s of real time. The sleep gives Picasso's worker threads time, and the idle runs the
        // delivery posted to the main looper. If no drawable appears, the assertion below fails.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(image.getDrawable());
        return image;
    }

    @Test
    public void infoPagesShowTheirTextAndNipFallsBackToItsPicture() throws Exception {
        String[][] headings = {{"NIP", "National Immunization Programme (NIP)"},
                {"CB-IMCI", "Community Based Integrated Management of Childhood Illness (CB-IMCI)"},
                {"Nutrition", "Nutrition"}, {"Planning and Monitoring", "Planning and Monitoring"}};
        View[] pages = new View[headings.length];
        for (int i = 0; i < headings.length; i++) {
            // Tab 0 of every programme is its info page, and the first child of its root is
            // expected to be the heading.
            pages[i] = Screens.tab(Screens.open(headings[i][0]).get(), 0).getView();
            assertTrue(pages[i].isShown());
            assertEquals(headings[i][1], ((TextView) ((ViewGroup) pages[i]).getChildAt(0)).getText().toString());
        }
        View nip = pages[0];
        assertTrue(text(nip, R.id.nip_info_body).startsWith("The National Immunization Programme"));
        ImageView picture = loaded((ImageView) nip.findViewById(R.id.iv_babyvacinated));
        // The drawable that finally appears must come from ic_nip, which is checked through the
        // resource id Robolectric records.
        assertEquals(R.drawable.ic_nip, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // Tab 1 of Planning and Monitoring is checked only for its heading. The publication lists
        // of the other three programmes are covered by PublicationsTest.
        View publications = Screens.tab(Screens.open("Planning and Monitoring").get(), 1).getView();
        assertTrue(publications.isShown());
        assertEquals("Planning and Monitoring publications", ((TextView) ((ViewGroup) publications).getChildAt(0)).getText().toString());
    }

    @Test
    public void vaccineTabListsEightVaccinesKeepingLayoutTextForMissingFields() {
        // Only NIP has tab 2. Its vaccine list reuses the id publicationsListView.
        ListView list = Screens.tab(Screens.open("NIP").get(), 2).getView().findViewById(R.id.publicationsListView);
        assertEquals(8, list.getAdapter().getCount());
        // With a null convertView, getView inflates a fresh row, so any row can be read without
        // laying out or scrolling the list.
        View bcg = list.getAdapter().getView(0, null, list);
        assertEquals("BCG", text(bcg, R.id.vaccine_name));
        assertEquals("At birth or on first contact with health institution", text(bcg, R.id.vaccine_recommendded_age));
        assertEquals("TB", text(bcg, R.id.vaccine_diseases));
        View td = list.getAdapter().getView(6, null, list);
        assertEquals("Low dose diphtheria toxoid(Td)", text(td, R.id.vaccine_name));
        // Td has no disease given, so the row keeps "-".
        assertEquals("-", text(td, R.id.vaccine_diseases));
    }

    @Test
    public void tappedVaccineOpensItsDetailWhoseUpArrowReturns() throws Exception {
        ProgrammeActivity activity = Screens.open("NIP").get();
        ListView list = Screens.tab(activity, 2).getView().findViewById(R.id.publicationsListView);
        // The columns are name, doses, age, diseases and route, in that order. The Td age keeps
        // the leading space the data has.
        String[][] shown = {
                {"Oral Polio Vaccine (OPV)", "3", "6, 10 and 14 weeks of age", "Polio", "Oral"},
                {"Low dose diphtheria toxoid(Td)", "2", " Pregnant Women", "-", "-"}};
        int[] rows = {1, 6};
        for (int i = 0; i < rows.length; i++) {
            // The click reaches the list's item listener, and the started Intent is recorded
            // rather than launched.
            shadowOf(list).performItemClick(rows[i]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(NIPVaccineDetail.class.getName(), started.getComponent().getClassName());
            // Through a Parcel, as the Intent travels between activities on a device.
            Parcel parcel = Parcel.obtain();
            started.writeToParcel(parcel, 0);
            // Rewinding to position 0 is required before reading. The round trip runs Vaccine's
            // writeToParcel and CREATOR, which passing the Intent directly would skip.
            parcel.setDataPosition(0);
            Intent received = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();

            NIPVaccineDetail detail = Robolectric.buildActivity(NIPVaccineDetail.class, received).setup().get();
            View root = detail.getWindow().getDecorView();
            assertArrayEquals(shown[i], new String[]{text(root, R.id.vaccine_name), text(root, R.id.vaccine_no_of_doses),
                    text(root, R.id.vaccine_recommendded_age), text(root, R.id.vaccine_diseases),
                    text(root, R.id.vaccine_administration_route)});
            // Both pictures on the detail screen are expected to end up showing ic_nip.
            for (int picture : new int[]{R.id.vaccines, R.id.vaccine_demo}) {
                ImageView image = loaded((ImageView) detail.findViewById(picture));
                assertEquals(R.drawable.ic_nip, shadowOf(image.getDrawable()).getCreatedFromResId());
            }
            shadowOf(detail).clickMenuItem(android.R.id.home);
            assertTrue(detail.isFinishing());
        }
    }

    /**
     * Only ACTION_DOWN is sent, at the vertical centre. The return value says whether the view
     * consumed it, which depends on where x falls.
     */
    private static boolean touch(TextView name, float x) {
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, x, name.getHeight() / 2f, 0);
        return name.dispatchTouchEvent(down);
    }

    @Test
    public void contactCardsShowTheirPersonAndThePhoneIconDialsAPickedNumber() throws Exception {
        // Each row holds the programme, the index of its contact tab, the expected name,
        // designation and e-mail, and the phone array the picker must list.
        Object[][] cards = {
                {"NIP", 3, "Ram Prasad Joshi", "SPHA", "rp.joshi@mail.example", AppConstants.nipContactPhoneList},
                {"CB-IMCI", 2, "Sita Karki", "SPHA", "sita.karki@mail.example", AppConstants.cbImciContactPhoneList},
                {"Nutrition", 2, "Gopal Adhikari", "SPHA", "gopal.adhikari@mail.example", AppConstants.nutritionContactPhoneList},
                {"Planning and Monitoring", 2, AppConstants.PlanningAndMonitoringContactName,
                        AppConstants.PlanningAndMonitoringContactDesignation, AppConstants.PlanningAndMonitoringContactEmail,
                        AppConstants.PlanningAndMonitoringContactPhoneList}};
        for (Object[] card : cards) {
            ProgrammeActivity activity = Screens.open((String) card[0]).get();
            Fragment contact = Screens.tab(activity, (Integer) card[1]);
            View root = contact.getView();
            assertEquals(Arrays.asList(card[2], card[3], card[4]), Arrays.asList(
                    text(root, R.id.staffName), text(root, R.id.staffDesignation), text(root, R.id.staffEmail)));
            // Only loading is checked for the round photo, not which image it is.
            loaded((ImageView) root.findViewById(R.id.staffImage));

            TextView name = root.findViewById(R.id.staffName);
            // x = width - 1 is the rightmost pixel, which lies over the right-hand compound
            // drawable, the phone icon.
            assertTrue(touch(name, name.getWidth() - 1));
            AlertDialog numbers = (AlertDialog) ShadowDialog.getLatestDialog();
            String[] phones = (String[]) card[5];
            assertEquals(phones.length, numbers.getListView().getAdapter().getCount());
            // Checking index 1 requires every phone list to hold at least two numbers.
            assertEquals(phones[1], numbers.getListView().getAdapter().getItem(1).toString());
            shadowOf(numbers.getListView()).performItemClick(1);
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // ACTION_DIAL opens the dialer with the number filled in rather than calling it. The
            // tel: URI is built from the picked entry as it stands.
            assertEquals(Uri.parse("tel:" + phones[1]), dial.getData());
        }
    }

    @Test
    public void touchLeftOfThePhoneIconOpensNothing() {
        ProgrammeActivity activity = Screens.open("NIP").get();
        TextView name = Screens.tab(activity, 3).getView().findViewById(R.id.staffName);
        // Index 2 of getCompoundDrawables is the right-hand drawable, and its width tells where
        // the icon starts.
        int icon = name.getCompoundDrawables()[2].getBounds().width();
        // This guards the next step by making sure a point just left of the icon still lies inside
        // the text view.
        assertTrue(name.getRight() - icon > name.getLeft());
        // One pixel left of the icon, the touch must not be consumed and no dialog may appear.
        assertFalse(touch(name, name.getWidth() - icon - 1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void phoneDictionaryAndGallery() {
        // A known key gives its numbers as an array. An unknown key gives a one-element array
        // holding null, not null and not an empty array.
        assertArrayEquals(new String[]{"01- 5550101"}, AppConstants.lookupPhoneDictionary("EPI"));
        assertArrayEquals(new String[]{null}, AppConstants.lookupPhoneDictionary("Dental"));
        // The gallery holds exactly seven drawables, in order from gallery1 to gallery7.
        assertEquals(Arrays.asList(R.drawable.gallery1, R.drawable.gallery2, R.drawable.gallery3, R.drawable.gallery4,
                R.drawable.gallery5, R.drawable.gallery6, R.drawable.gallery7), AppConstants.galleryList);
    }
}
