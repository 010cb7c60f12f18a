/*
 * Wraps one SQLite table of messages. Helper creates the table on first use. open() must come
 * before insert or get, because both use the database it sets, and close() releases it through the
 * helper.
 */
package com.mellatix.mobileapp.wcc.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mellatix.mobileapp.wcc.model.FcmMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the push messages received in SQLite and reads them back, oldest first.
 */
public class GcmMessageDataSource {

    private static final String TABLE = "messages";

    private final Helper helper;
    private SQLiteDatabase database;

    public GcmMessageDataSource(Context context) {
        helper = new Helper(context);
    }

    public void open() {
        // The first call creates the file and runs Helper.onCreate.
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public void insert(FcmMessage message) {
        ContentValues values = new ContentValues();
        values.put("title", message.getTitle());
        values.put("body", message.getBody());
        values.put("time", message.getTime());
        database.insert(TABLE, null, values);
    }

    /** Up to limit messages, oldest first. */
    public List<FcmMessage> get(String limit) {
        List<FcmMessage> messages = new ArrayList<>();
        // The limit goes in as a bound argument. Rows with equal time come back in insert order
        // through the _id tie-break. For example, get("20") on 25 rows returns the 20 oldest.
        Cursor cursor = database.rawQuery("SELECT title, body, time FROM " + TABLE + " ORDER BY time, _id LIMIT ?", new String[]{limit});
        try {
            while (cursor.moveToNext()) {
                messages.add(new FcmMessage(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "gcm_messages.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, body TEXT, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops every stored message and builds the table afresh.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
