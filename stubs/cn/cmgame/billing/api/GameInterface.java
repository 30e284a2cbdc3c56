// Stand-in for the China Mobile billing SDK, which is not rebuilt: it answers unpaid.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers each bill at once: 1 if paid is set, else 2; activate flags live only in memory.
 */
public class GameInterface {
	/** Answer paid; only tests set it. */
	public static boolean paid = false;
	private static final Map<String, Boolean> activateFlags = new HashMap<String, Boolean>();

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp");
	}

	public static void doBilling(Activity activity, boolean isUseSdk, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i("GameInterface", "bill " + billingIndex + " " + cpParam);
		callback.onResult(paid ? 1 : 2, billingIndex, null);
	}

	public static void setActivateFlag(String billingIndex, boolean flag) {
		activateFlags.put(billingIndex, flag);
	}

	public static boolean getActivateFlag(String billingIndex) {
		return activateFlags.getOrDefault(billingIndex, false);
	}

	public static void exit(Activity activity) {
	}
}
