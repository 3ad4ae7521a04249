/*
 * Drives the splash activity splace through Robolectric and checks when it opens MainActivity,
 * racing the interstitial's three-second load against the splash's own wait. Helpers launch it,
 * set or remove the active network that decides whether a load succeeds, and advance time:
 * loadTime moves the paused main looper's clock, while waitForTimer really sleeps. Tests order
 * these calls so the ad ends before or after the wait, and a network set by network persists
 * across launches within one test.
 */
package com.torberen.lakdi.video;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplaceTest {
    private static final String MAIN = MainActivity.class.getName();

    /**
     * The package's launch intent gives splace the intent a launcher would send, and setup runs it
     * through create, start and resume.
     */
    private ActivityController<splace> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torberen.lakdi.video");
        return Robolectric.buildActivity(splace.class, intent).setup();
    }

    // splace's own two-second timer, then what it hands to the main thread
    private void waitForTimer() throws InterruptedException {
        Thread.sleep(2500);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Idling the main looper for three seconds runs the callback InterstitialAd.loadAd posts, so
     * the load ends here as loaded or failed.
     */
    private void loadTime() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Null removes the active network; false gives an available but unconnected Wi-Fi network;
     * both make a load fail.
     */
    private void network(Boolean connected) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected == null
                ? null : ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    private String nextStarted(splace activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started since the last call, because getNextStartedActivity
        // removes each intent it returns.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void launchSetsLayoutAndStartsLoadingTheAd() throws InterruptedException {
        splace activity = launch().get();
        // A single child under the content frame shows a layout was set.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        loadTime();
        assertTrue(activity.fullAdd.isLoaded());
        waitForTimer();
    }

    @Test
    public void onlineShowsTheAdAndItsClosingOpensMain() throws InterruptedException {
        splace early = launch().get(); // loaded before the wait ends
        loadTime();
        waitForTimer();
        assertEquals(MAIN, nextStarted(early));

        splace late = launch().get(); // loaded after it
        waitForTimer();
        assertNull(nextStarted(late));
        loadTime();
        assertEquals(MAIN, nextStarted(late));
    }

    @Test
    public void onlineAdFailingBeforeOrAfterTheWaitOpensMain() throws InterruptedException {
        splace late = launch().get();
        waitForTimer();
        network(null);
        loadTime();
        assertEquals(MAIN, nextStarted(late));

        // The network is still absent from the earlier call, so this load fails before the wait,
        // and restoring it afterwards cannot undo that failure.
        splace early = launch().get();
        loadTime();
        network(true);
        waitForTimer();
        assertEquals(MAIN, nextStarted(early));
    }

    @Test
    public void offlineOpensMainAfterTheWaitWithoutAnAd() throws InterruptedException {
        network(null);
        splace activity = launch().get();
        assertNull(nextStarted(activity));
        waitForTimer();
        assertEquals(MAIN, nextStarted(activity));
        loadTime();
        // The failed load completing later must not start MainActivity a second time.
        assertNull(nextStarted(activity));
    }

    @Test
    public void pauseFinishesTheSplash() throws InterruptedException {
        ActivityController<splace> controller = launch();
        controller.pause();
        assertTrue(controller.get().isFinishing());
        waitForTimer(); // so that the timer ends within this test
    }

    @Test
    public void isOnlineNeedsAConnectedActiveNetwork() throws InterruptedException {
        splace activity = launch().get();
        network(false);
        assertFalse(activity.isOnline());
        waitForTimer();
    }

    @Test
    public void mainActivityHasTheAppThemesActionBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
    }
}
