/*
 * Checks the app's login flow against the server AppTestSupport starts, using PersonsActivity's
 * first load or direct LoginWebService calls. A successful load leaves one session open, with its
 * GUID held in Utils and saved under oldSessionGuidKey. A wrong password takes the screen's
 * failure path with no session. A GUID kept from an earlier login is no longer open after the next
 * login, and closeSession ends the rest.
 */
package pl.renrevan.visomobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import pl.renrevan.visomobile.activities.PersonsActivity;
import pl.renrevan.visomobile.services.LoginWebService;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

/** The app's session with the management server (stand-in): login, failed login, saved session, close. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTestSupport {

    /**
     * The screen's load needs a login first, so opening it triggers the login that two tests
     * watch.
     */
    private PersonsActivity openPersons() {
        return Robolectric.buildActivity(PersonsActivity.class, new Intent(context, PersonsActivity.class)).setup().get();
    }

    @Test
    public void screenLogsInAndItsFirstCallReturnsSeedData() {
        PersonsActivity activity = openPersons();
        TextView amount = activity.findViewById(R.id.amountPersons);
        // "Persons: 3" shows both that the login worked and that the first call returned the
        // seed's three persons.
        waitUntil(() -> "Persons: 3".equals(amount.getText().toString()));

        // Exactly one session is open on the server, and it is the GUID the app holds.
        assertEquals(Collections.singleton(Utils.getGUID()), server.getOpenSessions());
        assertEquals(Utils.getGUID(), UtilsApplicationHelper.getGuidPref("oldSessionGuidKey", context));
    }

    @Test
    public void wrongPasswordTakesTheScreensFailurePath() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("refOperatorPassword", "wrong").commit();
        openPersons();
        // The toast checked is the screen's own message for an unavailable list, not a login
        // message.
        waitUntil(() -> context.getString(R.string.personsNotAvailable).equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(Utils.isLoggedIn());
        assertTrue(server.getOpenSessions().isEmpty());
    }

    @Test
    public void savedSessionIsDisconnectedAtNextLoginAndClosedOnReset() throws Exception {
        String first = LoginWebService.loginWithString(LOGIN, PASSWORD, context);
        // as SettingsActivity does when the settings change: the session is dropped, kept under oldSessionGuidKey
        Utils.setGUID("00000000-0000-0000-0000-000000000000");
        // A new login must give a new GUID and leave only that session open, so the first, still
        // reachable through the saved GUID, is no longer open.
        String second = LoginWebService.loginWithString(LOGIN, PASSWORD, context);
        assertNotEquals(first, second);
        assertEquals(Collections.singleton(second), server.getOpenSessions());

        // ApplicationInBackgroundService's reset after a minute in the background, without its exit
        UtilsApplicationHelper.putGuidPref("oldSessionGuidKey", Utils.GUID, context);
        // The app drops its login at once, but the server sees the close only later, so that part
        // is waited for.
        Utils.closeSession(context);
        assertFalse(Utils.isLoggedIn());
        waitUntil(() -> server.getOpenSessions().isEmpty());
    }
}
