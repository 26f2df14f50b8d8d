/*
 * Creates and upgrades the SQLite file parkingspace_db at schema version 5. onCreate builds the
 * settings table and seeds one row: run flag 0, range 5000, vibrate 0. It then builds the two
 * purpose tables with identical columns. onUpgrade acts only for stored versions below 5, adding
 * the vibrate column.
 */
package com.galberix.parkingspace.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ParkingDbHelper extends SQLiteOpenHelper {

    public ParkingDbHelper(Context context) {
        super(context,
                "parkingspace_db",
                null,
                5);
    }

    private void createSettingTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        // No column declares a type, so SQLite keeps each value with the type it was given.
        sql
                .append("CREATE TABLE T_SETTING ")
                .append("(")

                .append("C_RUNED,")
                .append("C_RANGE,")
                .append("C_NOTIFICATION_VIBRATE")
                .append(")");
        db.execSQL(sql.toString());

        // Seeds the single row that ParkingDao's getters read and its unfiltered updates change.
        ContentValues values = new ContentValues();
        values.put("C_RUNED", 0);
        values.put("C_RANGE", 5000);
        values.put("C_NOTIFICATION_VIBRATE", 0);
        db.insert("T_SETTING", null, values);
    }

    private void createPurposeTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql
                .append("CREATE TABLE T_PURPOSE ")
                .append("(")

                .append("C_ID,")
                .append("C_PURPOSE_TYPE,")
                .append("C_TITLE,")
                .append("C_MESSAGE,")
                .append("C_LONGITUDE,")
                .append("C_LATITUDE,")
                .append("C_IMEI,")
                .append("C_CREATE_TIME")
                .append(")");
        db.execSQL(sql.toString());
    }

    private void createOrderPurposeTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql
                .append("CREATE TABLE T_ORDER_PURPOSE ")
                .append("(")

                .append("C_ID,")
                .append("C_PURPOSE_TYPE,")
                .append("C_TITLE,")
                .append("C_MESSAGE,")
                .append("C_LONGITUDE,")
                .append("C_LATITUDE,")
                .append("C_IMEI,")
                .append("C_CREATE_TIME")
                .append(")");
        db.execSQL(sql.toString());
    }

    /**
     * SQLiteOpenHelper calls this only for a new file. The tables it builds already have every
     * column, so onUpgrade does not run for them.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createSettingTable(db);
        createPurposeTable(db);
        createOrderPurposeTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only tables older than version 5 lack the vibrate column; onCreate builds it already.
        if (oldVersion < 5) {
            ContentValues values = new ContentValues();
            values.put("C_ALERT_RING_URI", "1");
            db.update("T_SETTING", values, null, null);
            // The added column has no default, so rows that already exist hold null in it.
            db.execSQL("ALTER TABLE T_SETTING ADD COLUMN C_NOTIFICATION_VIBRATE integer");
        }
    }
}
