/*
 * Creates trade_ped.db at version 1 with one table whose columns match StepItem's fields, plus an
 * autoincrement id and the owning username.
 */
package com.veldania.souyue.trade.pedometer.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldania.souyue.MainApplication;

/** The pedometer's database: table ped_info, one row per session start, trace point and finish. */
public class TradeDBHelper extends SQLiteOpenHelper {

    public TradeDBHelper() {
        super(MainApplication.getInstance(), "trade_ped.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; a changed schema needs a new version
        // number to reach existing installs.
        db.execSQL("create table ped_info(_id integer primary key autoincrement, date text, step integer,"
                + " time integer, calory real, distance real, lat text, lng text, over integer, flag text,"
                + " racetype integer, username text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
