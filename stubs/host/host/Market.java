/*
 * Host stand-in for the market's billing service (Google Play In-app Billing, version 2), which the
 * app binds with com.android.vending.billing.MarketBillingService.BIND: an in-process binder that
 * install() registers with Robolectric for that intent. It answers each request bundle as the
 * protocol does and sends the market's broadcasts on the main looper to the app's receiver.
 *
 * It sells "sword", "shield" and "potion"; any other product is RESULT_ITEM_UNAVAILABLE. Nobody
 * pays: a purchase opens the buy page and ends in RESULT_USER_CANCELED, so restores find no
 * orders. Only a test's markPaid(id) lets purchases of a product go through (an order, RESULT_OK,
 * IN_APP_NOTIFY), and refund(id) refunds its orders (IN_APP_NOTIFY, then the order as REFUNDED).
 * A notice's order is answered to GET_PURCHASE_INFORMATION until CONFIRM_NOTIFICATIONS.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IMarketBillingService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Market extends IMarketBillingService.Stub {
    public static final String ACTION_BIND = "com.android.vending.billing.MarketBillingService.BIND";
    private static final String PACKAGE = "com.android.vending";
    private static final List<String> PRODUCTS = Arrays.asList("sword", "shield", "potion");
    private static final int RESULT_OK = 0, RESULT_USER_CANCELED = 1, RESULT_ITEM_UNAVAILABLE = 4,
            RESULT_DEVELOPER_ERROR = 5;
    private static final int PURCHASED = 0, REFUNDED = 2;

    private static final class Order {
        final String orderId, productId, developerPayload;
        final long purchaseTime = System.currentTimeMillis();
        int state = PURCHASED;

        Order(String orderId, String productId, String developerPayload) {
            this.orderId = orderId;
            this.productId = productId;
            this.developerPayload = developerPayload;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> paid = new HashSet<>();
    private final List<Order> orders = new ArrayList<>();
    /** Unconfirmed notices: notification id to its order. */
    private final Map<String, Order> notices = new LinkedHashMap<>();
    private long lastId;

    /** A new market with nothing paid, bound to whoever binds the BIND intent from now on. */
    public static Market install() {
        Market market = new Market();
        Intent bind = new Intent(ACTION_BIND).setPackage(PACKAGE);
        ComponentName name = new ComponentName(PACKAGE, "com.android.vending.billing.MarketBillingService");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, name, market);
        return market;
    }

    /** From now on the product's purchases are paid. */
    public synchronized void markPaid(String productId) {
        paid.add(productId);
    }

    /** Refunds every purchased order of the product and notifies the app of each. */
    public synchronized void refund(String productId) {
        for (Order order : orders) {
            if (order.productId.equals(productId) && order.state == PURCHASED) {
                order.state = REFUNDED;
                notifyApp(order);
            }
        }
    }

    /** The notification ids the app has not confirmed yet. */
    public synchronized Set<String> unconfirmed() {
        return new HashSet<>(notices.keySet());
    }

    @Override
    public synchronized Bundle sendBillingRequest(Bundle request) {
        Bundle response = new Bundle();
        long requestId = ++lastId;
        String method = String.valueOf(request.getString("BILLING_REQUEST"));
        int code = RESULT_OK;
        if (request.getInt("API_VERSION") != 1 || !app.getPackageName().equals(request.getString("PACKAGE_NAME"))) {
            code = RESULT_DEVELOPER_ERROR;
        } else if (method.equals("REQUEST_PURCHASE")) {
            code = purchase(requestId, request.getString("ITEM_ID"), request.getString("DEVELOPER_PAYLOAD"), response);
        } else if (method.equals("GET_PURCHASE_INFORMATION")) {
            Map<Order, String> found = new LinkedHashMap<>();
            for (String id : request.getStringArray("NOTIFY_IDS")) {
                if (notices.containsKey(id)) found.put(notices.get(id), id);
            }
            purchaseStateChanged(request.getLong("NONCE"), found);
        } else if (method.equals("CONFIRM_NOTIFICATIONS")) {
            notices.keySet().removeAll(Arrays.asList(request.getStringArray("NOTIFY_IDS")));
        } else if (method.equals("RESTORE_TRANSACTIONS")) {
            Map<Order, String> all = new LinkedHashMap<>();
            for (Order order : orders) all.put(order, null);
            if (!all.isEmpty()) purchaseStateChanged(request.getLong("NONCE"), all);
        } else if (!method.equals("CHECK_BILLING_SUPPORTED")) {
            code = RESULT_DEVELOPER_ERROR;
        }
        response.putInt("RESPONSE_CODE", code);
        if (!method.equals("CHECK_BILLING_SUPPORTED")) {
            response.putLong("REQUEST_ID", requestId);
            if (code == RESULT_OK && !method.equals("REQUEST_PURCHASE")) responseCode(requestId, RESULT_OK);
        }
        return response;
    }

    /** Opens the buy page; a paid product makes an order and notifies it, else the user cancels. */
    private int purchase(long requestId, String productId, String developerPayload, Bundle response) {
        if (!PRODUCTS.contains(productId)) return RESULT_ITEM_UNAVAILABLE;
        Intent buyPage = new Intent("com.android.vending.billing.BUY").setPackage(PACKAGE).putExtra("ITEM_ID", productId);
        response.putParcelable("PURCHASE_INTENT",
                PendingIntent.getActivity(app, (int) requestId, buyPage, PendingIntent.FLAG_IMMUTABLE));
        if (!paid.contains(productId)) {
            // The cancel is broadcast at once, although nothing starts PURCHASE_INTENT; the real
            // market answers only after the user leaves the buy page.
            responseCode(requestId, RESULT_USER_CANCELED);
            return RESULT_OK;
        }
        Order order = new Order("order-" + requestId, productId, developerPayload);
        orders.add(order);
        responseCode(requestId, RESULT_OK);
        notifyApp(order);
        return RESULT_OK;
    }

    private void notifyApp(Order order) {
        String id = "notice-" + ++lastId;
        notices.put(id, order);
        // Each notice is broadcast only once, while the real market keeps resending IN_APP_NOTIFY
        // until the notice is confirmed.
        broadcast(new Intent("com.android.vending.billing.IN_APP_NOTIFY").putExtra("notification_id", id));
    }

    private void responseCode(long requestId, int code) {
        broadcast(new Intent("com.android.vending.billing.RESPONSE_CODE")
                .putExtra("request_id", requestId).putExtra("response_code", code));
    }

    /** The orders as signed data for the nonce, each with its notification id if it has one. */
    private void purchaseStateChanged(long nonce, Map<Order, String> found) {
        try {
            JSONArray list = new JSONArray();
            for (Map.Entry<Order, String> entry : found.entrySet()) {
                Order order = entry.getKey();
                JSONObject json = new JSONObject().put("orderId", order.orderId).put("packageName", app.getPackageName())
                        .put("productId", order.productId).put("purchaseTime", order.purchaseTime)
                        .put("purchaseState", order.state).put("developerPayload", order.developerPayload);
                list.put(entry.getValue() == null ? json : json.put("notificationId", entry.getValue()));
            }
            String signedData = new JSONObject().put("nonce", nonce).put("orders", list).toString();
            broadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
                    .putExtra("inapp_signed_data", signedData).putExtra("inapp_signature", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void broadcast(Intent intent) {
        intent.setPackage(app.getPackageName());
        main.post(() -> app.sendBroadcast(intent));
    }
}
