/*
 * Holds an immutable name and count and writes them as a SafeParcel object. NamedCountCreator,
 * reached through CREATOR, reads that object back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class NamedCountParcel extends AbstractSafeParcelable {

    /**
     * Android finds the creator through this public static field named CREATOR when it unparcels
     * an object.
     */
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
        // position closes the header in finishObjectHeader.
        int parcelSizePos = SafeParcelWriter.beginObjectHeader(parcel);
        // Because writeNull is false, a null name writes no field, and the creator then leaves
        // name null.
        SafeParcelWriter.writeString(parcel, 1, name, false);
        SafeParcelWriter.writeInt(parcel, 2, count);
        SafeParcelWriter.finishObjectHeader(parcel, parcelSizePos);
    }
}
