/*
 * Connects the Tapjoy SDK to native code through one lazily created instance that listens for
 * display ads, points, featured apps and virtual goods. Static methods forward requests to the SDK
 * connect instance that initialize requests. SDK callbacks pass their data to native methods
 * unchanged. Banner state lives in mBannerAd and showBanner: showBannerAd asks for an ad, the ad
 * response schedules adding it on the UI thread, and hideBannerAd schedules removal and blocks
 * later additions.
 */
package com.norlania.tapjoy;

import android.view.View;
import android.widget.RelativeLayout;

import com.Nornetia.Android.ClawActivityCommon;
import com.tapjoy.TJCVirtualGoods;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFeaturedAppNotifier;
import com.tapjoy.TapjoyFeaturedAppObject;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.VGStoreItem;

public class Tapjoy
    implements TapjoyDisplayAdNotifier, TapjoyEarnedPointsNotifier, TapjoyFeaturedAppNotifier, TJCVirtualGoods.TapjoyDownloadListener, TapjoyNotifier
{
    public static final String TAG = "Tapjoy";
    /**
     * This is the banner currently in the layout. In this code it is set and cleared only by the
     * add and remove runnables, on the UI thread.
     */
    View mBannerAd = null;
    /**
     * The flag starts true, so an ad response that arrives before any showBannerAd call still adds
     * the banner.
     */
    boolean showBanner = true;
    private static Tapjoy s_instance = null;
    
    /**
     * The instance is made on the first call and then reused, so every listener registration
     * passes the same object.
     */
    public static Tapjoy getInstance() { 
        if (null == s_instance) { 
            s_instance = new Tapjoy(); 
        } 
        return s_instance; 
    }
    
    public static void checkForVirtualGoods() {
        TapjoyConnect.getTapjoyConnectInstance().checkForVirtualGoods(getInstance());
    }
    
    public static void checkPoints() {
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(getInstance());
    }
    
    // Static wrapper around the instance implementation.
    public static void hideBannerAd() { getInstance().hideBannerAdImpl(); }
    private void hideBannerAdImpl() {
        // Removal is posted only when a banner is held. The flag is cleared in either case, so an
        // ad response still pending adds nothing.
        if (mBannerAd != null) {
            ClawActivityCommon.mActivity.runOnUiThread(new RemoveBannerRunnable(this));
        }
        
        showBanner = false;
    }
    
    public static void initialize(final String id, final String key) {
        TapjoyConnect.requestTapjoyConnect(ClawActivityCommon.mActivity, id, key);
        // Registering the earned-points listener right after the connect request sends
        // earnedTapPoints calls to native code from then on.
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(Tapjoy.getInstance());
    }
    
    private static native void nativeOnFeatureAppResponse(final int amount, final String cost, final String description,
            final String fullScreenAdUrl, final String iconUrl, final int maxTimesToDisplay, final String name,
            final String redirectUrl, final String storeId);
    private static native void nativeOnFeaturedAppResponseFailed();
    private static native void nativeOnPointsUpdate(final String currencyName, final int pointTotal);
    private static native void nativeOnPointsEarned(final int earnedPoints);
    private static native void nativeOnDownload(final String name, final String description, final String dataFileUrl, 
            final String fullImageUrl, final int numberOwned, final int price, final String productId,
            final String thumbImageUrl, final String id, final String typeName);
    
    // TapjoyDisplayAdNotifier.
    public void getDisplayAdResponse(View view) {
        // A response is ignored while a banner is held or after hideBannerAd, so repeated
        // showBannerAd calls do not stack banners. AddBannerRunnable checks again on the UI thread
        // because the state can change before it runs.
        if (mBannerAd == null && showBanner) {
            final double scale = 0.6;
            // The ad is scaled to 60 percent of its own layout size and truncated to whole pixels;
            // for example, a 320 by 50 ad becomes 192 by 30.
            final int width = (int)(scale * view.getLayoutParams().width);
            final int height = (int)(scale * view.getLayoutParams().height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.leftMargin = 0;
            // The top margin places the banner in the bottom left corner: with a layout 480 high
            // and an ad 30 high, the margin is 450.
            params.topMargin = ClawActivityCommon.mLayout.getHeight() - height;
            ClawActivityCommon.mActivity.runOnUiThread(new AddBannerRunnable(this, view, params));
        }
        
    }
    
    public void getDisplayAdResponseFailed(String error) 
    {
        // The banner is removed and the reference cleared on the UI thread, so the next
        // showBannerAd asks for a new ad.
        ClawActivityCommon.mActivity.runOnUiThread(new RemoveBannerRunnable(this));
    }
    
    // Called by Tapjoy when the user has earned points.
    public void earnedTapPoints(int amount)
    {
        nativeOnPointsEarned(amount);
    }
    
    // TapjoyFeaturedAppNotifier.
    public void getFeaturedAppResponse(TapjoyFeaturedAppObject featuredapp) 
    {
        nativeOnFeatureAppResponse(featuredapp.amount, featuredapp.cost, featuredapp.description, featuredapp.fullScreenAdURL, 
                featuredapp.iconURL, featuredapp.maxTimesToDisplayThisApp, featuredapp.name, featuredapp.redirectURL, featuredapp.storeID);
    }
    
    public static void showBannerAd() { getInstance().showBannerAdImpl(); }
    private void showBannerAdImpl() {
        // An ad is requested only when none is held. showBanner is set true here so that the
        // response handler will add the ad.
        if (mBannerAd == null) {
            TapjoyConnect.getTapjoyConnectInstance().getDisplayAd(this);
        }
        
        showBanner = true;
    }
    
    public static void showFeaturedApp() {
        TapjoyConnect.getTapjoyConnectInstance().setFeaturedAppDisplayCount(3);
        TapjoyConnect.getTapjoyConnectInstance().getFeaturedApp(Tapjoy.getInstance());
    }
    
    public static void showOffers() {
        TapjoyConnect.getTapjoyConnectInstance().showOffers();
    }
    
    public static void showVirtualGoods() {
        TapjoyConnect.getTapjoyConnectInstance().showVirtualGoods(getInstance());
    }
    
    public static void setVirtualGoodsColor(final int color) {
        TapjoyConnect.getTapjoyConnectInstance().setUserDefinedColor(color);
    }
    
    public void onDownLoad(VGStoreItem storeItem) {
        nativeOnDownload(storeItem.getName(), storeItem.getDescription(), storeItem.getDatafileUrl(), storeItem.getFullImageUrl(), 
                storeItem.getNumberOwned(), storeItem.getPrice(), storeItem.getProductID(), storeItem.getThumbImageUrl(), 
                storeItem.getVgStoreItemID(), storeItem.getVgStoreItemTypeName());
    }
    
    public void getFeaturedAppResponseFailed(String error) 
    {
        nativeOnFeaturedAppResponseFailed();
    }
    
    // TapjoyNotifier.
    public void getUpdatePoints(String currencyName, int pointTotal) 
    {
        nativeOnPointsUpdate(currencyName, pointTotal);
    }
    
    public void getUpdatePointsFailed(String error) 
    {
        
    }
}
