/*
 * Exercises the card factor on the add-credential and edit-credential screens with UsbCardReader,
 * whose shadows replace UsbManager and the USB connection. openAdd reaches the add screen through
 * the credentials list's menu, as the app does, and waits until the factor types are loaded.
 * chooseFactorType selects a type by its id in the spinner. Choosing the card type starts a
 * RudReader.ReadThread, and readThreads counts the live ones. The tests check that a presented
 * card number fills the value field, that switching type ends the reading, and which toast a USB
 * detach produces when no reader was found. @After unplugs the reader so its state does not reach
 * the next test.
 */
package pl.renrevan.visomobile.usb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.AddCredentialActivity;
import pl.renrevan.visomobile.activities.CredentialsActivity;
import pl.renrevan.visomobile.activities.EditCredentialActivity;
import pl.renrevan.visomobile.soap.FactorTypeObject;
import standin.UsbCardReader;

/** The card factor of the add-credential screen, read from the stand-in reader. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {UsbCardReader.ReaderUsbManager.class, UsbCardReader.ReaderConnection.class})
public class CredentialCardTest extends AppTestSupport {

    @After
    public void unplugReader() {
        UsbCardReader.unplug();
    }

    @Test
    public void presentedCardFillsTheValue() {
        // Plugged in with true, the reader is usable from the start.
        UsbCardReader.plugIn(true);
        AddCredentialActivity add = openAdd();
        chooseFactorType(add, 6);
        // The card is presented after type 6 is chosen, so reading has already started.
        UsbCardReader.present(1234567890L);
        EditText value = add.findViewById(R.id.editTextFactorValueID);
        // Reading happens on its own thread, so the test polls until the value field shows the
        // number as decimal text.
        waitUntil(() -> value.getText().toString().equals("1234567890"));
    }

    @Test
    public void choosingPinStopsTheReader() {
        UsbCardReader.plugIn(true);
        AddCredentialActivity add = openAdd();
        chooseFactorType(add, 6);
        // Type 6 must have started at least one read thread before the switch, otherwise the check
        // below would pass trivially.
        waitUntil(() -> readThreads() >= 1);
        chooseFactorType(add, 2);
        // After switching to type 2, every live read thread must end.
        waitUntil(() -> readThreads() == 0);
    }

    /** A USB device unplugged while PIN is chosen, before the reader was ever looked for. */
    @Test
    public void detachWithPinChosenToastsNoReader() {
        // No reader is plugged in, and the type left at its default never looks for one.
        openAdd();
        // A detach broadcast is delivered through the main looper, so the looper is idled before
        // the toast is read.
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("USB card reader not connected", ShadowToast.getTextOfLatestToast());
    }

    /** A USB device detached on the edit screen before any card factor was opened there. */
    @Test
    public void detachBeforeAnyCardFactorOnEditShowsNoReader() {
        CredentialsActivity list = Robolectric.buildActivity(CredentialsActivity.class,
                new Intent(context, CredentialsActivity.class)).setup().get();
        ListView credentials = list.findViewById(R.id.credential_list);
        // Waits for rows to be laid out, because the long press needs a child view for position 0.
        waitUntil(() -> credentials.getAdapter() != null && credentials.getChildCount() > 0);
        credentials.getOnItemLongClickListener().onItemLongClick(credentials, credentials.getChildAt(0), 0, 0);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // The first item of the row's popup menu opens the edit screen. The intent it starts is
        // used to build EditCredentialActivity.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        EditCredentialActivity edit = Robolectric.buildActivity(EditCredentialActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ListView factors = edit.findViewById(R.id.listViewCredentialFactorsID);
        waitUntil(() -> factors.getAdapter() != null);

        // No card factor was opened on this screen, so the detach should report a missing reader,
        // using the app's own string.
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.no_usb_rud_message), ShadowToast.getTextOfLatestToast());
    }

    /** As the credentials menu opens it, once its rights and factor types are loaded. */
    private AddCredentialActivity openAdd() {
        CredentialsActivity list = Robolectric.buildActivity(CredentialsActivity.class,
                new Intent(context, CredentialsActivity.class)).setup().get();
        ListView credentials = list.findViewById(R.id.credential_list);
        // The menu item is clicked only after the list's adapter is set, that is, after the screen
        // has loaded.
        waitUntil(() -> credentials.getAdapter() != null);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(list).clickMenuItem(R.id.add_credential);
        AddCredentialActivity add = Robolectric.buildActivity(AddCredentialActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Spinner types = add.findViewById(R.id.spinnerFactorTypeID);
        // The spinner's adapter is set once the factor types have arrived. chooseFactorType needs
        // those items.
        waitUntil(() -> types.getAdapter() != null);
        return add;
    }

    private static void chooseFactorType(AddCredentialActivity add, int factorType) {
        Spinner types = add.findViewById(R.id.spinnerFactorTypeID);
        // Casts every spinner item to FactorTypeObject and selects the one whose id matches. If no
        // id matches, the selection stays as it was.
        for (int i = 0; i < types.getCount(); i++) {
            if (((FactorTypeObject) types.getItemAtPosition(i)).getFactorID() == factorType) {
                // false means no animation. The selection listener runs when the looper is idled
                // below.
                types.setSelection(i, false);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Scans every thread in the JVM and counts the live RudReader.ReadThread instances. This
    // includes threads left by other screens, so tests wait for the expected count rather than
    // expect it at once.
    private static long readThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof RudReader.ReadThread && t.isAlive()).count();
    }
}
