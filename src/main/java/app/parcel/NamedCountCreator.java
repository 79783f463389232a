package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import s3.b_2;

public final class NamedCountCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int headerEnd = b_2.r(parcel);
        String name = null;
        int count = 0;
        // Unknown ids are skipped. If a field never appears, name stays null and count stays 0.
        while (parcel.dataPosition() < headerEnd) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            switch ((char) header) {
                case 1:
                    name = b_2.d(parcel, header);
                    break;
                case 2:
                    count = b_2.n(parcel, header);
                    break;
                default:
                    b_2.q(parcel, header);
                    break;
            }
        }
        b_2.h(parcel, headerEnd);
        return new NamedCountParcel(name, count);
    }

    @Override
    public Object[] newArray(int count) {
        return new NamedCountParcel[count];
    }
}
