/*
 * Picks the carrier billing adapter at app start: onCreate reads the SIM subscriber id, maps its
 * first five digits to adapter id 1, 2 or 3, and passes that id to the Adapter singleton. The
 * native library megjb is loaded exactly when the result is 1.
 */
package com.selrarel.shinchan.qa.mi;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.selrarel.shinchan.qa.sdk.Adapter;
import com.unicom.shield.UnicomApplicationWrapper;

public class UnityApplication extends UnicomApplicationWrapper {
	@Override
	public void onCreate() {
		super.onCreate();
		Adapter.getIstance().onCreate(createAdapter());
	}

	private int createAdapter() {
		// Defaults to 1, so a missing subscriber id or any prefix not listed below keeps id 1 and
		// loads megjb.
		int adapter = 1;

		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = telManager.getSubscriberId();
		
		if (subscriberId == null) {
			System.loadLibrary("megjb");
		} else {
			// Throws if the subscriber id is shorter than five characters; a prefix that is not
			// numeric makes parseInt throw.
			subscriberId = subscriberId.substring(0, 5);
			System.out.print("subscriberId ====> " + subscriberId);
			if (subscriberId != null) {
				int id = Integer.parseInt(subscriberId);
				switch (id) {
				case 46000:// 中国移动SIM卡
				case 46002:// 中国移动SIM卡
				case 46007:// 中国移动SIM卡
				case 46008:// 中国移动SIM卡
				case 46020:// 中国铁通SIM卡
					System.loadLibrary("megjb");
					break;
				case 46001:// 中国联通SIM卡
				case 46006:// 中国联通SIM卡
				case 46009:// 中国联通SIM卡
				case 46012:// 中国联通SIM卡
					adapter = 2;
					break;
				case 46003:// 中国电信 SIM卡
				case 46005:// 中国电信SIM卡
				case 46011:// 中国电信SIM卡
					adapter = 3;
					break;
				default:
					System.loadLibrary("megjb");
					break;
				}
			} else {
				System.loadLibrary("megjb");
			}
		}
		return adapter;
	}
}
