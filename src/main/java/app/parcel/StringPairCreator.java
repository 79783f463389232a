package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import s3.b_2;

public final class StringPairCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        int headerEnd = b_2.r(parcel);
        String first = null;
        String second = null;
        // Reads fields until headerEnd. Unknown ids are skipped, and a field that never appears
        // stays null.
        while (parcel.dataPosition() < headerEnd) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            switch ((char) header) {
                case 1:
                    first = b_2.d(parcel, header);
                    break;
                case 2:
                    second = b_2.d(parcel, header);
                    break;
                default:
                    b_2.q(parcel, header);
                    break;
            }
        }
        b_2.h(parcel, headerEnd);
        return new StringPairParcel(first, second);
    }

    @Override
    public Object[] newArray(int count) {
        return new StringPairParcel[count];
    }
}
