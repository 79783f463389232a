/*
 * Writes the location currently shown on the save-location screen into the app's SQLite database
 * as a new row.
 */
package app.dialog;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.sytenia.worlds.caller_id.Activity.SaveLocationActivity;

/**
 * Save button of the save-location screen. It stores the shown address line, the latitude and
 * longitude and the shown date as one row of the SaveLocation table, in the columns
 * SavedLocationActivity reads as name, latitude, longitude and date.
 */
public final class SaveLocationClickListener implements View.OnClickListener {
    public final SaveLocationActivity activity;

    public SaveLocationClickListener(SaveLocationActivity saveLocationActivity) {
        this.activity = saveLocationActivity;
    }

    @Override
    public final void onClick(View view) {
        ContentValues values = new ContentValues();
        values.put("TrotlineName", activity.addressView.getText().toString());
        // Coordinates are stored as text, so a latitude of 12.5 is stored as "12.5".
        values.put("Latitude", String.valueOf(activity.latitude));
        values.put("Longitude", String.valueOf(activity.longitude));
        values.put("Note", activity.dateView.getText().toString());
        // Each click inserts a new row, so clicking twice on the same location stores it twice.
        SQLiteDatabase db = activity.databaseHelper.getWritableDatabase();
        db.insert("SaveLocation", null, values);
    }
}
