/*
 * Keeps up to three recent search terms, newest first, as a JSON array in a private preferences
 * file, and fetches popular terms from DataManager. start must run before loadData or search,
 * because it creates the preferences handle and the Gson parser. Each search opens the results
 * screen, moves the term to the front of the history, saves the history and closes the search
 * screen.
 */
package com.quavalin.medicine.presentation.find;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavalin.medicine.AppManager;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

public class FindSearchPresenter extends BaseRxPresenter<FindSearchContract.View> implements FindSearchContract.Presenter {


    /**
     * In-memory copy of the saved history; the list object is replaced when history loads and when
     * it is trimmed.
     */
    private List<String> historyWords = new ArrayList<>();
    private SharedPreferences mPreferences;
    private Gson mGson;

    private static final String K_HISTORY_WORDS = "HISTORY_WORDS";

    @Override
    public void start() {
        super.start();
        mPreferences = getView().provideContext().getSharedPreferences("find_search_history", Context.MODE_PRIVATE);
        mGson = new Gson();
    }

    @Override
    public void loadData() {
        loadHistoryWords();
        loadHotWords();
    }

    private void loadHistoryWords() {
        String words = mPreferences.getString(K_HISTORY_WORDS, null);
        if (words == null) {
            historyWords.clear();
        } else {
            try {
                historyWords = mGson.fromJson(words, new TypeToken<ArrayList<String>>() {
                }.getType());
            } catch (Exception ignore) {
            }
        }
        getView().setHistoryWords(historyWords);
    }

    private void loadHotWords() {
        // The subscription is tied to the presenter's destroy, and the view is checked because the
        // result can arrive after the screen is gone.
        addSubscription2Destroy(DataManager.getInstance().getFindHotWord()
                .compose(SchedulersCompat.<List<String>>applyIoSchedulers())
                .subscribe(new SimpleSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> words) {
                        if (isViewAttached()) {
                            getView().setHotWords(words);
                        }
                    }
                }));
    }

    @Override
    public void search(String s) {
        Context context = getView().provideContext();
        context.startActivity(FindSearchResultActivity.newIntent(context, s));
        // remove drops an earlier copy so each term appears only once: searching "b" with [a, b,
        // c] gives [b, a, c].
        historyWords.remove(s);
        historyWords.add(0, s);
        // Caps the history at three: searching "d" with [a, b, c] gives [d, a, b, c], which is
        // trimmed to [d, a, b].
        if (historyWords.size() > 3) {
            historyWords = historyWords.subList(0, 3);
        }
        // apply saves without waiting for the write to finish.
        mPreferences.edit().putString(K_HISTORY_WORDS, mGson.toJson(historyWords)).apply();
        AppManager.getInstance().finishActivity(FindSearchActivity.class);
    }


}
