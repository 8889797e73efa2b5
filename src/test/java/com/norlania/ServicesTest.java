/*
 * Calls the analytics and ad wrapper classes the way the engine does and compares the lines logged
 * under each service's tag. The calls are posted to the UI thread, so log() idles the main looper
 * before reading. fromEngine() runs the calls on a separate thread to show that nothing reaches a
 * service before then, and await() polls for the analytics lines under GA, which arrive later.
 */
package com.norlania;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.os.Build;
import android.util.Log;

import com.Nornetia.Android.ClawActivity;
import com.Nornetia.Android.ClawActivityCommon;
import com.norlania.analytics.FlurryAnalytics;
import com.norlania.analytics.GoogleAnalytics;
import com.norlania.chartboost.Chartboost;
import com.norlania.playhaven.Playhaven;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The analytics and ad services, called as the engine calls them. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    static final String GA = "GoogleAnalyticsTracker";

    @Before public void start() {
        // The services report which activity they run from, so the activity is set before each
        // test.
        ClawActivityCommon.mActivity = Robolectric.buildActivity(ClawActivity.class).setup().get();
    }

    /** A stand-in's log once the UI thread has run what was posted; "E " marks an error. */
    public static List<String> log(String tag) {
        ShadowLooper.idleMainLooper();
        List<String> lines = new ArrayList<>();
        // Keeps the lines in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add((item.type == Log.ERROR ? "E " : "") + item.msg);
        return lines;
    }

    /** Makes the calls on the engine's own thread: they reach the service only on the UI thread. */
    static void fromEngine(String tag, Runnable calls) throws InterruptedException {
        Thread thread = new Thread(calls);
        thread.start();
        thread.join();
        // An empty log after the thread ends shows the calls were posted rather than run on the
        // calling thread.
        assertTrue(ShadowLog.getLogsForTag(tag).isEmpty());
    }

    static void await(int lines) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, each idling the main looper through
        // log(); the loop stops early once enough lines are there.
        for (int i = 0; i < 500 && log(GA).size() < lines; i++) Thread.sleep(10);
    }

    @Test public void flurry() {
        FlurryAnalytics.startSession("key");
        FlurryAnalytics.logEvent("boss");
        FlurryAnalytics.startEvent("level");
        FlurryAnalytics.stopEvent("level");
        FlurryAnalytics.stopSession();
        // startEvent logs a timed event and stopEvent ends it; the session lines carry the key and
        // the activity's class name.
        assertEquals(asList("onStartSession key from ClawActivity", "logEvent boss", "logEvent level timed",
                "endTimedEvent level", "onEndSession key from ClawActivity"), log("FlurryAgent"));
    }

    @Test public void googleAnalytics() throws InterruptedException {
        GoogleAnalytics.startSession("UA-1");
        // Starting a session also dispatches a page view for /started, hence the wait for two
        // lines before the event.
        await(2);
        GoogleAnalytics.logEvent("boss");
        await(3);
        GoogleAnalytics.stopSession();
        assertEquals(asList("startNewSession UA-1 from ClawActivity", "dispatch UA-1 [pageView /started]",
                "dispatch UA-1 [event InGameEvent/boss//0]", "stopSession UA-1"), log(GA));
    }

    @Test public void chartboost() throws InterruptedException {
        fromEngine("ChartBoostSDK", () -> {
            Chartboost.initialize("app", "sig");
            Chartboost.onResume();
            Chartboost.requestAd();
        });
        // initialize sets the app id and signature and then installs; requestAd shows an
        // interstitial.
        assertEquals(asList("setAppId app", "setAppSignature", "install app", "showInterstitial for app"),
                log("ChartBoostSDK"));
    }

    @Test public void playhaven() throws InterruptedException {
        fromEngine("PlayHavenSDK", () -> {
            Playhaven.initialize("token", "secret");
            Playhaven.placement("start");
            Playhaven.reportopen();
        });
        // The device line is built from Build.MODEL and Build.VERSION.RELEASE, so it follows
        // whatever the test runtime reports.
        assertEquals(asList("setKeys token", "findDeviceInfo " + Build.MODEL + ", Android " + Build.VERSION.RELEASE,
                "content request start sent with token token", "open request sent with token token"), log("PlayHavenSDK"));
    }
}
