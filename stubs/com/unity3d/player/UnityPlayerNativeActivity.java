/*
 * Stand-in for Unity's native player activity (com.unity3d.player.UnityPlayerNativeActivity);
 * Unity itself is not rebuilt. It starts as UnityPlayerActivity does.
 */
package com.unity3d.player;

public class UnityPlayerNativeActivity extends UnityPlayerActivity {
}
