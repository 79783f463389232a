/*
 * Holds one country's name and dialling code as two public, mutable string fields with no
 * behaviour.
 */
package model;

/**
 * One entry of isdcodes.json: the country name and its dialling code with a leading '+'.
 */
public final class CountryCode {
    public String name, code;
}
