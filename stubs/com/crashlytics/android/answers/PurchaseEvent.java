/*
 * Stand-in for Answers' PurchaseEvent (the service is not served here): the purchase's attributes,
 * set by chained calls.
 */
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;
import java.util.TreeMap;

/**
 * Unlike Answers' class, this PurchaseEvent has no putCustomAttribute.
 */
public class PurchaseEvent {
    private final Map<String, Object> mAttributes = new TreeMap<>();

    private PurchaseEvent put(String key, Object value) {
        mAttributes.put(key, value);
        return this;
    }

    public PurchaseEvent putItemPrice(BigDecimal itemPrice) {
        return put("itemPrice", itemPrice);
    }

    public PurchaseEvent putCurrency(Currency currency) {
        return put("currency", currency);
    }

    public PurchaseEvent putItemName(String itemName) {
        return put("itemName", itemName);
    }

    public PurchaseEvent putItemType(String itemType) {
        return put("itemType", itemType);
    }

    public PurchaseEvent putItemId(String itemId) {
        return put("itemId", itemId);
    }

    public PurchaseEvent putSuccess(boolean success) {
        return put("success", success);
    }

    @Override
    public String toString() {
        return mAttributes.toString();
    }
}
