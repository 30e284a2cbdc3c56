/*
 * Runs one whole session and prints each toast, dialog and tap. System properties choose the case:
 * imsi picks the carrier before Adapter is first read, uid signs in or lets sign-in fail, order
 * and product (1 and 001 by default) set the purchase, pay=platform picks Xiaomi's button over the
 * carrier's, and exit=cancel answers No to both the exit and the logout dialog. Logs go to
 * standard out only once setup is done, so init and the later calls are shown. show and tap share
 * the last printed dialog and the toast count, so each prints only what is new.
 */
package com.selrarel.shinchan.qa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.selrarel.shinchan.qa.mi.UnityApplication;
import com.selrarel.shinchan.qa.sdk.Adapter;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Unity engine's part, which is not rebuilt: the app starts from the manifest, then this calls
 * Adapter as the game's scripts would and taps the dialogs as a player would. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	private int toasts;
	private AlertDialog dialog;

	@Test
	public void play() {
		UnityApplication app = (UnityApplication) RuntimeEnvironment.getApplication();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSubscriberId(System.getProperty("imsi"));
		// onCreate runs again after the subscriber id is set, because the carrier follows it; with
		// no imsi property the id is null, which the tests expect to give Migu.
		app.onCreate();
		Adapter adapter = Adapter.getIstance();
		System.out.println("adapter: " + adapter.getAdapterFactory().getClass().getSimpleName());
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		ShadowLog.stream = System.out;

		adapter.init();
		adapter.onResume();
		String uid = System.getProperty("uid");
		// Left null when no uid is given, so sign-in fails with MiCommplatform's default code and
		// only a toast shows.
		MiCommplatform.uid = uid == null ? null : Long.valueOf(uid);
		adapter.loginSDK();
		show();
		adapter.payOrderInfo(System.getProperty("order", "1"), "", System.getProperty("product", "001"), "", "", "", "", "", "");
		tap("platform".equals(System.getProperty("pay")) ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE);
		adapter.onPause();
		int answer = "cancel".equals(System.getProperty("exit")) ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE;
		// On Migu no exit dialog appears, so the tap after it does nothing and the logout dialog
		// is the next one answered.
		adapter.getAdapterFactory().Exit(() -> System.out.println("exit: run"));
		tap(answer);
		adapter.logout();
		tap(answer);
		System.out.println("activity finishing: " + UnityPlayer.currentActivity.isFinishing());
	}

	/** Prints the toasts and the dialog shown since the last call. */
	private boolean show() {
		shadowOf(Looper.getMainLooper()).idle();
		// Counting keeps a toast from printing twice; if several came since the last call, only
		// the latest text is printed.
		if (toasts < ShadowToast.shownToastCount()) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog already printed, or one already closed, is not new.
		if (latest == dialog || !latest.isShowing()) {
			return false;
		}
		dialog = latest;
		System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		return true;
	}

	/** Taps a button of the dialog that has just shown, if one has. */
	private void tap(int button) {
		if (show()) {
			System.out.println("tap: " + dialog.getButton(button).getText());
			dialog.getButton(button).performClick();
		}
		// Prints whatever toast or dialog the click produced.
		show();
	}
}
