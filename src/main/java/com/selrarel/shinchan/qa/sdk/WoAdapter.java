package com.selrarel.shinchan.qa.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

public class WoAdapter implements IAdapter{

	private static Handler mHandler = new Handler(Looper.getMainLooper());
	
	public void init() {
		Utils.getInstances().initPayContext(UnityPlayer.currentActivity,
				new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String arg0, int arg1, int arg2,
							String arg3) {
						switch (arg1) {
						case 1:
							Log.i("unipaysdk", "success:_callBack_" + arg2
									+ "_paycode_" + arg0 + "_error_" + arg3);
							break;

						case 2:
							Log.i("unipaysdk", "fail:_callBack_" + arg2
									+ "_paycode_" + arg0 + "_error_" + arg3);
							break;

						case 3:
							Log.i("unipaysdk", "cancel:_callBack_" + arg2
									+ "_paycode_" + arg0 + "_error_" + arg3);
							break;

						default:
							Log.i("unipaysdk", "default:_callBack_" + arg2
									+ "_paycode_" + arg0 + "_error_" + arg3);
							break;
						}
					}
				});
	}

	public void pay(final String orderId, final String id) {
		String number = id.equals("001")?"018":id;
		mHandler.post(new Runnable() {
			public void run() {
				Utils.getInstances().pay(
						UnityPlayer.currentActivity,
						number,
						new Utils.UnipayPayResultListener() {
							@Override
							public void PayResult(String arg0, int arg1,
									int arg2, String arg3) {
								switch (arg1) {
								case 1:
									Log.i("unipaysdk", "success:_callBack_"
											+ arg2 + "_paycode_" + arg0
											+ "_error_" + arg3);
									UnityPlayer.UnitySendMessage("AB_SDK",
											"MiguPayResult", "1|" + orderId);
									break;

								case 2:
									Log.i("unipaysdk", "fail:_callBack_" + arg2
											+ "_paycode_" + arg0 + "_error_"
											+ arg3);
									UnityPlayer.UnitySendMessage("AB_SDK",
											"MiguPayResult", "2|" + orderId);
									break;

								case 3:
									Log.i("unipaysdk", "cancel:_callBack_"
											+ arg2 + "_paycode_" + arg0
											+ "_error_" + arg3);
									UnityPlayer.UnitySendMessage("AB_SDK",
											"MiguPayResult", "3|" + orderId);
									break;

								default:
									Log.i("unipaysdk", "default:_callBack_"
											+ arg2 + "_paycode_" + arg0
											+ "_error_" + arg3);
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
