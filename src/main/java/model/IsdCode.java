/*
 * The SerializedName annotations let Gson map the JSON keys name and code onto these differently
 * named fields.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of isdcodes.json read in the same shape as CountryCode.
 */
public final class IsdCode {
    @SerializedName("name")
    public String countryName;
    @SerializedName("code")
    public String dialCode;
}
