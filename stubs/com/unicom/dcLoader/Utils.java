// Stand-in for the Unicom billing SDK, which is not rebuilt: it answers unpaid.
package com.unicom.dcLoader;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/**
 * Answers each pay at once, result 1 if paid is set, else 2 with error "unpaid"; exit asks in a
 * local dialog.
 */
public class Utils {
	/** Answer paid; only tests set it. */
	public static boolean paid = false;
	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int result, int callbackCode, String error);
	}

	public interface UnipayExitListener {
		void onConfirmExit();
		void onCancelExit();
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initPayContext(Activity activity, UnipayPayResultListener listener) {
		Log.i("Unipay", "initPayContext");
	}

	public void pay(Activity activity, String payCode, UnipayPayResultListener listener) {
		Log.i("Unipay", "pay " + payCode);
		listener.PayResult(payCode, paid ? 1 : 2, 0, paid ? "" : "unpaid");
	}

	public void onPause(Activity activity) {
		Log.i("Unipay", "onPause");
	}

	public void onResume(Activity activity) {
		Log.i("Unipay", "onResume");
	}

	public void exitSDK(Activity activity, final UnipayExitListener listener) {
		new AlertDialog.Builder(activity).setTitle("联通").setMessage("确定退出游戏?")
				.setPositiveButton("确定", (dialog, which) -> listener.onConfirmExit())
				.setNegativeButton("取消", (dialog, which) -> listener.onCancelExit()).show();
	}
}
