/*
 * Finds attached USB card readers with vendor 9191 and product 6, 1 or 13, and polls the bound
 * reader for card identifiers on a background thread. Connect binds each permitted device it
 * finds, recording a model name, interface 0 and endpoints 0 and 1, and requests permission for
 * the rest. StartReading calls ReadRud every 500 ms while _enabled is set. Each ReadRud opens the
 * device, sends ReadCard, reads a 64-byte reply, extracts an ASCII tag from byte 8 on and
 * broadcasts it locally. CloseConnection clears _enabled and closes under the same lock ReadRud
 * holds.
 */
package pl.renrevan.visomobile.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class RudReader
{
    Context mContext;
    UsbDeviceConnection UsbAttributesConnection;
    UsbInterface UsbAttributesInterface;
    UsbEndpoint UsbAttributesEndpointDirectionOutput;
    UsbEndpoint UsbAttributesEndpointDirectionInput;
    UsbManager mManager;

    private boolean _connected;
    /**
     * Volatile because ReadThread polls it while CloseConnection, or a failed open inside ReadRud,
     * clears it.
     */
    private volatile boolean _enabled;
    private UsbDevice _me;
    private String _model;
    /**
     * Never reset, so the model name is broadcast only on the first successful open of this
     * instance.
     */
    boolean first = true;

    public RudReader(Context con, UsbManager uman)
    {
        mContext = con;
        mManager = uman;
    }

    public void Connect()
    {
        // Get the list of attached devices
        HashMap<String, UsbDevice> devices = mManager.getDeviceList();
        // With several matching readers, each permitted one is bound in turn, so the last one
        // iterated wins.
        for (UsbDevice value : devices.values())
        {
            if (IsProperDevice(value))
            {
                if (HasPermission(value))
                {
                    CreateRudReader(value);
                    _connected = true;
                }
                else
                {
                    // Only asks for permission and binds nothing; Connect has to run again after
                    // permission is granted before the device is used.
                    RequestForPermission(value);
                }
            }
        }
    }

    public void StartReading()
    {
        _enabled = true;
        // Each call starts another thread; extra threads serialize on ReadRud's lock.
        ReadThread readThread = new ReadThread();
        readThread.start();
    }

    private void RequestForPermission(UsbDevice value)
    {
        // A new receiver is registered for every request, and each one unregisters itself on its
        // first matching broadcast.
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent("com.android.example.USB_PERMISSION"), 0);
        IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
        UsbPermissionReceiver mUsbReceiver = new UsbPermissionReceiver();
        mContext.registerReceiver(mUsbReceiver, filter);
        mManager.requestPermission(value, mPermissionIntent);
    }


    private boolean HasPermission(UsbDevice value)
    {
        return mManager.hasPermission(value);
    }

    private void CreateRudReader(UsbDevice device)
    {
        device.getVendorId();
        // Called only for devices IsProperDevice accepted, so one branch always matches and _me is
        // set before InitializeInterface dereferences it.
        if(device.getVendorId() == 9191 && device.getProductId() == 6)
        {
            _me = device;
            _model = "RUD2";
        }
        else if(device.getVendorId() == 9191 && device.getProductId() == 1)
        {
            _me = device;
            _model = "RUD3";

        }
        else if(device.getVendorId() == 9191 && device.getProductId() == 13)
        {
            _me = device;
            _model= "RUD4";
        }
        InitializeInterface();

        // Initialize the correct endpoint for communication
        InitializeEndpoints();
    }

    // Find the interface
    private void InitializeInterface()
    {
        UsbAttributesInterface = _me.getInterface(0);
    }

    // Initialize the endpoints
    private void InitializeEndpoints()
    {
        UsbAttributesEndpointDirectionOutput = UsbAttributesInterface.getEndpoint(0);
        UsbAttributesEndpointDirectionInput = UsbAttributesInterface.getEndpoint(1);
    }

    private static boolean IsProperDevice(UsbDevice value)
    {
        if(value.getVendorId() == 9191 && value.getProductId() == 6)
        {
            return true;
        }
        if(value.getVendorId() == 9191 && value.getProductId() == 1)
        {
            return true;
        }
        return value.getVendorId() == 9191 && value.getProductId() == 13;
    }

    private boolean OpenConnection()
    {
        // Open a connection to the selected reader device
        if(_me != null)
        {
            UsbAttributesConnection = mManager.openDevice(_me);
        }
        if (UsbAttributesConnection == null)
        {
            // A failed open returns false, and ReadRud then clears _enabled, ending the read loop.
            return false;
        }
        else
        {
            UsbAttributesConnection.claimInterface(UsbAttributesInterface, true);
        }
        return true;
    }

    public void CloseConnection()
    {
        // Cleared before taking the lock so the loop stops after its current poll, while the lock
        // makes the close wait for a ReadRud already in progress.
        _enabled = false;
        synchronized (this)
        {
            if(UsbAttributesConnection != null)
                UsbAttributesConnection.close();
        }
    }

    /**
     * Synchronized so that CloseConnection cannot close the connection in the middle of a
     * transfer.
     */
    private synchronized void ReadRud()
    {
        try
        {
            if (OpenConnection())
            {
                if(first)
                {
                    Sendmessage2(_model);
                    first = false;
                }
                // Sends the ReadCard command on the endpoint held in the Input field (endpoint 1)
                // with a 1000 ms timeout; zero or a negative failure result skips the read.
                int transfered = UsbAttributesConnection.bulkTransfer(UsbAttributesEndpointDirectionInput, RudReaderCommands.ReadCard, RudReaderCommands.ReadCard.length, 1000);
                if (transfered > 0)
                {
                    byte[] buffer = new byte[64];
                    // Reads the reply through the endpoint held in the Output field (endpoint 0).
                    // A negative failure result passes the check below, but the buffer then stays
                    // zeroed and the byte-8 test rejects it.
                    int result = UsbAttributesConnection.bulkTransfer(UsbAttributesEndpointDirectionOutput, buffer, 64, 1000);
                    if (result != 0 )
                    {
                        // The tag must start with two non-zero bytes at offsets 8 and 9.
                        if ((buffer[8] != 0) && (buffer[9] != 0))
                        {
                            // Scans up to 20 bytes from offset 8; a zero at index i shortens the
                            // tag to end two bytes before it. Example: with the first zero at
                            // index 18, end is 16 and dlugosc is 8, so the tag is bytes 8 to 15.
                            // With no zero, all 20 bytes are used, and a zero at index 10 gives an
                            // empty tag.
                            int dlugosc = 20;
                            int end = 0;
                            for(int i=8;i<dlugosc+8;i++)
                                if(buffer[i] == 0x00)
                                {
                                    end = i-2;
                                    dlugosc = end -8;
                                }
                            byte[] nawy = new byte[dlugosc];
                            for (int i = 8; i < dlugosc+8; i++)
                            {
                                nawy[i - 8] = buffer[i];
                            }
                            String szTagID = new String(nawy, StandardCharsets.US_ASCII);
                            Sendmessage(szTagID);
                        }
                    }
                }
                // The connection is closed after every poll, so each 500 ms cycle reopens the
                // device and claims the interface again.
                UsbAttributesConnection.close();
            }
            else
            {
                _enabled = false;
            }
        }
        catch (Exception ex)
        {
            // Any exception is logged and the connection closed, but _enabled is left set, so
            // polling continues on the next cycle.
            Log.e("###", ex.toString());
            if (UsbAttributesConnection != null)
                UsbAttributesConnection.close();

        }
    }

    private void Sendmessage(String code)
    {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("message", code);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void Sendmessage2(String code)
    {
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("model", code);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public class ReadThread extends Thread
    {
        public void run()
        {
            // Sleeps 500 ms between polls, including after a poll that failed.
            while (_enabled)
            {
                ReadRud();
                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    private class UsbPermissionReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if("com.android.example.USB_PERMISSION".equals(action))
            {
                UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                boolean perm = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                // Removes itself after the first permission broadcast so that receivers do not
                // pile up across requests.
                mContext.unregisterReceiver(this);

            }
        }
    }
}
