// Stand-in for Google Play billing (the store can't be had here): a product's details.
package asia.mobitown.portraits.billing.util;

public class ItemInfo {
    private final String price;

    ItemInfo(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
