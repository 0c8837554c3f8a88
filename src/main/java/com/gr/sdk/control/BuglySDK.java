/*
 * Sets up crash reporting through CrashReport, reading the app id from the SDK params. Each report
 * is tagged with the current channel and a version string built from the platform version and the
 * game id in manifest metadata.
 */
package com.gr.sdk.control;

import android.util.Log;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.GrAPI;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglySDK {
	private static BuglySDK mInstance;

	private BuglySDK(){

	}
	
	public static BuglySDK getInstance(){
		if(mInstance == null){
			mInstance = new BuglySDK();
		}
		
		return mInstance;
	}
	
	public void initSDK(){
		Log.i("solsavio","bugly init sdk");
		
		String appid = GRSDK.getInstance().getSDKParams().getString("Bugly_AppID");
		
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(GRSDK.getInstance().getApplication());
		
		strategy.setAppChannel(GRSDK.getInstance().getCurrChannel() + "");
		String game_id = "";
		try {
			game_id = GRHttpUtils.getIntFromMateData(GRSDK.getInstance().getApplication(), "SOLSAVIO_GAME_ID") + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The version joins the platform version and the game id with an underscore: version 3
		// with game id 15 gives "3_15". If the metadata read throws, game_id stays empty and the
		// result is "3_".
		strategy.setAppVersion(GrAPI.getInstance().getVersion() + "_"+game_id);
		strategy.setAppReportDelay(1000);

		// The third argument, false, turns off the library's debug mode.
		CrashReport.initCrashReport(GRSDK.getInstance().getApplication(),appid, false, strategy);
		
		Log.i("solsavio","bugly init sdk end" + appid);
	}
}
