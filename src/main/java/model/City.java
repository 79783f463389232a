/*
 * Plain mutable data holder for one city, with both fields null until assigned.
 */
package model;

/**
 * One entry of a city asset (india.json, pakistan.json, usacities.json, uk.json): the city name and
 * its STD (area) code.
 */
public final class City {
    public String city;
    public String code;
}
