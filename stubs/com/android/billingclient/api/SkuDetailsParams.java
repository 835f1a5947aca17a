// Plain stand-in for Google Play Billing (a store service, not served here): which products to
// describe.
package com.android.billingclient.api;

import java.util.List;

/**
 * Holds the list and type as given, unchecked, where the library's build rejects a missing type.
 */
public class SkuDetailsParams {
    final List<String> mSkusList;
    final String mSkuType;

    private SkuDetailsParams(List<String> skusList, String skuType) {
        mSkusList = skusList;
        mSkuType = skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private List<String> mSkusList;
        private String mSkuType;

        public Builder setSkusList(List<String> skusList) {
            mSkusList = skusList;
            return this;
        }

        public Builder setType(String type) {
            mSkuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(mSkusList, mSkuType);
        }
    }
}
