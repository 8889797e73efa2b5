/* Stand-in for the Tapjoy SDK (see TapjoyConnect): the featured app getFeaturedApp answers with. */
package com.tapjoy;

public class TapjoyFeaturedAppObject {
    public int amount;
    public String cost;
    public String description;
    public String fullScreenAdURL;
    public String iconURL;
    public int maxTimesToDisplayThisApp;
    public String name;
    public String redirectURL;
    public String storeID;
}
