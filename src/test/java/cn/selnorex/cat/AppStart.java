/*
 * Runs one launch of MainActivity under Robolectric with native graphics and saves screenshots.
 * The intent matches a launcher start, and the dateType system property is added when it is set.
 * The main looper is then drained so that posted work and fragment commits have run. The class of
 * the fragment in tab_content is printed, and the decor view is drawn to a PNG. The privacy dialog
 * is drawn too if one is showing.
 */
package cn.selnorex.cat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cn.selnorex.cat.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as the launcher does, with -DdateType=... as the extra when
 * given, and saves what it shows as PNGs under target/. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		// This is null when no -DdateType is given, and then no extra is put on the intent.
		String dateType = System.getProperty("dateType");
		if (dateType != null) {
			intent.putExtra("dateType", dateType);
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Fragment commits are posted rather than run at once, so without draining the container
		// could still be empty.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("tab_content shows " + activity.getSupportFragmentManager()
				.findFragmentById(R.id.tab_content).getClass().getSimpleName());
		save(activity.getWindow().getDecorView(), "target/main-activity.png");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog is null if none was ever built, and it is not showing once it has been
		// dismissed.
		if (dialog != null && dialog.isShowing()) {
			save(dialog.getWindow().getDecorView(), "target/privacy-dialog.png");
		}
	}

	private static void save(View view, String path) throws Exception {
		// createBitmap rejects a zero width or height, so the view must already be laid out, which
		// setup() does.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// PNG is lossless, so the quality value 100 is ignored; try-with-resources closes the file
		// even if compress fails.
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The path is relative to the working directory, so the absolute form shows where the file
		// actually went.
		System.out.println("saved " + new File(path).getAbsolutePath());
	}
}
