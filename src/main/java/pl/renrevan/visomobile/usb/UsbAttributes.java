/*
 * Declares a holder for a USB interface, two endpoints and a connection; its constructor assigns
 * nothing, so all four fields stay null unless set from the same package.
 */
package pl.renrevan.visomobile.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

public class UsbAttributes
{
    UsbInterface Interface;
    UsbEndpoint EndpointDirectionOutput;
    UsbEndpoint EndpointDirectionInput;
    UsbDeviceConnection Connection;

    public UsbAttributes(UsbInterface interface_device, UsbEndpoint usbEndpointDirectionOutput, UsbEndpoint usbEndpointDirectionInput, UsbDeviceConnection usbDeviceConnection)
    {
    }
}
