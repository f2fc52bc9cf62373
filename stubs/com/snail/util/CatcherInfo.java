/*
 * Stand-in for the com.snail SDK's crash-report settings (com.snail.util.CatcherInfo); the SDK
 * can't be had here. One shared instance holds where crashes are reported and the game's values
 * that go with each report (see SnailUtil.initExceptionCatcher).
 */
package com.snail.util;

public class CatcherInfo {
	private static final CatcherInfo INSTANCE = new CatcherInfo();

	private String errorUrl;
	private String uploadFileUrl;
	private String nativeErrorUrl;
	private String gameId;
	private String gameName;
	private String channelName;
	private String roleName;
	private String account;
	private String channelID;

	public static CatcherInfo getInstance() {
		return INSTANCE;
	}

	public String getErrorUrl() {
		return errorUrl;
	}

	public void setErrorUrl(String errorUrl) {
		this.errorUrl = errorUrl;
	}

	public void setUploadFileUrl(String uploadFileUrl) {
		this.uploadFileUrl = uploadFileUrl;
	}

	public void setNativeErrorUrl(String nativeErrorUrl) {
		this.nativeErrorUrl = nativeErrorUrl;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getChannelID() {
		return channelID;
	}

	public void setChannelID(String channelID) {
		this.channelID = channelID;
	}
}
