/*
 * Wraps the country entries in one public list field that matches the top-level JSON object's
 * single key.
 */
package model;

import java.util.List;

/**
 * isdcodes.json: {"countries": [CountryCode, ...]}.
 */
public final class CountryCodeList {
    public List<CountryCode> countries;
}
