/* Stand-in for the in-app billing library (com.anjlab.android.iab.v3): a product's listing. */
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String priceText;

    public SkuDetails(String priceText) {
        this.priceText = priceText;
    }
}
