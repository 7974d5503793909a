/*
 * Static accessors for five billing values (product number, order id, receipt data, and the object
 * and method names to return to), each read and written through its own VLPreferenceKey constant.
 */
package com.renralia.preference;

public class VLBillingPref {

	private VLBillingPref() {
	}

	/**
	 * Resets every billing value by saving null through each setter; what a getter returns
	 * afterwards depends on how VLPreferenceKey stores and loads null.
	 */
	public static void clear() {
		setProductNumber(null);
		setOrderId(null);
		setReceiptData(null);
		setReturnObjectName(null);
		setReturnMethodName(null);
	}

	public static String getOrdeId() {
		return VLPreferenceKey.BILLING_ORDER_ID.loadString();
	}

	public static String getProductNumber() {
		return VLPreferenceKey.BILLING_PRODUCT_NUMBER.loadString();
	}

	public static String getReceiptData() {
		return VLPreferenceKey.BILLING_RECEIPT_DATA.loadString();
	}

	public static String getReturnMethodName() {
		return VLPreferenceKey.BILLING_RETURN_METHOD_NAME.loadString();
	}

	public static String getReturnObjectName() {
		return VLPreferenceKey.BILLING_RETURN_OBJECT_NAME.loadString();
	}

	public static void setOrderId(String orderId) {
		VLPreferenceKey.BILLING_ORDER_ID.save(orderId);
	}

	public static void setProductNumber(String productNumber) {
		VLPreferenceKey.BILLING_PRODUCT_NUMBER.save(productNumber);
	}

	public static void setReceiptData(String receiptData) {
		VLPreferenceKey.BILLING_RECEIPT_DATA.save(receiptData);
	}

	public static void setReturnMethodName(String returnMethodName) {
		VLPreferenceKey.BILLING_RETURN_METHOD_NAME.save(returnMethodName);
	}

	public static void setReturnObjectName(String returnObjectName) {
		VLPreferenceKey.BILLING_RETURN_OBJECT_NAME.save(returnObjectName);
	}
}
