package com.solsavio.mobile.webui.activity;

/**
 * H5页面传入的游戏角色信息
 */
public class GamePlayerInfo {

	private String roleId;
	private String roleName;
	private String serverId;
	private String serverName;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
