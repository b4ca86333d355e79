/*
 * Starts the credential, visitor and person synchronisation services directly, with the intent
 * extras their screens would send, and checks the toast each one shows when something fails. It
 * also checks what the synchronisation singletons record afterwards: that the work finished, and
 * the session number of the last run. The @Before step logs in to the test server the way the
 * screens do and stores the returned GUID. Every case then goes through run(), which starts one
 * service, makes it process its intent and idles the main looper so the service's toast gets
 * posted.
 */
package pl.renrevan.visomobile.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.singletons.CredentialSynchronizationSingleton;
import pl.renrevan.visomobile.singletons.PersonSynchronizationSingleton;
import pl.renrevan.visomobile.utils.Utils;

/** The synchronisation services, started with the extras their screens send, after the screen's login. */
@RunWith(RobolectricTestRunner.class)
public class SynchronizationServicesTest extends AppTestSupport {

    @Before
    public void loginAsTheScreensDo() {
        // Points the app at the test server from AppTestSupport, with SSL off, so the login and
        // every service call below reach it.
        Utils.setSettingsIP("127.0.0.1");
        Utils.setSettingsPort(String.valueOf(server.getPort()));
        Utils.setSettingsSSLOn(false);
        // The GUID from this login is the valid session that the services send. The last case
        // replaces it with an unknown one.
        Utils.setGUID(LoginWebService.loginWithString(LOGIN, PASSWORD, context));
    }

    private String run(Intent intent) throws Exception {
        // Clears toasts left by an earlier run, so the text returned below can only come from this
        // intent's service.
        ShadowToast.reset();
        context.startService(intent);
        // Exactly one service must have been queued by this start. This catches a service that
        // starts another one, or an intent that never resolved to a service.
        assertEquals(1, runStartedServices());
        // The service's toast is posted to the main looper, so it is not visible until the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Builds a credential intent with empty unassign lists and the cloud flag off.
     * credentialActionResponse reuses the credential id. Each failure case adds one more extra on
     * top of this.
     */
    private Intent credential(int credentialId, int sessionId) {
        return new Intent(context, CredentialSynchronizationService.class)
                .putExtra("credentialID", credentialId)
                .putExtra("sessionID", sessionId)
                .putExtra("credentialActionResponse", credentialId)
                .putIntegerArrayListExtra("unassignRightsResponses", new ArrayList<Integer>())
                .putIntegerArrayListExtra("unassignRightsGroupsResponses", new ArrayList<Integer>())
                .putExtra("rogerCloudIsTurnedOn", false);
    }

    /**
     * Sets responseKey to 0 and reuses the given ids as the update responses. Callers can
     * overwrite responseKey afterwards, because a later putExtra under the same key replaces the
     * value, as the visitor case does with -1.
     */
    private static Intent withCredentials(Intent intent, int sessionId, String responseKey, Integer... ids) {
        return intent.putIntegerArrayListExtra("credentialIDs", new ArrayList<>(Arrays.asList(ids)))
                .putExtra("sessionID", sessionId)
                .putExtra(responseKey, 0)
                .putIntegerArrayListExtra("updateCredentialResponses", new ArrayList<>(Arrays.asList(ids)))
                .putExtra("rogerCloudIsTurnedOn", false);
    }

    /**
     * Session ids 1 to 5 are given in order, so the session number a singleton records shows which
     * run touched it last.
     */
    @Test
    public void failuresShowTheirToastAndStillFinish() throws Exception {
        // an earlier save failed, with the server's reason
        assertEquals(context.getString(R.string.credentialProcessValueExistsErrorState),
                run(credential(1, 1).putExtra("factorActionResponse", -1).putExtra("errorMessage", "ValueAlreadyExist: card number")));
        // A failed rights assignment gives the generic credential error. The next run asks about
        // credential 99, which the server does not hold, and expects the message Utils maps from
        // code -1.
        assertEquals(context.getString(R.string.credentialProcessErrorState),
                run(credential(1, 2).putExtra("assignRightsResponse", -1)));
        // the server refuses to synchronise a credential it does not hold
        assertEquals(Utils.getSynchronizationErrorCodeMessage(context, -1), run(credential(99, 3)));
        // The visitor service gets its failure from updateVisitorResponse -1, set after
        // withCredentials has written 0 under the same key.
        assertEquals(context.getString(R.string.visitorCredentialSynchronizationErrorState),
                run(withCredentials(new Intent(context, VisitorSynchronizationService.class), 4, "updateVisitorResponse", 4).putExtra("updateVisitorResponse", -1)));

        // a session id the server never issued is refused
        Utils.setGUID(UUID.randomUUID().toString());
        // With a GUID the server never issued, the person service reports an unknown error rather
        // than a specific code.
        assertEquals(context.getString(R.string.unknownErrorOccurred),
                run(withCredentials(new Intent(context, PersonSynchronizationService.class), 5, "updatePersonResponse", 3)));
        // The person singleton records session 5 from the run above.
        assertTrue(PersonSynchronizationSingleton.isServiceFinishedWork());
        assertEquals(5, PersonSynchronizationSingleton.getServiceSessionNumber());
        // The credential singleton still holds 3, from its own last run. This shows the visitor
        // and person runs did not write to it.
        assertTrue(CredentialSynchronizationSingleton.isServiceFinishedWork());
        assertEquals(3, CredentialSynchronizationSingleton.getServiceSessionNumber());
    }
}
