/*
 * Runs the screens with the cloud option on, through a local CloudRelay that forwards to the
 * ManagementServer from AppTestSupport. The @Before method starts the relay and points the cloud
 * settings at it. Each test opens PersonsActivity and reads back the line requests the relay
 * logged, where raf names the call, and the SOAP requests it forwarded. A cloud login starts a
 * keep-alive thread, found by its thread group's name. The @After method ends that thread before
 * stopping the relay.
 */
package pl.renrevan.visomobile.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.PersonsActivity;
import pl.renrevan.visomobile.tcp.RogerCloudIsAliveTickTimer;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;
import standin.CloudRelay;

/** With the cloud box on, the screens log in and load through the relay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudRelayModeTest extends AppTestSupport {

    /**
     * The value Utils.GUID must hold after the relay refuses a keep-alive.
     */
    private static final String ZERO_GUID = "00000000-0000-0000-0000-000000000000";

    private CloudRelay relay;

    @Before
    public void startRelayAndTurnCloudOn() throws Exception {
        // Port 0 gives the relay a free port. The relay forwards to server.getPort(), so the
        // management server must already run, which AppTestSupport's @Before, run first by JUnit,
        // ensures.
        relay = CloudRelay.start(0, "stubs/relay-seed.properties", "127.0.0.1", server.getPort());
        // The login, password and server list name are the ones the relay seed accepts; the list
        // name goes out as the rais field of the login.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("refUseRogerCloudCheckbox", true)
                .putString("refRogerCloudIP", "127.0.0.1")
                .putString("refRogerCloudPort", String.valueOf(relay.getPort()))
                .putString("refRogerCloudLogin", "mobile-operator")
                .putString("refRogerCloudPassword", "Relay-Pass-42")
                .putString("refRogerCloudIntegrationServerList", "Head Office")
                .commit();
    }

    /** Ends the keep-alive thread a login started (one more ping goes out, to the running relay), then the relay. */
    @After
    public void stopKeepAliveAndRelay() throws InterruptedException {
        // Raised before the interrupt, so the woken thread ends instead of starting another tick.
        RogerCloudIsAliveTickTimer.stopTimer = true;
        Thread keepAlive;
        // Repeats while any thread of that group is found; join waits up to 30 s for each one.
        while ((keepAlive = keepAliveThread()) != null) {
            keepAlive.interrupt();
            keepAlive.join(30000);
        }
        relay.stop();
    }

    /** The timer's thread (runRogerCloudIsAliveTickTimer starts it in its own thread group). */
    private static Thread keepAliveThread() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // getThreadGroup() returns null for a thread that has ended, hence the null check
            // along with isAlive.
            if (t.isAlive() && t.getThreadGroup() != null && "RogerCloudIsAliveTickTimer".equals(t.getThreadGroup().getName())) {
                return t;
            }
        }
        return null;
    }

    private PersonsActivity openPersons() {
        PersonsActivity activity = Robolectric.buildActivity(PersonsActivity.class, new Intent(context, PersonsActivity.class)).setup().get();
        TextView amount = activity.findViewById(R.id.amountPersons);
        // The count text ends in a number whether the load worked or was refused, so this wait
        // returns in both kinds of test.
        waitUntil(() -> amount.getText().toString().matches(".* \\d+"));
        return activity;
    }

    /** islist, login with the seed's account, SOAP with the relay's token passed on, the keep-alive started. */
    @Test
    public void personsListLoadsThroughRelay() {
        PersonsActivity activity = openPersons();
        assertEquals(3, ((ListView) activity.findViewById(R.id.user_list)).getAdapter().getCount());

        // Line requests are logged in order: islist at index 0, login at index 1.
        Map<String, String> login = relay.lineRequests().get(1);
        assertEquals("islist", relay.lineRequests().get(0).get("raf"));
        assertEquals("login", login.get("raf"));
        assertEquals("Head Office", login.get("rais"));
        // A non-empty token shows the relay's login answer was taken in; the following check shows
        // SOAP went out through the relay.
        assertFalse(Utils.rogerCloudSessionToken.isEmpty());
        assertTrue(relay.forwardedRequests().toString(), relay.forwardedRequests().contains("POST /ConfigurationQuery"));
        assertTrue(server.getCallLog().toString().contains("GetPersons"));
        assertNotNull(keepAliveThread());
    }

    /** A wrong cloud password: islist and login are refused, the NAK message shows, no SOAP, no session. */
    @Test
    public void wrongCloudPasswordIsRefused() {
        // Only the cloud password is wrong and the management server login stays valid, so the
        // refusal comes from the relay.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("refRogerCloudPassword", "wrong").commit();
        PersonsActivity activity = openPersons();

        assertEquals(context.getString(R.string.rogerCloudErrorMessage), ShadowToast.getTextOfLatestToast());
        // The NAK text is shown as the message of the progress dialog, which is still the latest
        // dialog.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.rogerCloudNakMessage), shadowOf(progress).getMessage().toString());
        // No adapter was ever set, so no list was loaded.
        assertNull(((ListView) activity.findViewById(R.id.user_list)).getAdapter());
        assertEquals("login", relay.lineRequests().get(1).get("raf"));
        assertTrue(relay.forwardedRequests().isEmpty());
        assertNull(keepAliveThread());
    }

    /** A keep-alive the relay refuses ends the session and the timer; the next screen logs in again. */
    @Test
    public void refusedKeepAliveResetsSession() throws Exception {
        openPersons();
        String guid = Utils.GUID;
        String oldToken = Utils.rogerCloudSessionToken;
        // From here on the relay refuses the token it issued, so the next ping is refused.
        relay.forgetTokens();

        waitUntil(() -> keepAliveThread() != null);
        Thread keepAlive = keepAliveThread();
        keepAlive.interrupt(); // ends the tick's sleep: the ping goes out now
        keepAlive.join(30000);

        // The refused ping ends the timer thread.
        assertFalse(keepAlive.isAlive());
        // The last line request is that ping, sent with the token from the first login.
        Map<String, String> ping = relay.lineRequests().get(relay.lineRequests().size() - 1);
        assertEquals("iamalive", ping.get("raf"));
        assertEquals(oldToken, ping.get("ratk"));
        // The session is reset: Utils.GUID equals ZERO_GUID and the previous GUID is kept under
        // oldSessionGuidKey.
        assertEquals(ZERO_GUID, Utils.GUID);
        assertEquals(guid, UtilsApplicationHelper.getGuidPref("oldSessionGuidKey", context));

        // A fresh screen loads again through the relay: its last line request is a new login, and
        // a new keep-alive thread runs.
        PersonsActivity again = openPersons();
        assertEquals(3, ((ListView) again.findViewById(R.id.user_list)).getAdapter().getCount());
        assertEquals("login", relay.lineRequests().get(relay.lineRequests().size() - 1).get("raf"));
        assertNotNull(keepAliveThread());
    }
}
