/*
 * Drives Adapter under Robolectric against the SDK classes of the stubs folder. It switches
 * carriers by setting the SIM's subscriber id and re-running the application's onCreate, then
 * checks outcomes through log lines, toasts and dialogs. Results meant for the game go through
 * UnityPlayer.UnitySendMessage and so appear as log entries tagged Unity. Static answer flags on
 * MiCommplatform and Utils steer the SDK callbacks and are put back after every test. Dialog
 * buttons are pressed through ShadowAlertDialog, and the main looper is idled so their listeners
 * run before the asserts.
 */
package com.selrarel.shinchan.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.selrarel.shinchan.qa.mi.UnityApplication;
import com.selrarel.shinchan.qa.sdk.Adapter;
import com.selrarel.shinchan.qa.sdk.MiguAdapter;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdapterTest {
	/**
	 * Held per test instance; the tests expect it to follow the SIM after each insertSim, so the
	 * carrier is always read through it again.
	 */
	private final Adapter adapter = Adapter.getIstance();

	@Before
	public void openActivity() {
		// A fresh started activity each time, so isFinishing starts false for the logout and exit
		// checks.
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void resetStandIns() {
		MiCommplatform.uid = null;
		MiCommplatform.loginFailure = -102;
		MiCommplatform.paid = false;
		Utils.paid = false;
	}

	private void insertSim(String subscriberId) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(subscriberId);
		// onCreate runs again because the carrier choice follows it: the first test expects
		// getAdapterFactory to reflect the new id only after this call.
		app.onCreate();
	}

	private boolean logged(String message) {
		// Compares the whole message, so a check for a prefix only matches an entry equal to that
		// prefix.
		return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
	}

	private void tap(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The button's listener is delivered through the main looper's handler, so without idle()
		// it would not have run when the asserts look.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pay(String order, String product, int button) {
		// Cleared first so logged() and the tag lists only see this payment; the arguments are the
		// order id, the product code, then blanks.
		ShadowLog.clear();
		adapter.payOrderInfo(order, "", product, "", "", "", "", "", "");
		// The positive button bills through the carrier, the negative one through Xiaomi's
		// platform pay, as the payment tests show.
		tap(button);
	}

	@Test
	public void startPicksTheCarrierFromTheSim() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof UnityApplication);
		assertTrue(adapter.getAdapterFactory() instanceof MiguAdapter);
		// Expected choice: 46001 gives WoAdapter, 46003 gives EgameAdapter, while 46000, a foreign
		// id and no SIM all give MiguAdapter; the id doubles as the assertion message.
		String[][] sims = { { "460011234567890", "WoAdapter" }, { "460031234567890", "EgameAdapter" },
				{ "460001234567890", "MiguAdapter" }, { "310260123456789", "MiguAdapter" }, { null, "MiguAdapter" } };
		for (String[] sim : sims) {
			insertSim(sim[0]);
			assertEquals(sim[0], sim[1], adapter.getAdapterFactory().getClass().getSimpleName());
		}
	}

	@Test
	public void initStartsTheCarrierThenXiaomi() {
		insertSim("460011234567890");
		adapter.init();
		// initPayContext must be the first Unipay entry; "Init offline" is what
		// MiCommplatform.Init logs for the offline app type.
		assertEquals("initPayContext", ShadowLog.getLogsForTag("Unipay").get(0).msg);
		assertTrue(logged("Init offline"));
	}

	@Test
	public void loginSendsTheUid() {
		// A uid makes miLogin succeed, and 777 is then passed to the game as
		// LoginManager.GetServerList 777.
		MiCommplatform.uid = 777L;
		adapter.loginSDK();
		assertTrue(logged("LoginManager.GetServerList 777"));
	}

	@Test
	public void loginFailuresShowTheirToast() {
		// Codes pair with texts by index; -1 is expected to fall back to the same text as -102.
		int[] codes = { -18006, -102, -12, -1 };
		String[] toasts = { "登录操作正在进行中", "登陆失败", "取消登录", "登陆失败" };
		for (int i = 0; i < codes.length; i++) {
			MiCommplatform.loginFailure = codes[i];
			adapter.loginSDK();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// No failure may reach the game with a server list request.
		assertFalse(logged("LoginManager.GetServerList "));
	}

	@Test
	public void payByPhoneBillOnEachCarrier() {
		pay("42", "005", AlertDialog.BUTTON_POSITIVE);
		// With no SIM the Migu path bills index 005 with the order padded with zeros to 16 digits,
		// so 42 becomes 0000000000000042; the unpaid answer 2 reaches the game as 2|42, result
		// then order.
		assertTrue(logged("bill 005 0000000000000042"));
		assertTrue(logged("AB_SDK.MiguPayResult 2|42"));

		insertSim("460011234567890");
		pay("43", "001", AlertDialog.BUTTON_POSITIVE);
		// On Unicom product 001 is billed with pay code 018, so the pay code is not the product
		// code itself.
		assertTrue(logged("pay 018"));
		assertTrue(logged("AB_SDK.MiguPayResult 2|43"));
		// Utils.paid turns the Unicom answer to 1, which reaches the game as 1|44.
		Utils.paid = true;
		pay("44", "002", AlertDialog.BUTTON_POSITIVE);
		assertTrue(logged("AB_SDK.MiguPayResult 1|44"));

		insertSim("460031234567890");
		pay("45", "005", AlertDialog.BUTTON_POSITIVE);
		// On Egame product 005 becomes toolsAlias=TOOL5 in the pay parameters; after the log is
		// cleared the first EgamePay entry is that pay call.
		assertTrue(ShadowLog.getLogsForTag("EgamePay").get(0).msg.contains("toolsAlias=TOOL5"));
		assertTrue(logged("AB_SDK.MiguPayResult 2|45"));
	}

	@Test
	public void miguOrderIdThatIsNoNumberShowsItsToast() {
		pay("abc", "005", AlertDialog.BUTTON_POSITIVE);
		assertEquals("订单号获取失败,请重新打开游戏!", ShadowToast.getTextOfLatestToast());
		// The player gets a toast and the game receives no result at all, not even an unpaid one.
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
	}

	@Test
	public void payOnThePlatform() {
		pay("42", "005", AlertDialog.BUTTON_NEGATIVE);
		// Platform pay buys m5 with count 1 for product 005; Xiaomi's failure code gives 2|42, and
		// code 0 with paid set gives 1|43.
		assertTrue(logged("pay m5 x1"));
		assertTrue(logged("AB_SDK.MiguPayResult 2|42"));
		MiCommplatform.paid = true;
		pay("43", "005", AlertDialog.BUTTON_NEGATIVE);
		assertTrue(logged("AB_SDK.MiguPayResult 1|43"));
	}

	@Test
	public void logoutAsksOnceThenFinishesOnConfirm() {
		adapter.logout();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A second logout while the dialog is open must not open another one.
		adapter.logout();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		tap(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(UnityPlayer.currentActivity.isFinishing());
		// Once Cancel has closed the dialog a new one is expected; the same holds after cancel(),
		// as from Back, and even after confirming, when the activity is already finishing.
		adapter.logout();
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		adapter.logout();
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the positive button finishes the activity.
		tap(AlertDialog.BUTTON_POSITIVE);
		assertTrue(UnityPlayer.currentActivity.isFinishing());
		adapter.logout();
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void carrierExit() {
		boolean[] ran = new boolean[1];
		// On Migu, Exit runs the callback at once and shows no dialog.
		adapter.getAdapterFactory().Exit(() -> ran[0] = true);
		assertTrue(ran[0]);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		for (String sim : new String[] { "460011234567890", "460031234567890" }) {
			insertSim(sim);
			for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
				// A new activity each round, since a confirmed exit leaves the previous one
				// finishing.
				openActivity();
				ran[0] = false;
				adapter.getAdapterFactory().Exit(() -> ran[0] = true);
				tap(button);
				assertTrue(ran[0]);
				// Both answers run the callback; only confirming finishes the activity.
				assertEquals(sim, button == AlertDialog.BUTTON_POSITIVE, UnityPlayer.currentActivity.isFinishing());
			}
		}
	}

	@Test
	public void pauseAndResumeReachTheAdapter() {
		// On Unicom the lifecycle calls are expected to reach Utils, which logs onPause and
		// onResume.
		insertSim("460011234567890");
		adapter.onPause();
		adapter.onResume();
		assertTrue(logged("onPause"));
		assertTrue(logged("onResume"));
	}

	@Test
	public void activationFlagIsKeptPerBillingIndex() {
		// Flags are kept per billing index; an index never set reads false.
		MiguAdapter.setActivateFlag("001", true);
		assertTrue(MiguAdapter.getActivateFlag("001"));
		assertFalse(MiguAdapter.getActivateFlag("002"));
	}
}
