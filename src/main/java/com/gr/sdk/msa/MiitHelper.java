package com.gr.sdk.msa;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 获取MSA设备标识（OAID/VAID/AAID），结果通过AppIdsUpdater回传
 */
public class MiitHelper implements IIdentifierListener {
	private AppIdsUpdater listener;

	public MiitHelper(AppIdsUpdater callback) {
		listener = callback;
	}

	public void getDeviceIds(Context cxt) {
		int code = MdidSdkHelper.InitSdk(cxt, true, this);
		Log.i("solsavio", "msa InitSdk return code : " + code);
	}

	@Override
	public void OnSupport(boolean isSupport, IdSupplier supplier) {
		if (supplier == null || listener == null) {
			return;
		}
		listener.isSupport(isSupport);
		listener.OnIdsAvalid(supplier.getOAID(), supplier.getVAID(), supplier.getAAID());
	}

	public interface AppIdsUpdater {
		void OnIdsAvalid(String oaid, String vaid, String aaid);

		void isSupport(boolean support);
	}
}
