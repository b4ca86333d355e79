package pl.renrevan.visomobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import pl.renrevan.visomobile.utils.Utils;
import standin.ManagementServer;

/**
 * Set-up shared by the tests: a fresh stand-in management server from stubs/ per test, the settings pointing
 * the app at it, and the host's part of running the app under Robolectric (idling the main looper while the
 * app's AsyncTasks talk to the server, running the services the app started).
 */
public abstract class AppTestSupport {
    protected static final String LOGIN = "admin";
    protected static final String PASSWORD = "admin123";

    protected ManagementServer server;
    protected Context context;

    @Before
    public void startServerAndPointSettingsAtIt() throws Exception {
        server = ManagementServer.start(0, "stubs/server-seed.xml");
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("refIntegrationServerIP", "127.0.0.1")
                .putString("refIntegrationServerPort", String.valueOf(server.getPort()))
                .putString("refOperatorLogin", LOGIN)
                .putString("refOperatorPassword", PASSWORD)
                .putBoolean("refSSLCheckbox", false)
                .putBoolean("refUseRogerCloudCheckbox", false)
                .commit();
        context.getSharedPreferences("firstRun", Context.MODE_PRIVATE).edit().putBoolean("appRunsFirstTime", false).commit();
        Utils.setGUID(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, while the app's background threads run. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in 30 s");
    }

    /** Idles the main looper for this long while the app's background threads run, giving a request that should
     *  not come the time to come. */
    protected static void idleFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** How many times the app sent this request to the server, e.g. "/ConfigurationQuery GetPersons". */
    protected long calls(String request) {
        return server.getCallLog().stream().filter(request::equals).count();
    }

    /** Runs each IntentService the app has started, as the device would, and returns how many ran. */
    @SuppressWarnings("unchecked")
    protected static int runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<?> service = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(service)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) service, intent).create().handleIntent();
                count++;
            }
        }
        return count;
    }
}
