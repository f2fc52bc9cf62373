/*
 * Exposes Unity's native player activity under this package, adding no behaviour of its own.
 */
package com.pelverel.chosen;

import com.unity3d.player.UnityPlayerNativeActivity;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
