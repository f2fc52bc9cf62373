package jp.dalvimex.tenshidensetsu.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's entry: runs the Robolectric class named in args[0] (UnityScript), which
 * starts the app and plays Unity's part; JUnit's own lines stay off standard output.
 */
public class Start {
	public static void main(String[] args) throws Exception {
		Result result = new JUnitCore().run(Class.forName(args[0]));
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
