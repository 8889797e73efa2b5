/*
 * Stand-in for the Tapjoy SDK (see TapjoyConnect): a virtual-goods item. Its data file and images
 * are not served here, so their URLs are placeholders under goods.invalid.
 */
package com.tapjoy;

public class VGStoreItem {
    private final String id;
    private final String productId;
    private final String name;
    private final String description;
    private final String typeName;
    private final int price;
    int numberOwned;

    /** Not called by the project: an item a test gives (see TapjoyConnect.giveItem). */
    public VGStoreItem(String id, String productId, String name, String description, String typeName, int price) {
        this.id = id;
        this.productId = productId;
        this.name = name;
        this.description = description;
        this.typeName = typeName;
        this.price = price;
    }

    public String getVgStoreItemID() { return id; }
    public String getProductID() { return productId; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getVgStoreItemTypeName() { return typeName; }
    public int getPrice() { return price; }
    public int getNumberOwned() { return numberOwned; }
    public String getDatafileUrl() { return "https://goods.invalid/" + id + "/data"; }
    public String getFullImageUrl() { return "https://goods.invalid/" + id + "/full.png"; }
    public String getThumbImageUrl() { return "https://goods.invalid/" + id + "/thumb.png"; }
}
