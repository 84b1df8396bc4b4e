/*
 * One vaccine of the NIP schedule. NIP_vaccines builds the list, NIPVaccineAdapter shows it, and
 * the tapped one travels to NIPVaccineDetail as a Parcelable under "vaccine".
 */
package np.gov.shris.chd.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The fields are set only in the constructors and are read only through getters, so a Vaccine does
 * not change once built.
 */
public class Vaccine implements Parcelable {
    private String name;
    private int no_of_doses;
    private String recommended_age;
    private String administration_route;
    private String diseases;

    public Vaccine(String name, int no_of_doses, String recommended_age, String administration_route, String diseases) {
        this.name = name;
        this.no_of_doses = no_of_doses;
        this.recommended_age = recommended_age;
        this.administration_route = administration_route;
        this.diseases = diseases;
    }

    /**
     * This reads the fields in exactly the order writeToParcel writes them: a string, an int, then
     * three strings. Reordering only one side would misread every later field, for example putting
     * the dose count where the age belongs.
     */
    protected Vaccine(Parcel in) {
        name = in.readString();
        no_of_doses = in.readInt();
        recommended_age = in.readString();
        administration_route = in.readString();
        diseases = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild the Vaccine when an Intent carrying it is unparcelled on the
     * receiving side.
     */
    public static final Creator<Vaccine> CREATOR = new Creator<Vaccine>() {
        @Override
        public Vaccine createFromParcel(Parcel in) {
            return new Vaccine(in);
        }

        @Override
        public Vaccine[] newArray(int size) {
            return new Vaccine[size];
        }
    };

    public String getName() {
        return name;
    }

    public int getNo_of_doses() {
        return no_of_doses;
    }

    public String getRecommended_age() {
        return recommended_age;
    }

    public String getAdministration_route() {
        return administration_route;
    }

    public String getDiseases() {
        return diseases;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the format that the Parcel constructor reads back, so the two
        // methods must change together.
        dest.writeString(name);
        dest.writeInt(no_of_doses);
        dest.writeString(recommended_age);
        dest.writeString(administration_route);
        dest.writeString(diseases);
    }
}
