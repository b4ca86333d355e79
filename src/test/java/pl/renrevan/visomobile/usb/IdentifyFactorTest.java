/*
 * Drives IdentifyFactorActivity, opened as tile 3 of the launcher would open it, with
 * UsbCardReader's shadows in place of the USB stack. The tests cover a known card showing its
 * holder's details and photo, the OK button returning to reading, an unknown card's toast, the
 * toasts for a device without USB host and for a missing reader, and a reader that starts without
 * permission. openTile3 keeps every ActivityController it builds in opened. @After destroys all of
 * them before unplugging the reader, so no read thread from one test outlasts it.
 */
package pl.renrevan.visomobile.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import pl.renrevan.visomobile.AppTestSupport;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.activities.IdentifyFactorActivity;
import standin.UsbCardReader;

/** Identify a card's holder (tile 3) with the stand-in reader and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {UsbCardReader.ReaderUsbManager.class, UsbCardReader.ReaderConnection.class})
public class IdentifyFactorTest extends AppTestSupport {

    // Every screen built by openTile3, kept so @After can destroy each one.
    private final List<ActivityController<IdentifyFactorActivity>> opened = new ArrayList<>();

    /** Closes the screens, and with them their readers, so that no read of this test reaches the next one. */
    @After
    public void unplugReader() {
        opened.forEach(ActivityController::destroy);
        UsbCardReader.unplug();
    }

    @Test
    public void knownCardShowsHolderThenOkReadsAgainAndUnknownCardToasts() {
        // The reader is plugged in with permission already given.
        UsbCardReader.plugIn(true);
        IdentifyFactorActivity activity = openTile3();
        UsbCardReader.present(1234567890L);
        // The OK button only exists once the holder's view is shown, so its appearance marks a
        // finished read.
        waitUntil(() -> activity.findViewById(R.id.buttonOKID) != null);

        assertEquals("Kowalski Jan", text(activity, R.id.nameTextViewID));
        assertEquals("Jan Kowalski", text(activity, R.id.firstAndLastNameTextViewID));
        // The holder in the server's data has real activation and expiry times, so neither field
        // reads "indefinite".
        assertFalse(text(activity, R.id.activationTimeTextViewID).contains("indefinite"));
        assertFalse(text(activity, R.id.expiryTimeTextViewID).contains("indefinite"));
        ImageView photo = activity.findViewById(R.id.userPhotoImageViewID);
        // The photo is decoded into a 16-pixel-wide bitmap.
        assertEquals(16, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.buttonOKID).performClick();
        // After OK, the holder's view is gone and reading starts again.
        assertNull(activity.findViewById(R.id.buttonOKID));
        // Number 999 is not a known factor on the server, so the read ends in a toast instead of a
        // holder view.
        UsbCardReader.present(999L);
        waitUntil(() -> "Factor not found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noUsbHostOrNoReaderIsToasted() {
        openTile3();
        // By default Robolectric reports no USB host feature, so the first screen toasts about it.
        assertEquals("This device does not support USB host", ShadowToast.getTextOfLatestToast());

        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        // With USB host enabled but no reader plugged in, a second screen toasts that the reader
        // is missing.
        openTile3();
        assertEquals("USB card reader not connected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readerWithoutPermissionIsReadOnceGranted() {
        // Plugged in with false, the reader starts without permission. The read below still ends
        // in the holder's view.
        UsbCardReader.plugIn(false);
        IdentifyFactorActivity activity = openTile3();
        UsbCardReader.present(1234567890L);
        waitUntil(() -> activity.findViewById(R.id.buttonOKID) != null);
        assertEquals("Kowalski Jan", text(activity, R.id.nameTextViewID));
    }

    /** As tile 3 of the launcher opens it. */
    private IdentifyFactorActivity openTile3() {
        ActivityController<IdentifyFactorActivity> controller = Robolectric.buildActivity(IdentifyFactorActivity.class,
                new Intent(context, IdentifyFactorActivity.class)).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String text(IdentifyFactorActivity activity, int id) {
        // Reads a TextView's text by id on the identify screen.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
