// The app's start in its host: Robolectric, as the device. It brings up the service stand-in,
// launches the manifest's launcher activity, lets the 2-second splash and its animation run,
// then writes a PNG of the screen under target/ and prints its path.
// Run: mvn -q test -Dtest=StartApp
package com.galberix.parkingspace.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import webservice.ParkingService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ParkingService service = new ParkingService(ParkingService.PORT);
		service.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			// Gives the device the same IMEI that AppHost sets for the tests.
			shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
					.setDeviceId("860000000000001");
			// The launcher class is read from the manifest rather than named, so the screen is
			// whatever the app really opens with.
			String launcher = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
			Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class))
					.setup().get();
			// Real time passes first so the app's worker threads can answer. The main looper's
			// clock then runs 5 s, well past the 2-second splash and its animation.
			Thread.sleep(2500);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			View screen = activity.getWindow().getDecorView();
			// The decor view has a size only after setup laid it out; a zero width or height makes
			// createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File("target", "start.png").getAbsoluteFile();
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen: " + png);
		} finally {
			service.stop();
		}
	}
}
