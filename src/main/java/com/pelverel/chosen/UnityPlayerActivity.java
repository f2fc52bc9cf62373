package com.pelverel.chosen;

/**
 * Inherits all behavior unchanged, giving this package its own activity class name.
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
