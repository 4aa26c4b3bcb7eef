package centre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevan.icarec.R;
import com.zenmevan.icarec.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (stubs/start): MainActivity under Robolectric, which stands in for Android, against
 * CentreServer. Prints the home screen, then clicks each view id in -Dclicks and prints what follows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Context device = RuntimeEnvironment.getApplication();
		// The ANDROID_ID is a fixed value here, unlike on a real Android device, where the system
		// supplies an ID of its own.
		Settings.Secure.putString(device.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a9b");
		CentreServer.start(device.getString(R.string.server_url));
		Activity home = Robolectric.setupActivity(MainActivity.class);
		print(home);
		for (String id : System.getProperty("clicks", "").split(" ")) {
			if (id.isEmpty()) continue;
			System.out.println("\n== click " + id);
			home.findViewById(home.getResources().getIdentifier(id, "id", home.getPackageName())).performClick();
			settle();
			Intent next = shadowOf(home).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				Class<?> screen = Class.forName(next.getComponent().getClassName());
				print(Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup().get());
			} else if (next != null) {
				System.out.println("link sent to another app: " + next.getDataString());
			}
			printToast();
		}
		CentreServer.stop();
	}

	/** Lets the requests and image loads finish. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private static void print(Activity screen) throws InterruptedException {
		settle();
		System.out.println("screen " + screen.getClass().getSimpleName() + ":");
		print(screen.findViewById(android.R.id.content));
		printToast();
	}

	private static void printToast() {
		if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
	}

	private static void print(View view) {
		String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) System.out.println("  " + name + ((TextView) view).getText());
		Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
		if (image != null) System.out.println("  " + name + "image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
