/*
 * Carrier billing adapter backed by the Utils unipay SDK. init registers a listener that only
 * logs. pay posts the billing call to the main thread and reports each outcome to Unity as
 * "status|orderId". onPause and onResume forward the lifecycle events that Adapter relays. Exit
 * calls the given callback after the SDK's exit prompt, finishing the activity first when the user
 * confirms.
 */
package com.selrarel.shinchan.qa.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

public class WoAdapter implements IAdapter{

	/**
	 * Bound to the main looper, so pay can be called from any thread, such as Unity's, while the
	 * SDK call itself runs on the UI thread.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * This listener only writes log lines; Unity learns of purchase results solely through the
	 * per-call listener passed in pay.
	 */
	public void init() {
		Utils.getInstances().initPayContext(UnityPlayer.currentActivity,
				new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String payCode, int result, int callbackCode,
							String error) {
						switch (result) {
						case 1:
							Log.i("unipaysdk", "success:_callBack_" + callbackCode
									+ "_paycode_" + payCode + "_error_" + error);
							break;

						case 2:
							Log.i("unipaysdk", "fail:_callBack_" + callbackCode
									+ "_paycode_" + payCode + "_error_" + error);
							break;

						case 3:
							Log.i("unipaysdk", "cancel:_callBack_" + callbackCode
									+ "_paycode_" + payCode + "_error_" + error);
							break;

						default:
							Log.i("unipaysdk", "default:_callBack_" + callbackCode
									+ "_paycode_" + payCode + "_error_" + error);
							break;
						}
					}
				});
	}

	public void pay(final String orderId, final String id) {
		// Pay code "001" is sent as "018", and every other id passes through unchanged. number is
		// never reassigned, which lets the anonymous Runnable capture it.
		String number = id.equals("001")?"018":id;
		mHandler.post(new Runnable() {
			public void run() {
				Utils.getInstances().pay(
						UnityPlayer.currentActivity,
						number,
						new Utils.UnipayPayResultListener() {
							@Override
							public void PayResult(String payCode, int result,
									int callbackCode, String error) {
								// Results 1, 2 and 3 go to Unity unchanged, and any other value is
								// reported as 2. Each callback therefore sends Unity exactly one
								// status.
								switch (result) {
								case 1:
									Log.i("unipaysdk", "success:_callBack_"
											+ callbackCode + "_paycode_" + payCode
											+ "_error_" + error);
									UnityPlayer.UnitySendMessage("AB_SDK",
											"MiguPayResult", "1|" + orderId);
									break;

								case 2:
									Log.i("unipaysdk", "fail:_callBack_" + callbackCode
											+ "_paycode_" + payCode + "_error_"
											+ error);
									UnityPlayer.UnitySendMessage("AB_SDK",
											"MiguPayResult", "2|" + orderId);
									break;

								case 3:
									Log.i("unipaysdk", "cancel:_callBack_"
											+ callbackCode + "_paycode_" + payCode
											+ "_error_" + error);
									UnityPlayer.UnitySendMessage("AB_SDK",
											"MiguPayResult", "3|" + orderId);
									break;

								default:
									Log.i("unipaysdk", "default:_callBack_"
											+ callbackCode + "_paycode_" + payCode
											+ "_error_" + error);
									UnityPlayer.UnitySendMessage("AB_SDK",
											"MiguPayResult", "2|" + orderId);
									break;
								}
							}
						});
			}
		});
	}
	public void onPause() {
		Utils.getInstances().onPause(UnityPlayer.currentActivity);
	}
	public void onResume() {
		Utils.getInstances().onResume(UnityPlayer.currentActivity);
	}
	/**
	 * Unlike MiguAdapter, the callback waits for the user's choice in the SDK's exit prompt.
	 */
	public void Exit(final Runnable run) {
		Utils.getInstances().exitSDK(UnityPlayer.currentActivity, new Utils.UnipayExitListener() {
			@Override
			public void onConfirmExit() {
				UnityPlayer.currentActivity.finish();
				run.run();
			}
			@Override
			public void onCancelExit() {
				run.run();
			}

		});
	}

}
