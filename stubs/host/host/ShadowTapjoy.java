/* Engine stand-in (see Engine): the native methods of com.norlania.tapjoy.Tapjoy. */
package host;

import com.norlania.tapjoy.Tapjoy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Tapjoy.class)
public class ShadowTapjoy {
    @Implementation
    protected static void nativeOnFeatureAppResponse(int amount, String cost, String description, String fullScreenAdUrl,
            String iconUrl, int maxTimesToDisplay, String name, String redirectUrl, String storeId) {
        Engine.call("nativeOnFeatureAppResponse", amount, cost, description, fullScreenAdUrl, iconUrl, maxTimesToDisplay,
                name, redirectUrl, storeId);
    }

    @Implementation protected static void nativeOnFeaturedAppResponseFailed() { Engine.call("nativeOnFeaturedAppResponseFailed"); }
    @Implementation protected static void nativeOnPointsUpdate(String currencyName, int pointTotal) { Engine.call("nativeOnPointsUpdate", currencyName, pointTotal); }
    @Implementation protected static void nativeOnPointsEarned(int earnedPoints) { Engine.call("nativeOnPointsEarned", earnedPoints); }

    @Implementation
    protected static void nativeOnDownload(String name, String description, String dataFileUrl, String fullImageUrl,
            int numberOwned, int price, String productId, String thumbImageUrl, String id, String typeName) {
        Engine.call("nativeOnDownload", name, description, dataFileUrl, fullImageUrl, numberOwned, price, productId,
                thumbImageUrl, id, typeName);
    }
}
