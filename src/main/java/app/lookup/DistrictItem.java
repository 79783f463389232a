/*
 * Plain holder for a display name and a key, both null until assigned.
 */
package app.lookup;

public final class DistrictItem {
    public String name, key;

    public DistrictItem() {
    }
}
