/*
 * A stand-in for the device/host: starts the app as a phone would, once, for a look at it.
 *
 * It starts the stand-in management server (stubs/server-seed.xml) and the cloud relay
 * (stubs/relay-seed.properties) on 127.0.0.1, writes their addresses and logins into the app's
 * settings (as a user would on the settings screen; direct connection, the relay filled in),
 * launches the launcher activity under Robolectric with native graphics, saves a PNG of the screen
 * it shows to target/app-screen.png (a dialog over it, such as the first run's licence, to
 * target/app-dialog.png) and prints the visible texts. It does the host's part and no more: everything else is the app's own start.
 *
 * Run on request only (its name is not a test name, so a plain `mvn test` leaves it out):
 *
 *     mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void startApp() throws Exception {
        ManagementServer server = ManagementServer.start(0, "stubs/server-seed.xml");
        CloudRelay relay = CloudRelay.start(0, "stubs/relay-seed.properties", "127.0.0.1", server.getPort());
        try {
            System.out.println("management server stand-in on 127.0.0.1:" + server.getPort()
                    + ", cloud relay stand-in on 127.0.0.1:" + relay.getPort());
            Context context = RuntimeEnvironment.getApplication();
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("refIntegrationServerIP", "127.0.0.1")
                    .putString("refIntegrationServerPort", String.valueOf(server.getPort()))
                    .putString("refOperatorLogin", "admin")
                    .putString("refOperatorPassword", "admin123")
                    .putBoolean("refSSLCheckbox", false)
                    .putString("refRogerCloudIP", "127.0.0.1")
                    .putString("refRogerCloudPort", String.valueOf(relay.getPort()))
                    .putString("refRogerCloudLogin", "mobile-operator")
                    .putString("refRogerCloudPassword", "Relay-Pass-42")
                    .putString("refRogerCloudIntegrationServerList", "Head Office")
                    .putBoolean("refUseRogerCloudCheckbox", false)
                    .commit();

            // The launcher's Intent, as the device's home screen sends it.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            System.out.println("--- screen: " + activity.getClass().getSimpleName());
            printTexts(screen);
            savePng(screen, "target/app-screen.png");
            // A dialog is a window of its own over the screen; it is saved apart.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("--- dialog");
                    printTexts(dialog.getWindow().getDecorView());
                    savePng(dialog.getWindow().getDecorView(), "target/app-dialog.png");
                }
            }
        } finally {
            relay.stop();
            server.stop();
        }
    }

    private static void savePng(View view, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("--- saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
