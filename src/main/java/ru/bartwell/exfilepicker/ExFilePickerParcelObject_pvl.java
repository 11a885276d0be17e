/*
 * Carries a folder path, a list of file names and a count across an Intent as a Parcelable.
 * writeToParcel and the private Parcel constructor use the same order (string, then list, then
 * int), and the two must stay in step. CREATOR is what the platform calls to rebuild the object.
 */
package ru.bartwell.exfilepicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** What the vault browser hands back: the folder, and the names of the chosen files in it. */
public class ExFilePickerParcelObject_pvl implements Parcelable {
    public String path = "";
    public ArrayList<String> names = new ArrayList<String>();
    /**
     * count is stored exactly as given, and nothing compares it with names.size().
     */
    public int count = 0;

    public ExFilePickerParcelObject_pvl(String path, ArrayList<String> names, int count) {
        this.path = path;
        this.names = names;
        this.count = count;
    }

    private ExFilePickerParcelObject_pvl(Parcel parcel) {
        path = parcel.readString();
        // readStringList fills the list made by the field initializer, which runs before this
        // constructor body.
        parcel.readStringList(names);
        count = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(path);
        parcel.writeStringList(names);
        parcel.writeInt(count);
    }

    public static final Parcelable.Creator<ExFilePickerParcelObject_pvl> CREATOR = new Parcelable.Creator<ExFilePickerParcelObject_pvl>() {
        public ExFilePickerParcelObject_pvl createFromParcel(Parcel in) {
            return new ExFilePickerParcelObject_pvl(in);
        }

        public ExFilePickerParcelObject_pvl[] newArray(int size) {
            return new ExFilePickerParcelObject_pvl[size];
        }
    };
}
