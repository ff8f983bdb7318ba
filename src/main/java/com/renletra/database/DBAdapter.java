/*
 * Wraps one SQLite database with a Facts table and a Favorite table, each keyed by an
 * autoincrement id and a text fid. The connection and its helper are static, so every instance
 * shares them and each new DBAdapter replaces the helper. Write methods open the database, upsert
 * by fid and close it again. The exists checks query the shared connection and need it already
 * open. The getAll methods open it and hand the live cursor to the caller, who must close the
 * cursor and then call close().
 */
package com.renletra.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renletra.Util.Share;

public class DBAdapter {

    /**
     * Shared by all instances; set by open() and used directly by existsFact, existsFavorite and
     * deleteFavorite, which never open it themselves.
     */
    private static SQLiteDatabase db;
    private final Context context;
    /**
     * Replaced by every constructor call, so open() and close() act on the helper of the most
     * recently built adapter.
     */
    private static DatabaseHelper DBHelper;

    private static final String TABLE_FACTS = "Facts";
    private static final String TABLE_FAVORITE = "Favorite";


    private static final String M_ID = "id";
    private static final String M_FID = "fid";
    private static final String M_TITLE = "title";
    private static final String M_DESCRIPTION = "description";

    private static final String IS_FAVOURITE = "is_favourite";


    private static final String TAG = DBAdapter.class.getSimpleName();

//====================================================================================================
//===============================Database Open and close Function
//====================================================================================================

    public static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Name and version come from Share; raising the version there leads to onUpgrade on
            // the next open.
            super(context, Share.DATABASE_NAME, null, Share.DATABASE_VERSION);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // On a version change it runs the same CREATE TABLE statements as onCreate.
            onCreate(db);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Callers read cursors by index, so the column order here is part of the contract: 0
            // id, 1 fid, 2 title, 3 description and, in Facts only, 4 is_favourite.
            db.execSQL("CREATE TABLE " + TABLE_FACTS + " (" + M_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + M_FID + " TEXT, " + M_TITLE + " TEXT, " + M_DESCRIPTION + " TEXT, " + IS_FAVOURITE + " INTEGER)");
            db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (" + M_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + M_FID + " TEXT, " + M_TITLE + " TEXT, " + M_DESCRIPTION + " TEXT)");
        }
    }


    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    public DBAdapter open() throws SQLException {

        if (db != null && !db.isOpen()) {
            db.close();
        }
        // Each call reassigns the shared field with a writable connection from the current helper.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Closes the connection before the helper; any cursor still reading from it has to be
        // closed first.
        db.close();
        DBHelper.close();
    }

//====================================================================================================
//===============================Insert Function
//===================================================================================================--

    public String insertFavorite(String fid, String title, String description) {
        // Stays -1 if anything throws, so the caller gets "-1" on failure.
        long result = -1;
        ContentValues initialValues = new ContentValues();
        initialValues.put(M_FID, fid);
        initialValues.put(M_TITLE, title);
        initialValues.put(M_DESCRIPTION, description);
        try {
            open();
            // This is an upsert by fid. A new fid returns the inserted row id, such as "7", and an
            // existing one returns the number of rows updated, such as "1". open() must run first
            // because existsFavorite uses the shared connection without opening it.
            if (!existsFavorite(fid)) {
                result = db.insert(TABLE_FAVORITE, null, initialValues);
            } else {
                result = db.update(TABLE_FAVORITE, initialValues, "fid=?", new String[]{String.valueOf(fid)});
            }
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + result;
    }


    public String insertFacts(String fid, String title, String description, boolean isFavorite) {
        long result = -1;
        ContentValues initialValues = new ContentValues();
        initialValues.put(M_FID, fid);
        initialValues.put(M_TITLE, title);
        initialValues.put(M_DESCRIPTION, description);
        // The boolean is written into the INTEGER column is_favourite.
        initialValues.put(IS_FAVOURITE, isFavorite);
        try {
            open();
            // Same upsert as insertFavorite, but against Facts, with the same need for open() to
            // come first.
            if (!existsFact(fid)) {
                result = db.insert(TABLE_FACTS, null, initialValues);
            } else {
                result = db.update(TABLE_FACTS, initialValues, "fid=?", new String[]{String.valueOf(fid)});
            }
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + result;
    }


    public void deleteFacts() {
        open();
        // A null where clause removes every row in Facts.
        db.delete(TABLE_FACTS, null, null);
        close();
    }

    public boolean existsFact(String fid) {
        String selectQuery = "SELECT  * FROM " + TABLE_FACTS + " where fid=?";
        // Needs an open connection; the result is true when at least one row has this fid.
        Cursor c1 = db.rawQuery(selectQuery, new String[]{String.valueOf(fid)});
        boolean exists = false;
        if (c1.getCount() > 0) {
            exists = true;
        }
        if (c1 != null) {
            c1.close();
        }
        return exists;
    }

    public boolean existsFavorite(String fid) {
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE + " where fid=?";
        Cursor c1 = db.rawQuery(selectQuery, new String[]{String.valueOf(fid)});
        boolean exists = false;
        if (c1.getCount() > 0) {
            exists = true;
        }
        if (c1 != null) {
            c1.close();
        }
        return exists;
    }

    public int checkFavorite(String fid) {
        open();
        int id = -1;
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE + " where fid=?";
        // Returns column 0, the id, of the first row with this fid, or -1 when there is none; a
        // favourite stored as row 3 yields 3.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(fid)});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Log.e(TAG, "ID : " + cursor.getString(0));
                id = cursor.getInt(0);
            }
            cursor.close();
        }
        close();
        return id;
    }


    public Cursor getAllFavorite() {
        open();
        // The connection stays open so the cursor remains readable; the caller closes both.
        Cursor c1 = db.rawQuery("SELECT  * FROM " + TABLE_FAVORITE, null);
        return c1;
    }

    public Cursor getAllFacts() {
        open();
        Cursor c1 = db.rawQuery("SELECT  * FROM " + TABLE_FACTS, null);
        return c1;
    }


    public void deleteFavorite(String fid) {
        String whereClause = "fid=?";
        String[] whereArgs = new String[]{fid};
        // Needs an open connection; the logged value is the number of rows removed, which is 0
        // when the fid is absent.
        float row = db.delete(TABLE_FAVORITE, whereClause, whereArgs);
        Log.e(TAG, "deleteFavorite :  " + row);
    }

}
