/*
 * Manages a version-1 SQLite database with three tables, each with an autoincrement Id and only
 * TEXT columns after it, so coordinates, dates and sizes are stored as strings.
 */
package ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "Locationdata.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; later changes to these statements do
        // not reach existing installs unless the version is raised.
        db.execSQL("create table Trotline(Id INTEGER PRIMARY KEY AUTOINCREMENT , TrotlineName TEXT , Latitude TEXT , Longitude TEXT, DestiLatitude TEXT , DestiLongitude TEXT, Distances TEXT, Note TEXT )");
        db.execSQL("create table SaveLocation(Id INTEGER PRIMARY KEY AUTOINCREMENT , TrotlineName TEXT , Latitude TEXT , Longitude TEXT, Note TEXT )");
        db.execSQL("create table CachesTable(Id INTEGER PRIMARY KEY AUTOINCREMENT , CatchName TEXT , Dates TEXT , Times TEXT, Latitude TEXT , Longitude TEXT, Length TEXT , Weight TEXT, Note TEXT , ImgOne TEXT , ImgTwo TEXT , ImgThree TEXT , ImgFour TEXT , ImgFive TEXT ,ImgSix TEXT , ImgSeven TEXT , ImgEight TEXT , ImgNine TEXT ,ImgTen TEXT )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Any version change drops all three tables, deleting saved rows, before recreating them
        // with onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + "Trotline");
        db.execSQL("DROP TABLE IF EXISTS " + "SaveLocation");
        db.execSQL("DROP TABLE IF EXISTS " + "CachesTable");
        onCreate(db);
    }
}
