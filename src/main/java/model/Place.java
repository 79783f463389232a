/*
 * The constructor copies its three arguments, in the order id, label, value, into public non-final
 * fields without any checks.
 */
package model;

/**
 * One kind of nearby place: an identifier, the label shown in the list, and the value searched for.
 */
public final class Place {
    public String id, label, value;

    public Place(String id, String label, String value) {
        this.id = id;
        this.label = label;
        this.value = value;
    }
}
