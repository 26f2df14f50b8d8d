/*
 * Reads and writes the app's local SQLite data through one writable database. That database holds
 * a settings table with the run flag, range and vibrate values, and two tables of PurposeRecord
 * rows. The constructor opens the database through ParkingDbHelper. If opening throws, the error
 * is only printed and construction still completes. Settings getters read the first row and return
 * 0 when there is none. Setters update every row with no WHERE clause. Both purpose tables share
 * one column layout and are saved by deleting on C_ID, then inserting.
 */
package com.galberix.parkingspace.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galberix.parkingspace.model.PurposeRecord;

import java.util.ArrayList;

public class ParkingDao {

    /**
     * Stays null if opening in the constructor threw.
     */
    private SQLiteDatabase database;

    public ParkingDao(Context context) {
        try {
            ParkingDbHelper helper = new ParkingDbHelper(context);
            // Opening runs ParkingDbHelper.onCreate when the file is new, or onUpgrade when its
            // stored version is below 5.
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads C_RUNED from the first settings row, which onCreate seeds with 0. An empty table also
     * gives 0.
     */
    public int getRuned() {
        int _ret = 0;
        Cursor cursor = database.query("T_SETTING",
                new String[]{"C_RUNED"},
                null, null, null, null, null);
        if (cursor.moveToFirst()) {
            _ret = cursor.getInt(cursor.getColumnIndex("C_RUNED"));
        }
        cursor.close();
        return _ret;
    }

    /**
     * With a null WHERE clause this updates every settings row. onCreate inserts one row, so that
     * row is the one changed.
     */
    public void setRuned(int val) {
        ContentValues values = new ContentValues();
        values.put("C_RUNED", val);
        database.update("T_SETTING", values, null, null);
    }

    /**
     * Deleting by C_ID before inserting keeps at most one row per id.
     */
    public void savePurpose(PurposeRecord purposeRecord) {
        database.delete("T_PURPOSE", "C_ID=?", new String[]{purposeRecord.id});
        ContentValues values = new ContentValues();
        values.put("C_ID", purposeRecord.id);
        values.put("C_PURPOSE_TYPE", purposeRecord.type);
        values.put("C_TITLE", purposeRecord.title);
        values.put("C_MESSAGE", purposeRecord.message);

        // Latitude and longitude are stored as doubles and read back with getDouble in the list
        // methods.
        values.put("C_LATITUDE", purposeRecord.latitude);
        values.put("C_LONGITUDE", purposeRecord.longitude);
        values.put("C_IMEI", purposeRecord.imei);
        values.put("C_CREATE_TIME", purposeRecord.createTime);
        database.insert("T_PURPOSE", null, values);
    }

    public void deletePurpose(String id) {
        database.delete("T_PURPOSE", "C_ID=?", new String[]{id});
    }

    /**
     * Same first-row read as getRuned, but for C_RANGE. onCreate seeds it with 5000, and an empty
     * table gives 0.
     */
    public int getRange() {
        int _ret = 0;
        Cursor cursor = database.query("T_SETTING",
                new String[]{"C_RANGE"},
                null, null, null, null, null);
        if (cursor.moveToFirst()) {
            _ret = cursor.getInt(cursor.getColumnIndex("C_RANGE"));
        }
        cursor.close();
        return _ret;
    }

    /**
     * Unfiltered update of C_RANGE on every settings row, like setRuned.
     */
    public void setRange(int val) {
        ContentValues values = new ContentValues();
        values.put("C_RANGE", val);
        database.update("T_SETTING", values, null, null);
    }

    /**
     * Same delete-then-insert as savePurpose, but against T_ORDER_PURPOSE, so each id is stored
     * there at most once.
     */
    public void saveOrderPurpose(PurposeRecord purposeRecord) {
        database.delete("T_ORDER_PURPOSE", "C_ID=?", new String[]{purposeRecord.id});
        ContentValues values = new ContentValues();
        values.put("C_ID", purposeRecord.id);
        values.put("C_PURPOSE_TYPE", purposeRecord.type);
        values.put("C_TITLE", purposeRecord.title);
        values.put("C_MESSAGE", purposeRecord.message);

        values.put("C_LATITUDE", purposeRecord.latitude);
        values.put("C_LONGITUDE", purposeRecord.longitude);
        values.put("C_IMEI", purposeRecord.imei);
        values.put("C_CREATE_TIME", purposeRecord.createTime);
        database.insert("T_ORDER_PURPOSE", null, values);
    }

    /**
     * Deleting an id that is not present changes nothing.
     */
    public void deleteOrderPurpose(String id) {
        database.delete("T_ORDER_PURPOSE", "C_ID=?", new String[]{id});
    }

    /**
     * Same first-row read, but for C_NOTIFICATION_VIBRATE. onCreate seeds it with 0, and for
     * databases older than version 5 onUpgrade adds the column.
     */
    public int getNotificationVibrate() {
        int _ret = 0;
        Cursor cursor = database.query("T_SETTING",
                new String[]{"C_NOTIFICATION_VIBRATE"},
                null, null, null, null, null);
        if (cursor.moveToFirst()) {
            _ret = cursor.getInt(cursor.getColumnIndex("C_NOTIFICATION_VIBRATE"));
        }
        cursor.close();
        return _ret;
    }

    /**
     * Unfiltered update of the vibrate flag on every settings row.
     */
    public void setNotificationVibrate(int val) {
        ContentValues values = new ContentValues();
        values.put("C_NOTIFICATION_VIBRATE", val);
        database.update("T_SETTING", values, null, null);
    }

    /**
     * Builds one new PurposeRecord per T_PURPOSE row, in whatever order SQLite returns them, since
     * no ORDER BY is given. Any exception is logged and the rows collected so far are returned, so
     * a failure gives a partial or empty list rather than a throw.
     */
    public ArrayList listPurposes() {

        ArrayList _ret = new ArrayList<>();
        try {
            Cursor cursor = database.query("T_PURPOSE",
                    new String[]{
                            "C_ID",
                            "C_PURPOSE_TYPE",
                            "C_TITLE",
                            "C_MESSAGE",
                            "C_LONGITUDE",
                            "C_LATITUDE",
                            "C_IMEI",
                            "C_CREATE_TIME"},
                    null, null, null, null, null, null);

            // moveToFirst is false for an empty table, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    PurposeRecord purposeRecord = new PurposeRecord();
                    // Columns are looked up by name, so the order in the projection does not
                    // matter.
                    purposeRecord.id = cursor.getString(cursor.getColumnIndex("C_ID"));
                    purposeRecord.type = cursor.getInt(cursor.getColumnIndex("C_PURPOSE_TYPE"));
                    purposeRecord.title = cursor.getString(cursor.getColumnIndex("C_TITLE"));
                    purposeRecord.message = cursor.getString(cursor.getColumnIndex("C_MESSAGE"));
                    purposeRecord.longitude = cursor.getDouble(cursor.getColumnIndex("C_LONGITUDE"));
                    purposeRecord.latitude = cursor.getDouble(cursor.getColumnIndex("C_LATITUDE"));
                    purposeRecord.imei = cursor.getString(cursor.getColumnIndex("C_IMEI"));
                    purposeRecord.createTime = cursor.getString(cursor.getColumnIndex("C_CREATE_TIME"));

                    _ret.add(purposeRecord);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("ListMyPurpose", e.getMessage(), e);
        }
        return _ret;
    }

    /**
     * There is no exception handling here.
     */
    public ArrayList listOrderPurposes() {

        Cursor cursor = database.query("T_ORDER_PURPOSE",
                new String[]{"C_ID",
                        "C_PURPOSE_TYPE",
                        "C_TITLE",
                        "C_MESSAGE",
                        "C_LONGITUDE",
                        "C_LATITUDE",
                        "C_IMEI",
                        "C_CREATE_TIME"},
                null, null, null, null, null, null);
        ArrayList _ret = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                PurposeRecord purposeRecord = new PurposeRecord();
                purposeRecord.id = cursor.getString(cursor.getColumnIndex("C_ID"));
                purposeRecord.type = cursor.getInt(cursor.getColumnIndex("C_PURPOSE_TYPE"));
                purposeRecord.title = cursor.getString(cursor.getColumnIndex("C_TITLE"));
                purposeRecord.message = cursor.getString(cursor.getColumnIndex("C_MESSAGE"));
                purposeRecord.longitude = cursor.getDouble(cursor.getColumnIndex("C_LONGITUDE"));
                purposeRecord.latitude = cursor.getDouble(cursor.getColumnIndex("C_LATITUDE"));
                purposeRecord.imei = cursor.getString(cursor.getColumnIndex("C_IMEI"));
                purposeRecord.createTime = cursor.getString(cursor.getColumnIndex("C_CREATE_TIME"));
                _ret.add(purposeRecord);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return _ret;
    }
}
