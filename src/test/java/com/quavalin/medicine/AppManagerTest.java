package com.quavalin.medicine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Screens close others by class (e.g. the skin test screen once a result is shown), and exit
 * closes them all; AppContext registers every created activity with AppManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class AppManagerTest {

    public static class TestScreen extends Activity {
    }

    public static class OtherScreen extends Activity {
    }

    @Test
    public void finishActivityClosesEveryScreenOfThatClassOnly() {
        Activity first = Robolectric.buildActivity(TestScreen.class).create().get();
        Activity second = Robolectric.buildActivity(TestScreen.class).create().get();
        Activity other = Robolectric.buildActivity(OtherScreen.class).create().get();

        AppManager.getInstance().finishActivity(TestScreen.class);
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(other.isFinishing());

        AppManager.getInstance().finishAllActivity();
        assertTrue(other.isFinishing());
    }
}
