/*
 * Holds the Pakistani prefix entries as one public list field, with no behaviour of its own.
 */
package model;

import java.util.List;

/**
 * Contents of the paknetwork.json asset: the Pakistani mobile prefixes and their carriers.
 */
public final class PakNetworkData {
    public List<PakNetworkEntry> entries;
}
