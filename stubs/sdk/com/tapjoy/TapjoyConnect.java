/*
 * Stand-in for the Tapjoy ad, offer and virtual-goods SDK, which no registry serves here.
 * requestTapjoyConnect makes the connection getTapjoyConnectInstance() returns (null before); each
 * connection keeps its own points balance (0 at first), owned items (none) and featured-app count.
 * As an ad and store service it answers unpaid: only a test's own call (awardTapPoints, giveItem;
 * the project calls neither) earns points or gives an item. A display ad is a plain View with
 * 320x50 layout params; the featured app is a plain object with placeholder values, answered
 * until it has been shown setFeaturedAppDisplayCount times. Answers come later on the main thread,
 * as from the network. Every call is logged under one tag, TapjoyConnect.
 */
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TapjoyConnect {
    static final String TAG = "TapjoyConnect";
    static final String CURRENCY_NAME = "Points";

    private static TapjoyConnect instance;

    private final Context context;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private TapjoyEarnedPointsNotifier earnedPointsNotifier;
    private int points;
    private final Map<String, VGStoreItem> ownedItems = new LinkedHashMap<>();
    private int featuredAppDisplayCount = 1;
    private int featuredAppShown;

    private TapjoyConnect(Context context) {
        this.context = context;
    }

    public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey) {
        instance = new TapjoyConnect(context);
        Log.i(TAG, "requestTapjoyConnect " + appId);
    }

    public static synchronized TapjoyConnect getTapjoyConnectInstance() {
        return instance;
    }

    public synchronized void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
        earnedPointsNotifier = notifier;
        Log.i(TAG, "setEarnedPointsNotifier");
    }

    public synchronized void getTapPoints(TapjoyNotifier notifier) {
        final int total = points;
        Log.i(TAG, "getTapPoints " + total);
        mainThread.post(() -> notifier.getUpdatePoints(CURRENCY_NAME, total));
    }

    public void getDisplayAd(TapjoyDisplayAdNotifier notifier) {
        Log.i(TAG, "getDisplayAd");
        mainThread.post(() -> {
            View ad = new View(context);
            ad.setLayoutParams(new ViewGroup.LayoutParams(320, 50));
            notifier.getDisplayAdResponse(ad);
        });
    }

    public synchronized void setFeaturedAppDisplayCount(int count) {
        featuredAppDisplayCount = count;
        Log.i(TAG, "setFeaturedAppDisplayCount " + count);
    }

    public synchronized void getFeaturedApp(TapjoyFeaturedAppNotifier notifier) {
        if (featuredAppShown >= featuredAppDisplayCount) {
            final String error = "featured app shown " + featuredAppShown + " times already";
            Log.i(TAG, "getFeaturedApp: " + error);
            mainThread.post(() -> notifier.getFeaturedAppResponseFailed(error));
            return;
        }
        featuredAppShown++;
        Log.i(TAG, "getFeaturedApp, shown " + featuredAppShown + " of " + featuredAppDisplayCount);
        final TapjoyFeaturedAppObject app = new TapjoyFeaturedAppObject();
        app.amount = 0;
        app.cost = "Free";
        app.description = "An app this service features";
        app.fullScreenAdURL = "https://featured.invalid/ad";
        app.iconURL = "https://featured.invalid/icon";
        app.maxTimesToDisplayThisApp = featuredAppDisplayCount;
        app.name = "Featured App";
        app.redirectURL = "https://featured.invalid/install";
        app.storeID = "featured.app";
        mainThread.post(() -> notifier.getFeaturedAppResponse(app));
    }

    public void showOffers() {
        Log.i(TAG, "showOffers");
    }

    public void showVirtualGoods(TJCVirtualGoods.TapjoyDownloadListener listener) {
        Log.i(TAG, "showVirtualGoods");
    }

    public void setUserDefinedColor(int color) {
        Log.i(TAG, String.format("setUserDefinedColor #%08x", color));
    }

    public synchronized void checkForVirtualGoods(TJCVirtualGoods.TapjoyDownloadListener listener) {
        final List<VGStoreItem> items = new ArrayList<>(ownedItems.values());
        Log.i(TAG, "checkForVirtualGoods, " + items.size() + " owned");
        mainThread.post(() -> {
            for (VGStoreItem item : items) listener.onDownLoad(item);
        });
    }

    /** Not called by the project: a test awards points, which the earned-points notifier hears of. */
    public synchronized void awardTapPoints(final int amount) {
        points += amount;
        Log.i(TAG, "awardTapPoints " + amount + ", total " + points);
        final TapjoyEarnedPointsNotifier notifier = earnedPointsNotifier;
        if (notifier != null) mainThread.post(() -> notifier.earnedTapPoints(amount));
    }

    /** Not called by the project: a test gives one more of an item. */
    public synchronized void giveItem(VGStoreItem item) {
        VGStoreItem owned = ownedItems.putIfAbsent(item.getVgStoreItemID(), item);
        if (owned == null) owned = item;
        owned.numberOwned++;
        Log.i(TAG, "giveItem " + owned.getVgStoreItemID() + ", " + owned.numberOwned + " owned");
    }
}
