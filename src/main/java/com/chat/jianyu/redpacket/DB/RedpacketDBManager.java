/*
 * Stores one status row per pair of red packet ID and message ID in a SQLite table, through a
 * lazily created singleton. Each access first makes sure the table exists. A read returns that
 * pair's row as a WKRedpacketExtra, or null. A write replaces any row with the same pair.
 */
package com.chat.jianyu.redpacket.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.chat.base.db.WKDBHelper;
import com.chat.jianyu.redpacket.entity.WKRedpacketExtra;

/**
 * The last known status of each red packet per chat message, kept in the app's database so an
 * opened or finished packet is not asked for again.
 */
public class RedpacketDBManager {
    private static final String TABLE = "redpacket_extra";

    private RedpacketDBManager() {
    }

    private static class RedpacketDBManagerBinder {
        final static RedpacketDBManager manager = new RedpacketDBManager();
    }

    public static RedpacketDBManager getInstance() {
        return RedpacketDBManagerBinder.manager;
    }

    /**
     * Runs CREATE TABLE IF NOT EXISTS on every access, so a fresh database needs no separate setup
     * before the first read or write. The cost is one extra statement per call.
     */
    private SQLiteDatabase db() {
        SQLiteDatabase db = WKDBHelper.getInstance().getDB();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (red_pack_id TEXT NOT NULL, message_id TEXT NOT NULL,"
                + " status INTEGER, status_name TEXT, PRIMARY KEY (red_pack_id, message_id))");
        return db;
    }

    /**
     * Returns null when the pair has no row; status_name is a nullable column, so
     * meRedpacketStatusName can come back null.
     */
    public WKRedpacketExtra getRequestByRedIdMessageId(String redPackId, String messageID) {
        // Both values are bound as arguments rather than joined into the SQL. try-with-resources
        // closes the cursor on both returns.
        try (Cursor cursor = db().rawQuery("SELECT status, status_name FROM " + TABLE + " WHERE red_pack_id = ? AND message_id = ?",
                new String[]{redPackId, messageID})) {
            if (!cursor.moveToFirst()) return null;
            WKRedpacketExtra extra = new WKRedpacketExtra();
            extra.redpackId = redPackId;
            extra.messageId = messageID;
            extra.status = cursor.getInt(0);
            extra.meRedpacketStatusName = cursor.getString(1);
            return extra;
        }
    }

    /**
     * The parameter order, with messageID last, differs from the column order, so the values array
     * puts messageID second to match the column list.
     */
    public void insert(String redPackId, int status, String statusName, String messageID) {
        // The primary key makes INSERT OR REPLACE overwrite an earlier row for the same packet and
        // message, so the last status written is the one read back.
        db().execSQL("INSERT OR REPLACE INTO " + TABLE + " (red_pack_id, message_id, status, status_name) VALUES (?, ?, ?, ?)",
                new Object[]{redPackId, messageID, status, statusName});
    }
}
