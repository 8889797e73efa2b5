/*
 * One SQLite table keyed by orderId. updatePurchase writes an order with replace, so a later
 * report for the same order overwrites the earlier row. It then counts the item's rows that are
 * still in the purchased state, and that count is what callers get back as the quantity held.
 */
package com.norlania.inapp.google;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlania.inapp.google.Consts.PurchaseState;

/**
 * The orders the market has reported, one row per order with its latest state.
 */
class PurchaseDatabase {
    static final String DATABASE_NAME = "purchase.db";
    private static final int DATABASE_VERSION = 1;
    private static final String HISTORY_TABLE = "history";

    private final DatabaseHelper mHelper;

    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(final Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            // orderId is the primary key that replace relies on to keep one row per order; state
            // holds PurchaseState.ordinal.
            db.execSQL("CREATE TABLE " + HISTORY_TABLE + " (orderId TEXT PRIMARY KEY, productId TEXT, "
                    + "state INTEGER, purchaseTime INTEGER, developerPayload TEXT)");
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        }
    }

    PurchaseDatabase(final Context context) {
        mHelper = new DatabaseHelper(context);
    }

    /**
     * Records the order's state and returns how many orders of the item are held as purchased.
     * Saves from several threads take turns.
     */
    int updatePurchase(final String itemId, final String orderId, final PurchaseState state,
            final long purchaseTime, final String developerPayload) {
        ContentValues values = new ContentValues();
        values.put("orderId", orderId);
        values.put("productId", itemId);
        values.put("state", state.ordinal());
        values.put("purchaseTime", purchaseTime);
        values.put("developerPayload", developerPayload);
        // Locks on the class rather than on this object, so saves through separate instances also
        // take turns, and the write and the count run as one step.
        synchronized (PurchaseDatabase.class) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            db.replace(HISTORY_TABLE, null, values);
            // Example: orders A and B both purchased give 2; when A is then reported REFUNDED, its
            // row is replaced and the count drops to 1.
            Cursor cursor = db.query(HISTORY_TABLE, new String[] { "orderId" }, "productId=? AND state=?",
                    new String[] { itemId, String.valueOf(PurchaseState.PURCHASED.ordinal()) }, null, null, null);
            try {
                return cursor.getCount();
            } finally {
                cursor.close();
            }
        }
    }

    void close() {
        mHelper.close();
    }
}
