package com.chat.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.chat.base.WKBaseApplication;
import com.chat.base.config.WKConfig;

/**
 * The app's own database: one SQLite file per signed-in user on the device in which the modules
 * keep their tables, each creating its own on first use. Opened for the application the base
 * module was started with and the current uid, reopened when either changes.
 */
public class WKDBHelper extends SQLiteOpenHelper {
    private static WKDBHelper helper;
    private final Context context;
    private final String uid;

    private WKDBHelper(Context context, String uid) {
        super(context, "wk_app_" + uid + ".db", null, 1);
        this.context = context;
        this.uid = uid;
    }

    public static synchronized WKDBHelper getInstance() {
        Context context = WKBaseApplication.getInstance().getContext();
        String uid = WKConfig.getInstance().getUid();
        if (helper == null || helper.context != context || !helper.uid.equals(uid)) {
            if (helper != null) helper.close();
            helper = new WKDBHelper(context, uid);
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
    }
}
