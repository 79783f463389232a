/*
 * Rebuilds a NamedCountParcel from a SafeParcel-encoded Parcel. It reads field headers up to the
 * end position returned by the object header, keeps field 1 as name and field 2 as count, and
 * skips any other id. A field that is absent leaves name null or count 0, and a repeated id keeps
 * its last value.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NamedCountCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int headerEnd = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        int count = 0;
        while (parcel.dataPosition() < headerEnd) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which hold the field id. For
            // example, 0x00040002 gives 2, so it is read as count.
            switch ((char) header) {
                case 1:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    count = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the last field read ran past headerEnd.
        SafeParcelReader.ensureAtEnd(parcel, headerEnd);
        return new NamedCountParcel(name, count);
    }

    @Override
    public Object[] newArray(int count) {
        return new NamedCountParcel[count];
    }
}
