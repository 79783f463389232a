package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.g0;

import s3.a_2;

public final class NamedCountParcel extends a_2 {

    public static final Parcelable.Creator<NamedCountParcel> CREATOR = new NamedCountCreator();

    public final String name;
    public final int count;

    public NamedCountParcel(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 (name) and 2 (count) must match the cases in NamedCountCreator. The returned
        // position closes the header in g0.s.
        int parcelSizePos = g0.r(parcel, 20293);
        g0.m(parcel, 1, name);
        g0.j(parcel, 2, count);
        g0.s(parcel, parcelSizePos);
    }
}
