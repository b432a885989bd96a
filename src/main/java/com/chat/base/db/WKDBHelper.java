package com.chat.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.chat.base.WKBaseApplication;

/**
 * The app's own database: one SQLite file on the device in which the modules keep their tables,
 * each creating its own on first use. Opened for the application the base module was started
 * with.
 */
public class WKDBHelper extends SQLiteOpenHelper {
    private static WKDBHelper helper;
    private final Context context;

    private WKDBHelper(Context context) {
        super(context, "wk_app.db", null, 1);
        this.context = context;
    }

    public static synchronized WKDBHelper getInstance() {
        Context context = WKBaseApplication.getInstance().getContext();
        if (helper == null || helper.context != context) {
            if (helper != null) helper.close();
            helper = new WKDBHelper(context);
        }
        return helper;
    }

    public SQLiteDatabase getDB() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The modules create their tables themselves.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }
}
