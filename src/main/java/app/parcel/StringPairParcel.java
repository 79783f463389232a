package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.g0;

import s3.a_2;

public final class StringPairParcel extends a_2 {

    public static final Parcelable.Creator<StringPairParcel> CREATOR = new StringPairCreator();

    public final String first;
    public final String second;

    public StringPairParcel(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 and 2 must match the cases in StringPairCreator. The position returned by
        // the first call is passed to the final g0.s.
        int parcelSizePos = g0.r(parcel, 20293);
        g0.m(parcel, 1, first);
        g0.m(parcel, 2, second);
        g0.s(parcel, parcelSizePos);
    }
}
