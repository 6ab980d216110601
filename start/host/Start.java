/*
 * A JUnit entry point that renders the app rather than asserting on it. start() sets up the feed
 * address, device id and media info before the launcher activity is built, because the activity
 * uses them as soon as it is set up. Afterwards print walks the visible view tree to standard
 * output, and the decor view is drawn into a bitmap.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import feed.FeedServer;
import kankan.wheel.widget.WheelView;

/**
 * Starts the app as Android would, with Robolectric as its host: the feed replacement on this
 * machine and the app pointed at it, a device id, and the sounds known to the media player. Then
 * the launcher activity of the manifest opens; its texts are printed and its screen is written to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Port 0, the default when the feed.port property is unset, lets the system pick a free
		// port.
		FeedServer feed = FeedServer.start(Integer.getInteger("feed.port", 0));
		System.setProperty("lottopicks.feed", feed.getAddress());
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-host");
		// Every sound reports a 500 ms duration and no preparation delay, so playback calls
		// succeed under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs the work the activity posted during setup before the screen is read.
		ShadowLooper.idleMainLooper();

		View screen = activity.getWindow().getDecorView();
		System.out.println("Feed replacement at " + feed.getAddress());
		System.out.println("Screen of " + launcher.getSimpleName() + ":");
		print(screen);
		// Android's createBitmap throws when the width or height is 0, so the decor view must
		// already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must exist, or FileOutputStream throws.
		OutputStream png = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		System.out.println("Picture of the screen: target/start.png");
		feed.stop();
	}

	/**
	 * Skips invisible views together with their subtrees, and TextViews with empty text print
	 * nothing. The wheel branch comes ahead of the ViewGroup branch, so a wheel shows only its
	 * current item. That item is built from the adapter and printed after "wheel at:" on the same
	 * line.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof WheelView) {
			WheelView wheel = (WheelView) view;
			View item = wheel.getViewAdapter().getItem(wheel.getCurrentItem(), null, null);
			System.out.print("  wheel at:");
			print(item);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
