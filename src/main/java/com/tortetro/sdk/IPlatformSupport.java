/*
 * Declares the contract for a platform SDK adapter. It covers Android activity and application
 * lifecycle hooks (create, start, resume, pause, stop, restart, destroy, new intent, activity
 * result) and game-facing operations such as login, account switching, payment, role events,
 * achievements and ranking. Most operations take an untyped Object array, so each implementation
 * and its callers set the argument count, order and types; nothing here checks them.
 */
package com.tortetro.sdk;

public interface IPlatformSupport {
	public void init(Object[] args);
	
	public void appOnCreate(Object[] args);
	
	public void onStart();

	public void appAttachBaseContext(Object[] args);
	
	public void onCreate(Object[] args);
	
	public void onResume();
	
	public void onRestart();
	
	public void onStop();
	
	public void onDestroy();

	public void onPause();

	public void platformLoginBack(Object[] args);

	public void switchAccount();

	public void login(Object[] args);

	public void payProduct(Object[] args);

	public void logout(Object[] args);

	public void exitGame(Object[] args);
	
	public void submitLogin(Object[] args);

	public void createRole(Object[] args);

	public void roleLevelUp(Object[] args);

	public void roleVipLevelUp(Object[] args);

	public void roleSubmitTask(Object[] args);
	
	public void enterUserCenter(Object[] args);
	
	public void enterBBS(Object[] args);

	public void createOrderNo(Object[] args);

	public void costSubmit(Object[] args);
	
	public void appOnTerminate(Object[] args);
	
	public void onActivityResult(Object[] args);
	
	public void friendNum(Object[] args);
	
	public void onShowAchievements(Object[] args);
	
	public void unlock(Object[] args);
	
	public void refreshRank(Object[] args);
	
	public void onNewIntent(Object[] args);
	
	/**
	 * This is the only member that returns a value; every other method reports back, if at all,
	 * through other channels.
	 */
	public boolean channelhasSwitchAccount();
	
}
