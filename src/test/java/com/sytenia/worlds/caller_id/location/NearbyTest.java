/*
 * Robolectric checks of NearbyActivity. The list of place kinds starts complete, narrows to one
 * row when the toolbar search gets a query, and a tap on that row fires a map view intent.
 * findSearchView walks the window's view tree to reach the SearchView, because no id is used to
 * look it up.
 */
package com.sytenia.worlds.caller_id.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.sytenia.worlds.caller_id.AppTestSupport;
import com.sytenia.worlds.caller_id.Activity.NearbyActivity;
import com.sytenia.worlds.caller_id.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Kinds of places, filtered by the search box; a tap searches the map for that kind. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    /**
     * Depth-first search that returns the first SearchView met, the root itself included, and null
     * when the tree holds none.
     */
    private static SearchView findSearchView(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = findSearchView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void kindsFilterBySearchAndTapOpensMapSearch() {
        AppTestSupport.startProcess();
        NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        // Runs the pending main-looper tasks so the adapter is filled before its count is compared
        // with placeList.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.placeList.size(), activity.placesView.getAdapter().getItemCount());

        activity.findViewById(R.id.m_search).performClick();
        SearchView search = findSearchView(activity.getWindow().getDecorView());
        // Upper-case BAK still matches Bakery, so the filter ignores case; with submit false the
        // query is not submitted, and the narrowing comes from the text change alone.
        search.setQuery("BAK", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.placesView.getAdapter().getItemCount());
        View row = activity.placesView.getChildAt(0);
        assertEquals("Bakery", ((TextView) row.findViewById(R.id.tv_place_name)).getText().toString());

        row.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map query is the tapped kind's name in lower case.
        assertEquals("geo:0,0?q=bakery", map.getData().toString());
    }
}
