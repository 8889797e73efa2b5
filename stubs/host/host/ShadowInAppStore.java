/* Engine stand-in (see Engine): the native callbacks of com.norlania.inapp.google.InAppStore. */
package host;

import com.norlania.inapp.google.InAppStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InAppStore.class)
public class ShadowInAppStore {
    @Implementation protected static void nativeOnPurchaseSupport(boolean supported) { Engine.call("nativeOnPurchaseSupport", supported); }
    @Implementation protected static void nativeOnPurchaseComplete(String productId, int quantity) { Engine.call("nativeOnPurchaseComplete", productId, quantity); }
    @Implementation protected static void nativeOnPurchaseRestore(String productId, int quantity) { Engine.call("nativeOnPurchaseRestore", productId, quantity); }
    @Implementation protected static void nativeOnPurchaseRefund(String productId, int quantity) { Engine.call("nativeOnPurchaseRefund", productId, quantity); }
    @Implementation protected static void nativeOnPurchaseCancel(String productId, int quantity) { Engine.call("nativeOnPurchaseCancel", productId, quantity); }
    @Implementation protected static void nativeOnPurchaseFail(String productId, int quantity) { Engine.call("nativeOnPurchaseFail", productId, quantity); }
}
