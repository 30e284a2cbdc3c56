/*
 * Routes the game's SDK calls from Unity through one shared instance. onCreate must run first to
 * pick the static carrier adapter. init, onResume, onPause and the SMS branch of payOrderInfo all
 * delegate to that adapter. Login and the platform payment branch go through MiCommplatform.
 * Results go back to Unity via UnitySendMessage: a uid to LoginManager.GetServerList, or
 * "status|orderId" to AB_SDK.MiguPayResult. The isExit flag keeps logout from stacking exit
 * dialogs.
 */
package com.selrarel.shinchan.qa.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

import java.util.UUID;

public class Adapter {
	/**
	 * Set while the exit dialog is showing; confirming, declining or cancelling the dialog clears
	 * it again.
	 */
	boolean isExit = false;
	private static volatile Adapter instance = null;
	/**
	 * Static, so the choice made in onCreate serves the whole process. It stays null if onCreate
	 * never received 1 to 3, and the delegating methods then throw NullPointerException.
	 */
	private static IAdapter _adapterFactory;
	public IAdapter getAdapterFactory(){
		return _adapterFactory;
	}
	private Adapter(){}
	/**
	 * Double-checked locking; the volatile field ensures other threads see a fully constructed
	 * instance.
	 */
	public static Adapter getIstance(){
		if(instance == null){
			synchronized (Adapter.class) {
				if(instance == null){
					instance = new Adapter();
				}
			}
		}
		return instance;
	}
	/**
	 * Any id other than 1 to 3 leaves the previous adapter, or null, in place.
	 */
	public void onCreate(int id){
		switch (id) {
		case 1:
			_adapterFactory = new MiguAdapter();
			break;
		case 2:
			_adapterFactory = new WoAdapter();
			break;
		case 3:
			_adapterFactory = new EgameAdapter();
			break;
		default:
			break;
		}
	}
	/**
	 * The carrier adapter is initialised before MiCommplatform, so onCreate must already have
	 * chosen one.
	 */
	public void init(){
		getAdapterFactory().init();
		
		MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");
        appInfo.setAppType(MiAppType.offline);
        MiCommplatform.Init(UnityPlayer.currentActivity, appInfo);
	}
	public void loginSDK(){
		MiCommplatform.getInstance().miLogin(UnityPlayer.currentActivity, new OnLoginProcessListener() {
			
			public void finishLoginProcess(int code, MiAccountInfo account) {
				// On code 0 the uid goes to Unity; if reading it throws, an empty string is sent
				// so Unity still gets a reply. Every other code only shows a toast and sends
				// nothing to Unity.
				switch (code) {
                case 0:
                	try{
                		String id = String.valueOf(account.getUid());
                		Log.i("mi", id);
                		// pass the uid to Unity so it can fetch the server list
						UnityPlayer.UnitySendMessage("LoginManager", "GetServerList",id);
                	}catch(Exception e){
						UnityPlayer.UnitySendMessage("LoginManager", "GetServerList","");
                	}
                    break;
                case -18006:
                	Toast.makeText(UnityPlayer.currentActivity, "登录操作正在进行中", Toast.LENGTH_SHORT).show();
                	break;
                case -102:
                	Toast.makeText(UnityPlayer.currentActivity, "登陆失败", Toast.LENGTH_SHORT).show();
                	break;
                case -12:
                	Toast.makeText(UnityPlayer.currentActivity, "取消登录", Toast.LENGTH_SHORT).show();
                	break;
                default:
                	Toast.makeText(UnityPlayer.currentActivity, "登陆失败", Toast.LENGTH_SHORT).show();
                	break;
				}
			}
		});
	}
	
	/**
	 * These helpers ignore their arguments and return fixed values.
	 */
	public String preparePay(String priceId,String realPrice,String priceName,String priceDesc,String cpOrderId,String callbackInfo){
		return "1";
	}
	
	public String getLoginUsername(String uid){
		return "";
	}
	
	private String createGameSign(String signInfo){
		return "";
	}
	
	protected boolean checkSign(){
		return false;
	}
	
	private void checkUpdate(){
		
	}
	
	/**
	 * Only orderId and id are used. "111" is returned as soon as the dialog is shown; the actual
	 * outcome reaches Unity later through MiguPayResult.
	 */
	public String payOrderInfo(final String orderId,String relCallBack,final String id,String pname,String pdesc,String price,String gameSign,String originPrice,String serverInfo){
		AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
		builder.setMessage("请选择支付方式");
		builder.setTitle("提示");
		builder.setPositiveButton("话费支付", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				getAdapterFactory().pay(orderId, id);
			}
		});
		builder.setNegativeButton("平台支付", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MiBuyInfoOffline miBuyInfo = new MiBuyInfoOffline();
				miBuyInfo.setCpOrderId(UUID.randomUUID().toString());//订单号唯一
				// id must parse as an int, so "006" becomes product code "m6", with the leading
				// zeros dropped.
				String productCode = "m"+Integer.parseInt(id);
				miBuyInfo.setProductCode(productCode);
				miBuyInfo.setCount(1);
				MiCommplatform.getInstance().miUniPayOffline(UnityPlayer.currentActivity,
						miBuyInfo, new OnPayProcessListener() {
							@Override
							public void finishPayProcess(int code) {
								// Uses the same status digits as the carrier adapters: 1 for
								// success, 2 for -18004, 3 for -18003. Any other code sends
								// nothing.
								switch (code) {
								case 0:
									UnityPlayer.UnitySendMessage(
											"AB_SDK",
											"MiguPayResult", "1"+"|"+orderId);
									break;
								case -18004:
									UnityPlayer.UnitySendMessage(
											"AB_SDK",
											"MiguPayResult", "2"+"|"+orderId);
									break;
								case -18003:
									UnityPlayer.UnitySendMessage(
											"AB_SDK",
											"MiguPayResult", "3"+"|"+orderId);
									break;
								default:
									break;
								}
							}
						});
			}
		});
		builder.create().show();
		return "111";
	}
	
	/**
	 * Returns true whether or not a dialog was opened; a call while the dialog is already up does
	 * nothing.
	 */
	public boolean logout(){
		if (!isExit) {
			isExit = true;
			
			Log.i("SDK", "loginOut");
			
			AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
			builder.setMessage("退出游戏");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UnityPlayer.currentActivity.finish();
					isExit = false;
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					isExit = false;
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					isExit = false;
				}
			});
			builder.show();
		}
		return true;
	}
	/**
	 * WoAdapter forwards these lifecycle calls to its SDK; the other adapters do nothing with
	 * them.
	 */
	public void onResume() {
		getAdapterFactory().onResume();
	}
	public void onPause() {
		getAdapterFactory().onPause();
	}
	public void moreGame(){
		
	}
}
