/*
 * Stand-in for Unity's player activity (com.unity3d.player.UnityPlayerActivity); Unity itself is
 * not rebuilt. As Unity's player does, onCreate makes this activity UnityPlayer.currentActivity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
