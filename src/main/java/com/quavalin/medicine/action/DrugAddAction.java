/*
 * Keeps a drug search history in SPCacheUtil and looks up drug names in the local drug database
 * through DrugInfoDBManager.
 */
package com.quavalin.medicine.action;

import android.database.Cursor;

import com.quavalin.medicine.data.cache.SPCacheUtil;
import com.quavalin.medicine.data.db.DrugInfoDBManager;
import com.quavalin.medicine.data.model.DrugInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class DrugAddAction {

    private static final int PAGE_SIZE = 10;

    public List<String> getDrugHistory() {
        return SPCacheUtil.getDrugHistory();
    }

    public void clearDrugHistory() {
        SPCacheUtil.putDrugHistory(null);
    }

    /**
     * A repeated keyword moves to the front instead of appearing twice. Only the first PAGE_SIZE
     * (10) entries are saved, so an eleventh distinct keyword drops the oldest.
     */
    public void addDrugHistory(String keyword) {
        List<String> histories = SPCacheUtil.getDrugHistory();
        if (histories != null) {
            if (histories.contains(keyword)) {
                histories.remove(keyword);
            }
            histories.add(0, keyword);
        } else {
            histories = new ArrayList<>();
            histories.add(keyword);
        }
        if (histories.size() > PAGE_SIZE) {
            SPCacheUtil.putDrugHistory(histories.subList(0, PAGE_SIZE));
        } else {
            SPCacheUtil.putDrugHistory(histories);
        }
    }

    /**
     * Runs the query synchronously on the calling thread and wraps the finished list with
     * Observable.just. A null cursor or one with no rows yields an empty list.
     */
    public Observable<List<DrugInfo>> getSearchDrugName(String kind) {
        List<DrugInfo> drugNameInfos = new ArrayList<>();
        Cursor cursor = DrugInfoDBManager.query(kind);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Only the NAME column is read, so each resulting DrugInfo has just its name set.
                int nameIndex = cursor.getColumnIndex("NAME");
                String name = cursor.getString(nameIndex);
                DrugInfo model = new DrugInfo();
                model.setName(name);
                drugNameInfos.add(model);
            } while (cursor.moveToNext());
        }
        // The cursor is closed after reading, including when it had no rows.
        if (cursor != null) {
            cursor.close();
        }
        return Observable.just(drugNameInfos);
    }
}
