/*
 * Exercises RxCache over a temporary folder. One test saves to disk, reads back through a new
 * instance and clears the value with null. The others run values through transformer with the
 * firstRemote strategy and with a hand-written BaseStrategy, checking the CacheResult flags, the
 * fallback to stored data and the error passing through. Every observable is consumed with
 * toBlocking().single(), which waits for exactly one item.
 */
package com.talriren.rxcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.talriren.rxcache.data.CacheResult;
import com.talriren.rxcache.diskconverter.GsonDiskConverter;
import com.talriren.rxcache.stategy.BaseStrategy;
import com.talriren.rxcache.stategy.CacheStrategy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RxCacheTest {
    /**
     * An anonymous TypeToken subclass keeps the element type, which load needs to turn stored data
     * back into a list of strings.
     */
    private static final Type LIST = new TypeToken<List<String>>() { }.getType();

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    /** Built as DataManager builds it. */
    private RxCache cache(File dir) {
        // Each call makes a new instance; calling it again on the same directory stands for the
        // app starting over.
        return new RxCache.Builder()
                .appVersion(1)
                .diskDir(dir)
                .diskConverter(new GsonDiskConverter())
                .diskMax(20 * 1024 * 1024)
                .build();
    }

    @Test
    public void savedValueIsLoadedBackAfterRestartAndNullReplacesIt() throws Exception {
        File dir = new File(mTmp.getRoot(), "data-cache");
        ArrayList<String> images = new ArrayList<>(Arrays.asList("a.png#1000#2000", "b.png"));
        // save emits true once stored; single() would throw if it emitted nothing or more than
        // once.
        assertTrue(cache(dir).save("promotion_images", images, CacheTarget.Disk).toBlocking().single());

        RxCache restarted = cache(dir);
        ArrayList<String> loaded = restarted.<ArrayList<String>>load("promotion_images", LIST).toBlocking().single();
        assertEquals(images, loaded);

        // a missing key still emits (null), so the splash screen goes on
        assertNull(restarted.load("missing", LIST).toBlocking().single());

        // Saving null, checked through a fresh instance, leaves nothing to load under the key.
        restarted.save("promotion_images", null, CacheTarget.Disk).toBlocking().single();
        assertNull(cache(dir).load("promotion_images", LIST).toBlocking().single());

        // a disk-only save is not shadowed by an older value kept in memory
        restarted.save("k", Arrays.asList("old"), CacheTarget.MemoryAndDisk).toBlocking().single();
        restarted.save("k", Arrays.asList("new"), CacheTarget.Disk).toBlocking().single();
        assertEquals(Arrays.asList("new"), restarted.load("k", LIST).toBlocking().single());
    }

    @Test
    public void firstRemoteStoresNetworkValueAndFallsBackToItOnError() {
        File dir = new File(mTmp.getRoot(), "data-cache");
        RxCache rxCache = cache(dir);
        List<String> labels = Arrays.asList("x", "y");

        CacheResult<List<String>> remote = Observable.just(labels)
                .compose(rxCache.<List<String>>transformer("getArticleLabels", LIST, CacheStrategy.<List<String>>firstRemote()))
                .toBlocking().single();
        // A working source gives the network value, not marked as from cache, and stores it for
        // the next step.
        assertFalse(remote.isFromCache());
        assertEquals(labels, remote.getData());

        Observable<List<String>> offline = Observable.error(new RuntimeException("offline"));
        // A new instance over the same folder with a failing source returns the stored labels,
        // marked as from cache.
        CacheResult<List<String>> cached = offline
                .compose(cache(dir).<List<String>>transformer("getArticleLabels", LIST, CacheStrategy.<List<String>>firstRemote()))
                .toBlocking().single();
        assertTrue(cached.isFromCache());
        assertEquals(labels, cached.getData());

        // With nothing stored, the source's own exception reaches the caller; single() rethrows a
        // RuntimeException unwrapped, so its message can be compared.
        try {
            offline.compose(rxCache.<List<String>>transformer("never-saved", LIST, CacheStrategy.<List<String>>firstRemote()))
                    .toBlocking().single();
            fail("no cache: the network error must come through");
        } catch (RuntimeException e) {
            assertEquals("offline", e.getMessage());
        }
    }

    /** What DataManager's own strategy for the score info rests on. */
    @Test
    public void loadCacheEmitsEmptyResultWhenMissingAndMemoryKeepsRemoteInstance() {
        RxCache rxCache = cache(new File(mTmp.getRoot(), "data-cache"));
        final List<Object> seen = new ArrayList<>();
        BaseStrategy strategy = new BaseStrategy() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, Observable<T> source, Type type) {
                Observable<CacheResult<T>> cache = loadCache(rxCache, key, type);
                // Blocking here records what the cache gives before loadRemote has stored
                // anything.
                seen.add(cache.toBlocking().single());
                // Only the remote observable is returned, so the transformer emits the source
                // value, saved to memory and disk.
                return loadRemote(rxCache, key, source, CacheTarget.MemoryAndDisk);
            }
        };
        ArrayList<String> value = new ArrayList<>(Arrays.asList("v"));
        Observable.just(value).compose(rxCache.<ArrayList<String>>transformer("info", LIST, strategy)).toBlocking().single();

        CacheResult<?> before = (CacheResult<?>) seen.get(0);
        assertTrue(before.isFromCache());
        assertNull(before.getData());
        // assertSame, not assertEquals: load returns the very instance the source emitted, so it
        // came from memory and not from a copy read off disk.
        assertSame(value, rxCache.load("info", LIST).toBlocking().single());
    }
}
