package com.solsavio.mobile.webui.wk.view;

/**
 * H5页面通过 window.AndroidCallBack 调用的SDK接口
 */
public interface WebViewJsInterface {

	void pay(String buyNum, String coin, String extension, String price,
			String productId, String productName, String productDesc,
			String roleId, String roleLevel, String roleName, String serverId,
			String serverName, String vip);

	void playerInfo(String roleId, String roleName, String serverId,
			String serverName);

	void grSubmitExtendData(String dataType, String serverID,
			String serverName, String roleName, String roleLevel,
			String roleId, String moneyNum, String roleCreateTime,
			String guildId, String guildName, String guildLevel,
			String guildLeader, String power, String professionid,
			String profession, String gender, String professionroleid,
			String professionrolename, String vip, String money,
			String orderid);

	void grQQOnline(String qqUrl);

	void gr53Online(String kfUrl);

	void grLogin();

	void grReLogin();

	void grLogout();

	String grSDKVersion();
}
