/*
 * Callback contract for reporting a single chosen row index.
 */
package app.listener;

/**
 * Receives the index of the row chosen in a SearchableDialog.
 */
public interface SelectionListener {
    /**
     * position is an index into the rows the dialog listed.
     */
    void onItemSelected(int position);
}
