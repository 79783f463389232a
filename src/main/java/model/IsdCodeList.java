/*
 * Gson maps the JSON key countries onto the field codes, which yields the list of IsdCode entries.
 */
package model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * isdcodes.json read in the same shape as CountryCodeList.
 */
public final class IsdCodeList {
    @SerializedName("countries")
    public List<IsdCode> codes;
}
