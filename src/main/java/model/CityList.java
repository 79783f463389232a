/*
 * Wrapper holding the list of City entries, null until assigned.
 */
package model;

import java.util.List;

/**
 * The whole city asset: {"cities": [City, ...]}.
 */
public final class CityList {
    public List<City> cities;
}
