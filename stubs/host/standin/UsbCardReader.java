/*
 * Stand-in for the USB card reader (vendor 9191, product 6, the reader the app calls RUD2), for running and
 * testing the app under Robolectric. The real reader is a device that cannot be had here; these shadows and
 * static helpers present it to the app's UsbManager and answer the app's reads:
 *
 *  - plugIn(permission): the phone gets USB host and the reader is attached (one interface, endpoint 0 IN
 *    0x81, endpoint 1 OUT 0x02, as usb/RudReader uses them), with or without the user's permission;
 *    asking for the permission (UsbManager.requestPermission) is answered at once with "granted" through
 *    the app's PendingIntent (posted to the main looper), as the system does after the user allows it;
 *  - present(card): the next read reports that card (a tap: reported once, then no card);
 *  - bulkTransfer: a write of RudReaderCommands.ReadCard arms a reply; a read returns a 64-byte frame:
 *    bytes 0-3 STX 'R' 'C' ETX, 8.. the card number as 10 ASCII hex digits, then CR LF, then zeros
 *    (no card: the same frame with zeros from byte 8); the frame layout is this project's own making;
 *  - unplug(): the reader is removed; openDevice then returns null, which ends the app's reading thread
 *    (so does a reader plugged in before the current one).
 *
 * Use: @Config(shadows = {UsbCardReader.ReaderUsbManager.class, UsbCardReader.ReaderConnection.class}).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import pl.renrevan.visomobile.usb.RudReaderCommands;

public final class UsbCardReader {
    private static UsbDevice device;
    private static final AtomicReference<String> card = new AtomicReference<>();

    private UsbCardReader() {
    }

    /** Gives the phone USB host and attaches the reader, with or without the user's permission. */
    public static UsbDevice plugIn(boolean permission) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint out = new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface usbInterface = new UsbInterface(0, 0, "reader", 255, 0, 0);
        usbInterface.setEndpoints(new UsbEndpoint[]{in, out});
        UsbConfiguration configuration = new UsbConfiguration(1, "reader", 0, 0);
        configuration.setInterfaces(new UsbInterface[]{usbInterface});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", 9191, 6, 0, 0, 0, "stand-in", "card reader", "1.0",
                new UsbConfiguration[]{configuration}, "0001", false, false, false, false, false).build(new IUsbSerialReader.Default());
        card.set(null);
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, permission);
        return device;
    }

    /** The next read reports this card number (sent as 10 hex digits, as a 40-bit card). */
    public static void present(long cardNumber) {
        card.set(String.format("%010X", cardNumber));
    }

    /** Removes the reader; the app's next openDevice gets null. */
    public static void unplug() {
        if (device != null) {
            Context context = RuntimeEnvironment.getApplication();
            shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).removeUsbDevice(device);
        }
    }

    @Implements(UsbManager.class)
    public static class ReaderUsbManager extends ShadowUsbManager {
        @Implementation
        @Override
        protected UsbDeviceConnection openDevice(UsbDevice usbDevice) {
            return usbDevice == device && getDeviceList().containsKey(usbDevice.getDeviceName())
                    ? super.openDevice(usbDevice) : null;
        }

        @Implementation
        protected void requestPermission(UsbDevice usbDevice, PendingIntent pendingIntent) {
            grantPermission(usbDevice);
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    pendingIntent.send(RuntimeEnvironment.getApplication(), 0, new Intent()
                            .putExtra(UsbManager.EXTRA_DEVICE, usbDevice)
                            .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
                } catch (PendingIntent.CanceledException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    @Implements(UsbDeviceConnection.class)
    public static class ReaderConnection extends ShadowUsbDeviceConnection {
        private byte[] reply;

        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            return bulkTransfer(endpoint, buffer, 0, length, timeout);
        }

        @Implementation
        @Override
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                if (Arrays.equals(Arrays.copyOfRange(buffer, offset, offset + length), RudReaderCommands.ReadCard)) {
                    reply = frame(card.getAndSet(null));
                }
                return length;
            }
            if (reply == null) {
                return -1;
            }
            int n = Math.min(length, reply.length);
            System.arraycopy(reply, 0, buffer, offset, n);
            reply = null;
            return n;
        }

        private static byte[] frame(String cardText) {
            byte[] frame = new byte[64];
            frame[0] = 0x02;
            frame[1] = 'R';
            frame[2] = 'C';
            frame[3] = 0x03;
            if (cardText != null) {
                byte[] text = (cardText + "\r\n").getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(text, 0, frame, 8, text.length);
            }
            return frame;
        }
    }
}
