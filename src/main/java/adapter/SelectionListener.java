package adapter;

/**
 * The same interface as app.listener.SelectionListener, under the name CountryCodeSelectListener uses.
 */
public interface SelectionListener extends app.listener.SelectionListener {
}
