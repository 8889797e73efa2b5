/*
 * Drives InAppStore through its billing flow on Robolectric against a freshly installed Market,
 * and checks the nativeOnPurchase calls that reach Engine, the toasts shown and what was stored.
 * Before each test a new ClawActivity is built and the store is initialized, which queues a
 * billing-support check and then a restore. Market answers arrive as broadcasts posted to the main
 * looper, so tests idle it before they expect results. buy marks a product paid before purchasing
 * it, since only then does the market let an order through.
 */
package com.norlania.inapp.google;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.Nornetia.Android.ClawActivity;
import com.Nornetia.Android.ClawActivityCommon;
import com.android.vending.billing.IMarketBillingService;

import host.Engine;
import host.Market;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppStoreTest {
    /**
     * Installed anew before each test, so every test starts with nothing paid and no orders; tests
     * steer it with markPaid and refund.
     */
    private Market market;

    @Before public void start() {
        market = Market.install();
        newStart();
    }

    /** As the game starts: a new activity, then the engine's Initialize. */
    private static void newStart() {
        // Also called in the middle of a test to act as a relaunch: the same Market still holds
        // the earlier orders, which the start-up restore then reports.
        ClawActivityCommon.mActivity = Robolectric.buildActivity(ClawActivity.class).setup().get();
        InAppStore.Initialize();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The store's engine calls so far. */
    private static List<String> storeCalls() {
        List<String> calls = new ArrayList<>();
        // Keeps only calls starting with nativeOnPurchase, so other calls in the Engine log are
        // left out; the list is rebuilt from the whole log on every call.
        for (String call : Engine.calls()) if (call.startsWith("nativeOnPurchase")) calls.add(call);
        return calls;
    }

    /** Runs the main looper until the call reaches the engine (saves run on other threads). */
    private static void await(String call) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Idles before every check and sleeps 5 ms between checks so other threads can post their
        // answers; once the five-second deadline passes it fails and shows the calls seen so far.
        for (idle(); !storeCalls().contains(call); idle()) {
            assertTrue("no " + call + " in " + storeCalls(), System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    private void buy(String id) throws InterruptedException {
        // Lets the start-up check and restore finish first, so the purchase goes out at once
        // instead of waiting behind them.
        idle();
        market.markPaid(id);
        InAppStore.PurchaseProduct(id, 1);
        await("nativeOnPurchaseComplete(" + id + ", 1)");
    }

    @Test public void startChecksBillingThenRestores() {
        idle();
        assertSame(InAppStore.getInstance().mPurchaseObserver, ResponseHandler.sPurchaseObserver);
        assertNotNull(InAppStore.getInstance().mPreferences);
        assertEquals(BillingAction.IAB_ACTION_RESTORE_TRANSACTIONS, InAppStore.getInstance().mCurrentAction);
        // Only support is reported, because the market has no orders yet and its restore sends no
        // purchase state.
        assertEquals(Arrays.asList("nativeOnPurchaseSupport(true)"), storeCalls());
    }

    @Test public void unpaidPurchaseIsCancelled() throws Exception {
        idle();
        InAppStore.PurchaseProduct("sword", 1);
        // Nothing is paid, so the market answers the purchase with RESULT_USER_CANCELED.
        await("nativeOnPurchaseCancel(sword, 1)");
        assertTrue(ShadowToast.showedToast("Purchase cancelled."));
    }

    @Test public void paidPurchaseCompletesAndIsSaved() throws Exception {
        buy("shield");
        assertTrue(ShadowToast.showedToast("Purchase successful."));
        // Opens the store's database read-only and expects exactly one history row for shield with
        // state 0, the market's purchased state.
        String path = ClawActivityCommon.mActivity.getDatabasePath(PurchaseDatabase.DATABASE_NAME).getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
                Cursor orders = db.rawQuery("SELECT * FROM history WHERE productId=? AND state=0",
                        new String[] { "shield" })) {
            assertEquals(1, orders.getCount());
        }
        // No unconfirmed notices means the store confirmed the notice that the purchase raised.
        assertEquals(0, market.unconfirmed().size());
    }

    @Test public void purchaseBeforeCheckIsMadeAfterRestore() throws Exception {
        InAppStore.PurchaseProduct("sword", 1);
        // The purchase is made before the looper runs, so nothing is reported yet; the expected
        // order below shows it is answered only after support.
        assertEquals(0, storeCalls().size());
        await("nativeOnPurchaseCancel(sword, 1)");
        assertEquals(Arrays.asList("nativeOnPurchaseSupport(true)", "nativeOnPurchaseCancel(sword, 1)"), storeCalls());
    }

    @Test public void restoreOfPaidProduct() throws Exception {
        buy("potion");
        newStart();
        // The market's restore now finds the potion order, so the second start reports it as
        // restored and stores true under the product id.
        await("nativeOnPurchaseRestore(potion, 1)");
        assertTrue(ShadowToast.showedToast("Item restored."));
        assertTrue(InAppStore.getInstance().mPreferences.getBoolean("potion", false));
    }

    @Test public void refundReportsQuantityLeftWithoutToast() throws Exception {
        buy("sword");
        int toasts = ShadowToast.shownToastCount();
        // Marks the bought order refunded and notifies the store; with the one sword refunded,
        // quantity 0 is reported and no toast is added.
        market.refund("sword");
        await("nativeOnPurchaseRefund(sword, 0)");
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test public void unknownProductFails() throws Exception {
        idle();
        // The market does not sell crown and answers RESULT_ITEM_UNAVAILABLE.
        InAppStore.PurchaseProduct("crown", 1);
        await("nativeOnPurchaseFail(crown, 1)");
        assertTrue(ShadowToast.showedToast("Purchase failed."));
    }

    @Test public void unsendablePurchaseFails() throws Exception {
        idle();
        InAppStore.getInstance().mBillingService.unbind();
        // Unbinding and making the billing action unbindable leave the store no way to reach the
        // market, so the request cannot be sent.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(Consts.MARKET_BILLING_SERVICE_ACTION);
        InAppStore.PurchaseProduct("sword", 1);
        await("nativeOnPurchaseFail(sword, 1)");
        assertTrue(ShadowToast.showedToast("Purchase failed."));
    }

    @Test public void remoteExceptionDropsRestoreNonce() {
        idle();
        long[] nonce = new long[1];
        // Swaps in a service that records the nonce it is sent and then throws.
        BillingService.mService = new IMarketBillingService.Stub() {
            @Override public Bundle sendBillingRequest(Bundle request) throws RemoteException {
                nonce[0] = request.getLong("NONCE");
                throw new RemoteException("market died");
            }
        };
        InAppStore.getInstance().restoreTransactions();
        // A nonzero nonce shows the request was built and sent on this thread without idling; the
        // next assertion expects the store to have forgotten it once the call threw.
        assertNotEquals(0, nonce[0]);
        assertFalse(Security.isNonceKnown(nonce[0]));
    }
}
