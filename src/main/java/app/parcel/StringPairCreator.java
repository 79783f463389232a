/*
 * Rebuilds a StringPairParcel from a SafeParcel-encoded Parcel. It reads field headers until the
 * end position from the object header, stores field 1 as first and field 2 as second, and skips
 * unknown ids. A missing string stays null, and a duplicated id keeps the value read last.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int headerEnd = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < headerEnd) {
            int header = parcel.readInt();
            // The char cast extracts the field id from the low 16 bits of the header. For example,
            // 0x00080001 gives 1, so it is stored as first.
            switch ((char) header) {
                case 1:
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped past headerEnd rather than exactly at it.
        SafeParcelReader.ensureAtEnd(parcel, headerEnd);
        return new StringPairParcel(first, second);
    }

    @Override
    public Object[] newArray(int count) {
        return new StringPairParcel[count];
    }
}
