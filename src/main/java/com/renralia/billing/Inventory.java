/*
 * Holds the product ids IabHelper adds after verification; a repeated id is stored once.
 */
package com.renralia.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * The products the user owns, by product id.
 */
public class Inventory {

	private Set<String> owned = new HashSet<String>();

	void addPurchase(String sku) {
		owned.add(sku);
	}

	public boolean hasPurchase(String sku) {
		return owned.contains(sku);
	}
}
