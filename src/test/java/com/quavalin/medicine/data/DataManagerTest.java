/*
 * Checks DataManager against the server held by the rule. Home content is requested on an io
 * thread, parsed into beans and received on the main thread. Promotion image paths saved through
 * DataManager can be read back.
 */
package com.quavalin.medicine.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavalin.medicine.data.model.HomePageBean;
import com.quavalin.medicine.standin.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Rule
    public final StandInRule mServer = new StandInRule();

    @Test
    public void homeContentArrivesOnTheMainThreadAsThePresenterAsksForIt() throws Exception {
        // Stays empty until the subscriber runs, and the wait loop below checks that.
        final List<List<HomePageBean>> result = new ArrayList<>();
        DataManager.getInstance().loadHomeContent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<HomePageBean>>() {
                    @Override
                    public void call(List<HomePageBean> homePages) {
                        result.add(homePages);
                    }
                });
        // Polls up to 100 times at 50 ms, about 5 s in all. On each pass it idles the main looper
        // so the observeOn(mainThread) delivery can run. If nothing arrives, result.get(0) throws.
        for (int i = 0; i < 100 && result.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<HomePageBean> homePages = result.get(0);
        // Sections are checked by index, so the order of the parsed home sections matters.
        assertEquals("banner", homePages.get(0).getType());
        assertEquals("shortcut", homePages.get(1).getType());
        assertEquals("名医推荐", homePages.get(2).getTitle().getText());
        assertEquals(3002, homePages.get(3).getContent().get(1).getDrugStockId());
        // Confirms that the content came from a request to this path.
        assertNotNull(mServer.takeRequest("v4/patient/homepage/index"));
    }

    @Test
    public void promotionImagesSavedAfterTheSplashListAreLoadedOnTheNextStart() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("/cache/a.jpg#1#2", "/cache/b.jpg#3#4"));
        // Blocks until the save has emitted its single value, so the read below sees the stored
        // list.
        DataManager.getInstance().savePromotionImages(images).toBlocking().single();

        assertEquals(images, DataManager.getInstance().getPromotionImages().toBlocking().first());
    }
}
