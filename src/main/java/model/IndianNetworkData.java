/*
 * Holds the Indian number series as one public list field, with no behaviour of its own.
 */
package model;

import java.util.List;

/**
 * Contents of the indiannetworkinfo.json asset: Indian mobile number series.
 */
public final class IndianNetworkData {
    public List<IndianNetworkEntry> entries;
}
