/*
 * Describes a product to buy: fixed identity fields plus a mutable price, currency and two extra
 * strings passed to tracking. getCurrencyCode falls back to USD when no code is set, so callers
 * never receive a null or empty code.
 */
package app.billing.flow.sku;

import android.text.TextUtils;

public class SkuItem {

    public final String sku;
    public final int quantity;
    public final String productType;
    public final String packageName;

    public String currencyCode = null;
    /**
     * The price stays 0.0 until setPrice is called.
     */
    public double price = 0.0d;

    public String extraData = "";
    public String extraLabel = "";

    public SkuItem(String sku, int quantity, String productType, String packageName) {
        this.sku = sku;
        this.quantity = quantity;
        this.productType = productType;
        this.packageName = packageName;
    }

    public String getCurrencyCode() {
        if (TextUtils.isEmpty(currencyCode)) {
            return "USD";
        }
        return currencyCode;
    }

    public double getPrice() {
        return price;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
