/*
 * Resolves the activity that answers a leanback launcher intent for this package and starts it
 * under Robolectric against a StandInServer. It then runs the main looper for a while so that work
 * the screen starts can finish. Next it walks the decor view, printing the visible non-empty texts
 * indented by depth. Last, it draws the same view tree into a PNG under target.
 */
package com.zennovio.android.tv;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import config.ConfigStore;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stub.StandInServer;

/**
 * Starts the app the way a TV launcher would, with Robolectric as the device, against the
 * stand-in server:  mvn -B test -Dtest=LauncherRun   (a plain mvn test skips it).
 * Prints the texts on screen and writes target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class LauncherRun {

    @Test
    public void launch() throws Exception {
        try (StandInServer server = new StandInServer()) {
            ConfigStore.put("server_url", server.url());
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher activity comes from the manifest. If nothing declares the leanback
            // category, resolveActivity gives null and the print below throws.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
            System.out.println("launcher activity: " + info.activityInfo.name);
            launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            // The class is loaded by the name the manifest gives. The unchecked cast holds only
            // when that name is an Activity.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            // The looper is idled 100 times with 20 ms sleeps in between, about 2000 ms in all.
            // This lets background work post its results back and have them run before the screen
            // is read.
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            print(root, "");
            // The bitmap takes the decor view's laid-out size. On the 960x540 dp xhdpi (2x)
            // configuration, a full-screen decor view gives 1920x1080 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote target/launcher.png " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    /**
     * Walks the tree depth first. A view that is not visible cuts off its whole subtree, and each
     * level adds two spaces of indent.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
