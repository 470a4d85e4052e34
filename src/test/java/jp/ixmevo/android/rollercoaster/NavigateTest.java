/*
 * Checks that Navigate passes a navigation type to its listener only once one is set. The
 * GameActivity step taken before setNavigationBarListener is dropped rather than replayed, so the
 * list holds only ResultActivity.
 */
package jp.ixmevo.android.rollercoaster;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NavigateTest {

	@Test
	public void listenerGetsTheTypeAndNoListenerDropsIt() {
		Navigate navigate = new Navigate();
		navigate.navigateActivity(ActivityType.GameActivity);
		final List<Integer> got = new ArrayList<Integer>();
		navigate.setNavigationBarListener(new Navigate.NavigationBarListener() {
			@Override
			public void OnNavigation(int type) {
				got.add(type);
			}
		});
		navigate.navigateActivity(ActivityType.ResultActivity);
		assertEquals(List.of(ActivityType.ResultActivity), got);
	}
}
