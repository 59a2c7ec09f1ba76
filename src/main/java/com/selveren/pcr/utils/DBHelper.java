/*
 * SQLite helper for a single table keyed by account. onCreate creates the table the first time the
 * database is opened. saveUserData opens a writable database, upserts one row and closes the
 * helper on every call.
 */
package com.selveren.pcr.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local database of the logins made on this device.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "pcr_user.db";
    private static final int DB_VERSION = 1;

    private static final String TABLE_LOGIN = "saved_login";
    private static final String COLUMN_ACCOUNT = "account";
    private static final String COLUMN_PASSWORD = "password";
    private static final String COLUMN_SAVED_TIME = "saved_time";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The account primary key is what lets INSERT OR REPLACE overwrite an account's earlier
        // row; saved_time holds epoch milliseconds.
        db.execSQL("CREATE TABLE " + TABLE_LOGIN + " ("
                + COLUMN_ACCOUNT + " TEXT PRIMARY KEY, "
                + COLUMN_PASSWORD + " TEXT, "
                + COLUMN_SAVED_TIME + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the account and its password, replacing an earlier row of the same account.
     */
    public void saveUserData(String account, String password) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // The values are bound to the ? placeholders, and saved_time records the moment of
            // this save.
            db.execSQL("INSERT OR REPLACE INTO " + TABLE_LOGIN + " ("
                            + COLUMN_ACCOUNT + ", " + COLUMN_PASSWORD + ", " + COLUMN_SAVED_TIME
                            + ") VALUES (?, ?, ?)",
                    new Object[]{account, password, System.currentTimeMillis()});
        } finally {
            // Closes the helper's database after each save, whether or not the insert threw.
            close();
        }
    }
}
