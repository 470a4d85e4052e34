/*
 * Runs the app's activities under Robolectric. One test resolves the launcher activity from the
 * manifest and checks that it is UnityActivity and reaches the resumed state. The other checks the
 * broadcasts UnityActivity sends when its entry points are called.
 */
package jp.ixmevo.android.rollercoaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {

	/** The README's start command: the launcher that the manifest names is created and resumed. */
	@Test
	public void launcherFromManifestStartsAndResumes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Resolving through the package manager reads the launcher from the manifest instead of
		// naming the class, so a change to the manifest shows up here.
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, main).setup().get();
		System.out.println("Started " + activity.getClass().getName() + ", resumed: " + activity.isResumed());
		assertEquals(UnityActivity.class, type);
		assertTrue(activity.isResumed());
	}

	@Test
	public void unityCallsBroadcastTheScreenToShow() {
		UnityActivity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
		activity.startBaseAndroid();
		// The first startBaseAndroid call is expected to announce the splash screen and the second
		// the top screen; the order of the three broadcasts checks this.
		activity.startBaseAndroid();
		activity.startActivityResult(1234.5f);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(3, sent.size());
		for (Intent intent : sent) {
			assertEquals("ChangeActivityEvent", intent.getAction());
		}
		assertEquals(ActivityType.SplashScreenActivity, sent.get(0).getIntExtra("message", -1));
		assertEquals(ActivityType.TopActivity, sent.get(1).getIntExtra("message", -1));
		assertEquals(ActivityType.ResultActivity, sent.get(2).getIntExtra("message", -1));
		// The score travels as a float extra beside the screen type, and a zero delta demands the
		// exact value.
		assertEquals(1234.5f, sent.get(2).getFloatExtra("score", 0), 0);
	}
}
