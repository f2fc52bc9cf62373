/*
 * Sends share, achievement, invite, push-id and crash commands through run() and checks the
 * printed logs, the Unity callbacks, the started activities and the stored preferences. Success
 * and failure cases come from varying only the input, such as a deleted file or a malformed URL.
 */
package com.tortetro.anysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import java.io.File;

import jp.dalvimex.tenshidensetsu.AppTest;

import org.junit.Test;

/** Play Games, Facebook, Twitter, VK, GCM and Breakpad calls through MainActivity. */
public class OutsideServicesTest extends AppTest {

	@Test
	public void unlockedAchievementIsListed() {
		String out = run("unLockGoogleAward ach_first_win", "onShowAchievements");
		// The unlocked id must appear in the achievements dialog.
		assertTrue(out, out.contains("Dialog: Achievements: Unlocked: ") && out.contains("ach_first_win"));
	}

	@Test
	public void facebookSharesAndInviteAnswerFromTheirInput() throws Exception {
		// Sharing succeeds while the file exists, and after it is deleted the same share reports a
		// FacebookException.
		File image = File.createTempFile("share", ".png");
		image.deleteOnExit();
		assertTrue(run("shareFBLocalImage " + image.getPath()).contains("D/TAG:  onSuccess Sharer.Result{postId="));
		image.delete();
		assertTrue(run("shareFBLocalImage " + image.getPath()).contains("D/TAG:  onError com.facebook.FacebookException"));

		assertTrue(run("shareFBText t c http://127.0.0.1/i.png https://127.0.0.1/page").contains(" onSuccess "));
		// An https link succeeds while "ftp:/page" is rejected.
		assertTrue(run("shareFBText t c http://127.0.0.1/i.png ftp:/page").contains(" onError "));

		assertTrue(run("facebookInviteFriend https://127.0.0.1/app http://127.0.0.1/p.png")
				.contains("UnitySendMessage(MessageName, OnfacebookInviteFriendCallback, 1)"));
		// An image argument that is not a URL answers -1.
		assertTrue(run("facebookInviteFriend https://127.0.0.1/app not-a-url")
				.contains("UnitySendMessage(MessageName, OnfacebookInviteFriendCallback, -1)"));
	}

	@Test
	public void twitterShareSucceedsWithStatusOfContentAndVkOpensItsSharePage() {
		String out = run("twitterShare \"hi\" http://127.0.0.1/i.png http://127.0.0.1/l");
		assertTrue(out, out.contains("UnitySendMessage(MessageName, OnTwitterShareCallback, 1)"));
		// The logged status is the content, followed by the link and then the image.
		assertTrue(out, out.contains(" \"hi\" http://127.0.0.1/l image http://127.0.0.1/i.png"));

		out = run("vkShare t c http://127.0.0.1/i.png http://127.0.0.1/l");
		assertTrue(out, out.contains("UnitySendMessage(MessageName, OnVkShareCallback, 1)"));
		// The share page opens on vk.com with the link as the url query parameter.
		Uri page = shadowOf(activity).getNextStartedActivity().getData();
		assertEquals("vk.com", page.getHost());
		assertEquals("http://127.0.0.1/l", page.getQueryParameter("url"));
		// An empty link answers 0 and opens nothing.
		assertTrue(run("vkShare t c http://127.0.0.1/i.png ").contains("OnVkShareCallback, 0)"));
	}

	@Test
	public void gcmIdIsTheStoredRegistrationId() {
		// Settling lets the startup registration store its id, which is 43 characters from the
		// URL-safe base64 alphabet.
		settle();
		String stored = activity.getSharedPreferences("googlePush", 0).getString("registration_id", "");
		assertTrue(stored, stored.matches("[A-Za-z0-9_-]{43}"));
		assertTrue(run("getGcmID").contains("UnitySendMessage(MessageName, OngetGcmIDCallback, " + stored + ")"));
	}

	@Test
	public void crashForNativeThrowsWhenPostedCallRuns() {
		// The Error is raised when the posted call runs inside run(), so it reaches the test.
		try {
			run("crashForNative");
			fail("no crash");
		} catch (Error e) {
			assertEquals("native test crash", e.getMessage());
		}
	}
}
