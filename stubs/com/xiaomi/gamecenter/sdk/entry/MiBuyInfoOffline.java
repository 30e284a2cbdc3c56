// Stand-in for the Xiaomi game SDK's offline purchase.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfoOffline {
	private String productCode;
	private int count;

	/**
	 * Dropped here; the SDK's purchase info keeps the order id.
	 */
	public void setCpOrderId(String cpOrderId) {
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getProductCode() {
		return productCode;
	}

	public int getCount() {
		return count;
	}
}
