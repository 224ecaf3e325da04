package adc.chdzsw.cn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (see README): Robolectric, the Android host here, starts MainActivity under the
 * manifest's SysApp as a launcher does, and this prints what its main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The desks load on a worker thread; the main looper then closes the loading dialog.
		for (int i = 0; i < 500 && AppState.desks.isEmpty(); i++)
			Thread.sleep(10);
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		TextView desk = main.findViewById(R.id.TextView_SelectedNumber);
		System.out.println(AppState.appName + " main screen: " + desk.getText() + " | desks loaded: "
				+ AppState.desks.size());
	}
}
