package jp.dalvimex.tenshidensetsu;

import com.tortetro.anysdk.MainActivity;

import jp.dalvimex.tenshidensetsu.start.UnityScript;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Starts the app as the start command does before each test, and plays Unity's calls through the
 * start command's own UnityScript, keeping what was printed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected MainActivity activity;
	private PrintStream original;
	private final ByteArrayOutputStream all = new ByteArrayOutputStream();

	@Before
	public void startApp() {
		original = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				original.write(b);
				all.write(b);
			}
		}, true, StandardCharsets.UTF_8));
		activity = UnityScript.start();
	}

	@After
	public void restoreOut() {
		System.setOut(original);
		ShadowLog.stream = null;
	}

	/** Each line as the start command reads it; returns what was printed meanwhile. */
	protected String run(String... lines) {
		int from = printed().length();
		for (String line : lines) {
			UnityScript.play(line);
		}
		return printed().substring(from);
	}

	protected void settle() {
		UnityScript.settle();
		UnityScript.report();
	}

	protected String printed() {
		return new String(all.toByteArray(), StandardCharsets.UTF_8);
	}
}
