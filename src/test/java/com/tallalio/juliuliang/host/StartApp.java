package com.tallalio.juliuliang.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenneza.sdk.surface.FlowShopActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app: `mvn -q test -Dtest=StartApp` (kept out of the normal test run). It plays the
 * host's part only: the stand-in servers, the phone, the app's data folder; then Robolectric
 * launches the launcher activity, and the screen goes to target/start-screen.png and its texts to
 * the output.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * Starts the stand-in servers and the launcher activity.
	 */
	public static Activity launch() throws Exception {
		new FmServer().start();
		new PushServer().start();
		HostTest.preparePhone(RuntimeEnvironment.getApplication());
		Activity shop = Robolectric.buildActivity(FlowShopActivity.class).setup().get();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		return shop;
	}

	/**
	 * The texts of the visible text views, in screen order.
	 */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	public static File snapshot(Activity activity, File png) throws Exception {
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return png;
	}

	@Test
	public void start() throws Exception {
		Activity shop = launch();
		File png = snapshot(shop, new File("target/start-screen.png"));
		System.out.println("Screen: " + png.getAbsolutePath());
		for (String text : visibleTexts(shop.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
	}
}
