/*
 * Keeps one SQLite database of drug names: the open helper fills it from a bundled text file when
 * the database file is first created, and query runs substring searches over it. initDatabase must
 * run before query can return results.
 */
package com.quavalin.medicine.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talriren.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 药品名库：表 DRUG_INFO 的 NAME 列，建库时从 assets/drug_info.txt 导入（一行一个药名）
 */
public class DrugInfoDBManager {

    private static final String DB_NAME = "drug_info.db";
    private static final String ASSET_NAME = "drug_info.txt";

    private static SQLiteDatabase sDatabase;

    public static synchronized void initDatabase(Context context) {
        // synchronized together with this null check means repeated or concurrent calls open the
        // helper once.
        if (sDatabase == null) {
            sDatabase = new DrugInfoOpenHelper(context.getApplicationContext()).getWritableDatabase();
        }
    }

    /**
     * 药名里含有关键字的药品，库没打开时返回 null
     */
    public static Cursor query(String kind) {
        if (sDatabase == null) {
            return null;
        }
        // For kind "amox" the pattern is "%amox%", matching names containing amox anywhere, sorted
        // by name; the caller receives an open cursor and is responsible for closing it.
        return sDatabase.rawQuery("SELECT NAME FROM DRUG_INFO WHERE NAME LIKE ? ORDER BY NAME", new String[]{"%" + kind + "%"});
    }

    private static class DrugInfoOpenHelper extends SQLiteOpenHelper {
        private final Context mContext;

        DrugInfoOpenHelper(Context context) {
            super(context, DB_NAME, null, 1);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so the table and all imported
            // rows commit together.
            db.execSQL("CREATE TABLE DRUG_INFO (NAME TEXT NOT NULL)");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(ASSET_NAME), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        ContentValues values = new ContentValues();
                        values.put("NAME", line.trim());
                        db.insert("DRUG_INFO", null, values);
                    }
                }
            } catch (IOException e) {
                // The exception is logged and onCreate returns normally, so the database keeps the
                // rows read before the error and the file is not imported again on a later open.
                Logger.e(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
