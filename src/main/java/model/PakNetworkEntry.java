/*
 * Plain record of two public strings, prefix and carrier, with no validation or logic.
 */
package model;

/**
 * One Pakistani mobile prefix with its leading zero ("0300") and the carrier it belongs to.
 */
public final class PakNetworkEntry {
    public String prefix, carrier;
}
