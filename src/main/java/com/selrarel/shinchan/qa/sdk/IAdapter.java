/*
 * Common calls of each carrier adapter: setup, paying an order, pause, resume and exit.
 */
package com.selrarel.shinchan.qa.sdk;

public interface IAdapter {
	void init();
	void pay(String orderId, String id);
	void onPause();
	void onResume();
	void Exit(Runnable run);
}
