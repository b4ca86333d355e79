/*
 * Performs one blocking request and response over a plain TCP socket, started from the constructor
 * itself. runSocket connects with Utils.getTimeOut() as the connect timeout and writes the message
 * framed by a leading LF and a trailing CR. It then reads lines until the server closes the
 * stream, passing each non-empty line to the listener on the same thread. Failures are logged, may
 * post a network toast, and set Utils.tcpRunSocketMethodFinishedFromException, which is also set
 * when no non-empty line arrived.
 */
package pl.renrevan.visomobile.tcp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.helpers.DisplayToast;
import pl.renrevan.visomobile.utils.Utils;

public class TCPClient
{
    /**
     * Invoked once per non-empty reply line on the thread running runSocket; it must be non-null
     * by the time a reply arrives.
     */
    public OnMessageReceived mMessageListener = null;
    OutputStream out = null;
    BufferedReader reader;
    PrintWriter writer;

    private String messageToServer = "";
    private String rogerCloudServerIP ="";
    private String rogerCloudServerPort ="";
    Context context;

    public interface OnMessageReceived
    {
        public void messageReceived(String message);
    }

    public TCPClient(OnMessageReceived listener, String expectingRogerCloudServerIP, String expectingRogerCloudServerPort, String message, Context expectingContext)
    {
        mMessageListener = listener;
        messageToServer = message;
        rogerCloudServerIP = expectingRogerCloudServerIP;
        rogerCloudServerPort = expectingRogerCloudServerPort;
        context = expectingContext;

        // Construction returns only after the exchange has finished or failed.
        runSocket();
    }

    public void sendMessage(String message)
    {
        // writer is null until runSocket opens the stream, so a call made before that is dropped
        // without error.
        if (writer != null)
        {
            writer.write(message);
            writer.flush();
        }
    }

    public void runSocket()
    {
        // Set on the first non-empty line and checked after both catch blocks.
        boolean replied = false;
        try
        {
            // When Utils.isEmptyString reports the IP as empty, no socket is opened and replied
            // stays false, so the failure flag is still set at the end.
            if(!Utils.isEmptyString(rogerCloudServerIP))
            {
                Socket socket = new Socket();
                // A non-numeric port makes parseInt throw, which the outer catch handles like a
                // connection failure.
                SocketAddress socketAddress = new InetSocketAddress(rogerCloudServerIP, Integer.parseInt(rogerCloudServerPort));
                socket.connect(socketAddress, Utils.getTimeOut());

                Log.e("TCP Client", "C: Connecting...");

                try
                {
                    this.out = socket.getOutputStream();
                    this.writer = new PrintWriter(this.out, true);
                    // Builds single-character strings from bytes 10 (LF) and 13 (CR), so a message
                    // such as "raf=iamalive&ratk=T&" goes out as "\nraf=iamalive&ratk=T&\r".
                    byte[] newLineBytes = new byte[1];
                    byte[] crBytes = new byte[1];
                    newLineBytes[0] = 10;
                    crBytes[0] = 13;
                    String newLineString = String.valueOf((char) newLineBytes[0]);
                    String carriageReturnString = String.valueOf((char) crBytes[0]);
                    this.sendMessage(newLineString + messageToServer + carriageReturnString);
                    Log.e("TCP Client", "C: Sent.");

                    Log.e("TCP Client", "C: Done.");

                    this.reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String message = null;
                    // readLine returns null only once the server closes its side, and no read
                    // timeout is set here, so this loop waits until then; blank lines are skipped.
                    while ((message = reader.readLine()) != null)
                    {
                        if(!message.equals(""))
                        {
                            replied = true;
                            mMessageListener.messageReceived(message);
                        }
                    }
                }
                catch (Exception e)
                {
                    Log.e("TCP", "S: Error", e);

                    // The toast is shown only for port 47934 and only while
                    // Utils.settingsDisplayed is false.
                    if (rogerCloudServerPort.equals("47934") && !Utils.settingsDisplayed)
                    {
                        new Handler(Looper.getMainLooper()).post(new DisplayToast(context, context.getApplicationContext().getResources().getString(R.string.networkOrTimeoutProblemOccurred)));
                    }
                    Utils.tcpRunSocketMethodFinishedFromException = true;
                }
                finally
                {
                    // Runs on both success and failure; an exception from close itself reaches the
                    // outer catch.
                    socket.close();
                }
            }
        }
        catch (Exception e)
        {
            Log.e("TCP", "C: Error", e);

            if (rogerCloudServerPort.equals("47934") && !Utils.settingsDisplayed)
            {
                new Handler(Looper.getMainLooper()).post(new DisplayToast(context, context.getApplicationContext().getResources().getString(R.string.networkOrTimeoutProblemOccurred)));
            }
            Utils.tcpRunSocketMethodFinishedFromException = true;
        }
        // no reply line at all (also no relay address) ends the callers' wait as a failed run does
        if (!replied)
        {
            Utils.tcpRunSocketMethodFinishedFromException = true;
        }
    }
}
