/*
 * Keeps the goods search screen's hot words and its recent search history. start must run first,
 * because it opens the goods_search_history preferences and creates the Gson that loadHistoryWords
 * and search rely on. loadData starts two independent loads: hot words arrive asynchronously
 * through an Rx subscription that is disposed with the presenter, and history words are read
 * synchronously from preferences. search updates the in-memory history list and writes it back as
 * JSON, which the next loadHistoryWords reads.
 */
package com.quavalin.medicine.presentation.shop;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchPresenter extends BaseRxPresenter<GoodsSearchContract.View> implements GoodsSearchContract.Presenter {

    /**
     * Preferences key under which the history list is stored as a JSON array of strings.
     */
    private static final String K_HISTORY_WORDS = "FOODS_HISTORY_WORDS";
    private SharedPreferences mPreferences;
    private Gson mGson;
    /**
     * In-memory history, newest first, shared by loadHistoryWords and search.
     */
    private List<String> historyWords = new ArrayList<String>();

    @Override
    public void start() {
        super.start();
        mPreferences = getView().provideContext().getSharedPreferences("goods_search_history", Context.MODE_PRIVATE);
        mGson = new Gson();
    }

    @Override
    public void loadData() {
        loaddHot();
        loadHistoryWords();
    }

    public void loaddHot() {
        // The subscription is registered so it is dropped on destroy; results and errors reach the
        // view only while it is still attached.
        addSubscription2Destroy(
                DataManager.getInstance().getGoodsHotSearch()
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new SimpleSubscriber<List<String>>() {
                            @Override
                            public void onNext(List<String> strings) {
                                if (isViewAttached()) {
                                    getView().setContent(strings);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (isViewAttached()) getView().showToast(AppException.getExceptionMessage(e));
                            }
                        }));
    }

    @Override
    public void loadHistoryWords() {
        String json = mPreferences.getString(K_HISTORY_WORDS, null);
        // With no stored value the history is emptied; when the JSON does not parse, the catch
        // leaves the previous list in place.
        if (json == null) {
            historyWords.clear();
        } else {
            try {
                historyWords = mGson.fromJson(json, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        getView().setHistorySearch(historyWords);
    }

    @Override
    public void search(String text) {
        // Moves the text to the front without duplicating it and keeps at most three entries, e.g.
        // [a, b, c] plus search b gives [b, a, c], and plus d gives [d, a, b, c] cut to [d, a, b].
        historyWords.remove(text);
        historyWords.add(0, text);
        if (historyWords.size() > 3) {
            historyWords = historyWords.subList(0, 3);
        }
        // apply writes the JSON to disk in the background; this method does not refresh the view
        // itself.
        mPreferences.edit().putString(K_HISTORY_WORDS, mGson.toJson(historyWords)).apply();
    }
}
