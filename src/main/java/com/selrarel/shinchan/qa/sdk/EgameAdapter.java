/*
 * Carrier billing adapter backed by EgamePay. init prepares the SDK on the current Unity activity.
 * pay bills a tool alias built from the item id and reports the outcome to Unity as
 * "status|orderId": 1 success, 2 failure, 3 cancel. Exit runs the SDK's exit flow and calls the
 * given callback whether the user confirms or cancels.
 */
package com.selrarel.shinchan.qa.sdk;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class EgameAdapter implements IAdapter{

	public void init() {
		EgamePay.init(UnityPlayer.currentActivity);
	}

	public void pay(final String orderId, final String id) {
		// The id is parsed as an int, so "006" becomes alias "TOOL6". A non-numeric id throws
		// NumberFormatException before any billing starts.
		String productCode = "TOOL"+Integer.parseInt(id);
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", productCode);
		payParams.put("priority", "sms");
		EgamePay.pay(UnityPlayer.currentActivity, payParams, new EgamePayListener() {
			
			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				System.out.println("payFail : " + errorInt);
				UnityPlayer.UnitySendMessage("AB_SDK", "MiguPayResult","2"+"|"+orderId);
			}
			
			@Override
			public void paySuccess(Map<String, String> params) {
				// 支付回调
				UnityPlayer.UnitySendMessage("AB_SDK", "MiguPayResult","1"+"|"+orderId);
				
			}
			
			@Override
			public void payCancel(Map<String, String> params) {
				UnityPlayer.UnitySendMessage("AB_SDK", "MiguPayResult","3"+"|"+orderId);
				
			}
		});
	}
	public void onPause() {
		
	}
	public void onResume() {
		
	}
	public void Exit(final Runnable run) {
		EgamePay.exit(UnityPlayer.currentActivity, new EgameExitListener() {
			
			@Override
			public void exit() {
				UnityPlayer.currentActivity.finish();
				run.run();
			}
			
			@Override
			public void cancel() {
				run.run();
			}
		});
	}

}
