/*
 * Singleton over one SQLite table in WKDBHelper's database, keyed by the pair of transfer ID and
 * message ID. Every call goes through db(), which first runs CREATE TABLE IF NOT EXISTS, so no
 * separate setup step is needed. getRequestByTransferIdMessageId returns null when no row matches,
 * and insert overwrites any row with the same pair.
 */
package com.chat.jianyu.jytransfer.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.chat.base.db.WKDBHelper;
import com.chat.jianyu.jytransfer.entity.WKTransferExtra;

/**
 * The last known status of each transfer per chat message, kept in the app's database so a
 * finished transfer is not asked for again.
 */
public class TransferDBManager {
    private static final String TABLE = "transfer_extra";

    private TransferDBManager() {
    }

    private static class TransferDBManagerBinder {
        final static TransferDBManager manager = new TransferDBManager();
    }

    public static TransferDBManager getInstance() {
        return TransferDBManagerBinder.manager;
    }

    /**
     * After the first call, the CREATE statement changes nothing.
     */
    private SQLiteDatabase db() {
        SQLiteDatabase db = WKDBHelper.getInstance().getDB();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (transfer_id TEXT NOT NULL, message_id TEXT NOT NULL,"
                + " status INTEGER, status_name TEXT, PRIMARY KEY (transfer_id, message_id))");
        return db;
    }

    public WKTransferExtra getRequestByTransferIdMessageId(String transferId, String messageID) {
        // Both IDs are bound as query arguments, not pasted into the SQL.
        try (Cursor cursor = db().rawQuery("SELECT status, status_name FROM " + TABLE + " WHERE transfer_id = ? AND message_id = ?",
                new String[]{transferId, messageID})) {
            if (!cursor.moveToFirst()) return null;
            WKTransferExtra extra = new WKTransferExtra();
            extra.transferId = transferId;
            extra.messageId = messageID;
            // Column indexes follow the SELECT list: 0 is status and 1 is status_name.
            extra.status = cursor.getInt(0);
            extra.transferStatusName = cursor.getString(1);
            return extra;
        }
    }

    public void insert(String transferId, int status, String statusName, String messageID) {
        // The arguments arrive in the order transferId, status, statusName, messageID, but
        // messageID is bound second to match the column list. insert("t1", 2, "done", "m1")
        // replaces any existing t1/m1 row.
        db().execSQL("INSERT OR REPLACE INTO " + TABLE + " (transfer_id, message_id, status, status_name) VALUES (?, ?, ?, ?)",
                new Object[]{transferId, messageID, status, statusName});
    }
}
