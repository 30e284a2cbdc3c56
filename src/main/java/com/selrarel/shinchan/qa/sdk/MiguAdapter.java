/*
 * Carrier billing adapter backed by GameInterface. pay starts billing for a billing index and
 * forwards the raw result code to Unity as "resultCode|orderId". The static helpers read and set
 * the activation flag kept per billing index.
 */
package com.selrarel.shinchan.qa.sdk;

import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.unity3d.player.UnityPlayer;

public class MiguAdapter implements IAdapter{

	public void init() {
		GameInterface.initializeApp(UnityPlayer.currentActivity);
	}
	public void pay(final String orderId, final String id) {
		// orderId must parse as an int: "42" becomes "0000000000000042". A parse failure lands in
		// the catch, which only shows a toast and sends nothing to Unity.
		try {
			// pad the order id to 16 digits
			String paddedOrderId = String.format("%016d",Integer.parseInt(orderId));
			GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
				public void onResult(int resultCode, String billingIndex,
						Object obj) {
					UnityPlayer.UnitySendMessage("AB_SDK", "MiguPayResult",resultCode+"|"+orderId);
				}
			};
			// The third argument is false only for billing index "006".
			GameInterface.doBilling(UnityPlayer.currentActivity, true, !id.equals("006"), id, paddedOrderId, payCallback);
		} catch (Exception e) {
			Toast
					.makeText(UnityPlayer.currentActivity,
							"订单号获取失败,请重新打开游戏!", Toast.LENGTH_LONG).show();
		}
	}
	public static void setActivateFlag(String billingIndex, boolean flag) {
		GameInterface.setActivateFlag(billingIndex, flag);
	}

	public static boolean getActivateFlag(String billingIndex) {
		return GameInterface.getActivateFlag(billingIndex);
	}
	public void onPause() {
		
	}
	public void onResume() {
		
	}
	public void Exit(Runnable run) {
		GameInterface.exit(UnityPlayer.currentActivity);
		// The callback runs straight after exit is requested, without waiting for any user choice.
		run.run();
	}

}
