/*
 * Holds app-wide constants in static fields: result codes, the base URLs for downloads and news,
 * the local download folder, and per-section contact details that contact fragments such as the
 * Planning and Monitoring one copy into their views and dial from. A private map gives each
 * section key one office number, read through lookupPhoneDictionary, and a list keeps gallery
 * drawable ids in order. All values are set when the class loads, so the storage path is computed
 * once.
 */
package np.gov.shris.chd.Helpers;

import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;

import np.gov.shris.chd.R;

public class AppConstants {

    public static final int NO_INTERNET_CONNECTION=0;
    public static final int PDF_REQUIRED=-1;

    public static final String DOWNLOAD_URL_PREFIX ="http://health-division.example/";
    public static final String DOWNLOAD_NEWS_URL_PREFIX = "http://api.app-vendor.example/health/";

    /**
     * Ends in a slash so a file name appended to path joins directly, as in path + "report.pdf".
     */
    public static final String downloadPath = "CHD/";
    /**
     * Resolved once at class load from the public Downloads directory, where the publication lists
     * save into downloadPath, so the folder is fixed for the process.
     */
    public static final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + downloadPath;

    public static final String email = "contact@health-division.example";

    //Contact Details
    public static final String nipContactName = "Hari Prasad Adhikari";
    public static final String nipContactDesignation = "SPHA";
    public static final String nipContactEmail = "hari.adhikari@mail.example";
    public static final String[] nipContactPhoneList = {"01-5550101","9800000001"};

    //Contact Details
    public static final String cbImciContactName = "Gopal Rai";
    public static final String cbImciContactDesignation = "SPHA";
    public static final String cbImciContactEmail = "gopal.rai@mail.example";
    public static final String[] cbImciContactPhoneList = {"01-5550102","9800000002"};

    public static final String nutritionContactName = "Mohan Gurung";
    public static final String nutritionContactDesignation = "SPHA";
    public static final String nutritionContactEmail = "mohan.gurung@mail.example";
    public static final String[] nutritionContactPhoneList = {"01-5550104","9800000003"};


    public static final String PlanningAndMonitoringContactName = "Sita Karki";
    public static final String PlanningAndMonitoringContactDesignation = "Under Secretary";
    public static final String PlanningAndMonitoringContactEmail = "sita.karki@mail.example";
    public static final String[] PlanningAndMonitoringContactPhoneList = {"01- 5550106","9800000004"};

    /**
     * Double-brace initialisation builds an anonymous HashMap subclass filled at class load; keys
     * are case sensitive.
     */
    private static HashMap<String,String> phoneDictionary = new HashMap<String,String>(){{
        put("Telephone", "01- 5550107");
        put("Nutrition", "01- 5550105");
        put("IMCI"      , "01- 5550103");
        put("EPI"       , "01- 5550101");
        put("PandM"     , "01- 5550106");
    }};


    /**
     * Wraps the section's number in a one-element array, matching the String[] shape of the
     * contact phone lists; an unknown key such as "pandm" gives a one-element array holding null.
     */
    public static String[] lookupPhoneDictionary(String section)
    {
        return new String[]{phoneDictionary.get(section)};
    }

    /**
     * Resource ids shown in insertion order.
     */
    public static final ArrayList<Integer> galleryList = new ArrayList<Integer>(){{
        add(R.drawable.gallery1);
        add(R.drawable.gallery2);
        add(R.drawable.gallery3);
        add(R.drawable.gallery4);
        add(R.drawable.gallery5);
        add(R.drawable.gallery6);
        add(R.drawable.gallery7);
    }};


}
