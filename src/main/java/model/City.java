package model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a city asset (india.json, pakistan.json, usacities.json, uk.json): the city name and
 * its STD (area) code. STDActivity hands country on as the "cityCode" extra, so it holds the code.
 */
public final class City {
    public String city;
    @SerializedName("code")
    public String country;
}
