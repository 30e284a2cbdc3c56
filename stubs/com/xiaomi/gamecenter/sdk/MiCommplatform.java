// Stand-in for the Xiaomi game SDK's sign-in and platform pay, which are not rebuilt: pay answers unpaid.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

public class MiCommplatform {
	/** The signed-in account's uid; null: no account, and sign-in fails with loginFailure. */
	public static Long uid = null;
	public static int loginFailure = -102;
	/** Answer paid; only tests set it. */
	public static boolean paid = false;
	private static final MiCommplatform instance = new MiCommplatform();

	public static void Init(Activity activity, MiAppInfo appInfo) {
		Log.i("MiCommplatform", "Init " + appInfo.getAppType());
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	/**
	 * Answers at once without showing a sign-in screen, unlike Xiaomi's SDK.
	 */
	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		if (uid == null) {
			listener.finishLoginProcess(loginFailure, null);
		} else {
			listener.finishLoginProcess(0, new MiAccountInfo(uid));
		}
	}

	public void miUniPayOffline(Activity activity, MiBuyInfoOffline info, OnPayProcessListener listener) {
		Log.i("MiPay", "pay " + info.getProductCode() + " x" + info.getCount());
		listener.finishPayProcess(paid ? 0 : -18004);
	}
}
