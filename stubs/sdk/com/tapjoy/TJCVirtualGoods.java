/* Stand-in for the Tapjoy SDK (see TapjoyConnect): the virtual-goods listener. */
package com.tapjoy;

public class TJCVirtualGoods {
    public interface TapjoyDownloadListener {
        void onDownLoad(VGStoreItem storeItem);
    }
}
