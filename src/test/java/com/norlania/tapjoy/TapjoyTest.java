/*
 * Tests the Tapjoy bridge on Robolectric. Each test builds a ClawActivity, notes how many children
 * its layout has, initializes Tapjoy and clears any banner, then checks the layout's child count
 * and the nativeOn calls that reach Engine. The banner's add and removal are posted to the main
 * looper, so counts are read only after idling it, and calls() idles before it reads the log.
 * fromService delivers ad responses from a separate thread, as the service does, so that their
 * posts queue behind earlier ones.
 */
package com.norlania.tapjoy;

import static com.norlania.ServicesTest.log;
import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.Nornetia.Android.ClawActivity;
import com.Nornetia.Android.ClawActivityCommon;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.VGStoreItem;

import host.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TapjoyTest {
    RelativeLayout layout;
    /**
     * The child count before any banner; views + 1 means exactly one banner is shown.
     */
    int views;

    @Before public void start() {
        ClawActivityCommon.mActivity = Robolectric.buildActivity(ClawActivity.class).setup().get();
        layout = ClawActivityCommon.mLayout;
        views = layout.getChildCount();
        Tapjoy.initialize("app", "key");
        Tapjoy.hideBannerAd(); // the singleton may still hold an earlier test's banner
        ShadowLooper.idleMainLooper();
    }

    /** Tapjoy's engine calls, once the service's answers have come on the UI thread. */
    static List<String> calls() {
        ShadowLooper.idleMainLooper();
        // Keeps only calls starting with nativeOn, so other calls in the Engine log are left out.
        return Engine.calls().stream().filter(call -> call.startsWith("nativeOn")).collect(toList());
    }

    @Test public void points() {
        // The first check reports 0 points, awarding 5 is reported as earned, and the next check
        // reports 5.
        Tapjoy.checkPoints();
        TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(5);
        Tapjoy.checkPoints();
        assertEquals(asList("nativeOnPointsUpdate(Points, 0)", "nativeOnPointsEarned(5)", "nativeOnPointsUpdate(Points, 5)"),
                calls());
    }

    @Test public void bannerAd() {
        Tapjoy.showBannerAd();
        // Showing twice must still add a single banner.
        Tapjoy.showBannerAd();
        ShadowLooper.idleMainLooper();
        assertEquals(views + 1, layout.getChildCount());
        RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) layout.getChildAt(views).getLayoutParams();
        // Expects a 192 by 30 banner at the left edge whose top margin is the layout height less
        // 30, so it sits along the bottom.
        assertEquals(asList(192, 30, 0, layout.getHeight() - 30), asList(at.width, at.height, at.leftMargin, at.topMargin));
        Tapjoy.hideBannerAd();
        ShadowLooper.idleMainLooper();
        assertEquals(views, layout.getChildCount());
    }

    @Test public void adAnsweredAfterHideIsNotShown() {
        Tapjoy.showBannerAd();
        // The banner is hidden before the looper runs, so the queued add never shows.
        Tapjoy.hideBannerAd();
        ShadowLooper.idleMainLooper();
        assertEquals(views, layout.getChildCount());
    }

    /** Runs r as the ad service does, on a thread of its own, so that the banner's add or removal is queued. */
    static void fromService(Runnable r) throws InterruptedException {
        Thread thread = new Thread(r);
        thread.start();
        // Joining ensures the thread's posts are queued before the test idles the looper.
        thread.join();
    }

    @Test public void responsesQueuedBeforeTheAddRunsShowOneBannerAndNoneOnceHidden() throws InterruptedException {
        View[] ads = new View[3];
        for (int i = 0; i < ads.length; i++) {
            ads[i] = new View(ClawActivityCommon.mActivity);
            ads[i].setLayoutParams(new ViewGroup.LayoutParams(320, 50));
        }
        Tapjoy.showBannerAd();
        fromService(() -> { Tapjoy.getInstance().getDisplayAdResponse(ads[0]); Tapjoy.getInstance().getDisplayAdResponse(ads[1]); });
        // Two responses queued before the looper runs still give one banner.
        ShadowLooper.idleMainLooper();
        assertEquals(views + 1, layout.getChildCount());
        Tapjoy.hideBannerAd();
        Tapjoy.showBannerAd();
        fromService(() -> Tapjoy.getInstance().getDisplayAdResponse(ads[2]));
        // Show, a response and hide all happen before the looper runs; because hide comes last,
        // nothing may remain in the layout.
        Tapjoy.hideBannerAd();
        ShadowLooper.idleMainLooper();
        assertEquals(views, layout.getChildCount());
    }

    @Test public void failedResponseRemovesTheShownBanner() throws InterruptedException {
        Tapjoy.showBannerAd();
        ShadowLooper.idleMainLooper();
        // A failed response removes a banner that is already in the layout; the later show and
        // hide before idling add nothing.
        fromService(() -> Tapjoy.getInstance().getDisplayAdResponseFailed("no ad"));
        ShadowLooper.idleMainLooper();
        assertEquals(views, layout.getChildCount());
        Tapjoy.showBannerAd();
        Tapjoy.hideBannerAd();
        ShadowLooper.idleMainLooper();
        assertEquals(views, layout.getChildCount());
    }

    @Test public void featuredApp() {
        // Of four requests, the first three report the same featured app and the fourth is
        // expected to fail.
        for (int i = 0; i < 4; i++) Tapjoy.showFeaturedApp();
        String app = "nativeOnFeatureAppResponse(0, Free, An app this service features, https://featured.invalid/ad, "
                + "https://featured.invalid/icon, 3, Featured App, https://featured.invalid/install, featured.app)";
        assertEquals(asList(app, app, app, "nativeOnFeaturedAppResponseFailed()"), calls());
    }

    @Test public void virtualGoodsAndOffers() {
        Tapjoy.checkForVirtualGoods();
        // No item has been given yet, so nothing is reported.
        assertEquals(asList(), calls());
        TapjoyConnect.getTapjoyConnectInstance().giveItem(new VGStoreItem("7", "sword.id", "Sword", "A sword", "Weapon", 20));
        Tapjoy.checkForVirtualGoods();
        String goods = "https://goods.invalid/7/";
        // The download carries the item's name, description, 20, id and type, with its URLs built
        // from the item's id 7.
        assertEquals(asList("nativeOnDownload(Sword, A sword, " + goods + "data, " + goods + "full.png, 1, 20, sword.id, "
                + goods + "thumb.png, 7, Weapon)"), calls());
        Tapjoy.showVirtualGoods();
        Tapjoy.showOffers();
        Tapjoy.setVirtualGoodsColor(0xff336699);
        // These three calls are checked in what ServicesTest.log returns for TapjoyConnect, with
        // the color written as #ff336699.
        assertTrue(log("TapjoyConnect").containsAll(asList("showVirtualGoods", "showOffers", "setUserDefinedColor #ff336699")));
    }
}
