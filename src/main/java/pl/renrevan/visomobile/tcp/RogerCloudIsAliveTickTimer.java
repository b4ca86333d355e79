/*
 * Runs a background keep-alive loop that waits three minutes, then makes one TCPClient exchange
 * sending an "iamalive" request with the current session token. An OK reply shows a toast, and any
 * other reply line stops the loop. The constructor stores the server address in static fields that
 * the loop thread reads. startTimer launches the thread. stopTimer saves the current GUID as a
 * preference, overwrites Utils.GUID and raises the volatile flag the loop checks.
 */
package pl.renrevan.visomobile.tcp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import pl.renrevan.visomobile.helpers.DisplayToast;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

public class RogerCloudIsAliveTickTimer
{
    /**
     * Volatile so the loop thread sees a stop set from another thread; nothing here sets it back
     * to false, so a thread started after a stop exits without pinging.
     */
    public static volatile boolean stopTimer;
    public static Context context;

    public  RogerCloudIsAliveTickTimer(String settingsRogerCloudIP, String settingsRogerCloudPort)
    {
        RogerCloudIsAliveTickTimer.settingsRogerCloudIP = settingsRogerCloudIP;
        RogerCloudIsAliveTickTimer.settingsRogerCloudPort = settingsRogerCloudPort;
        instance = this;
    }

    private static RogerCloudIsAliveTickTimer instance;

    public static RogerCloudIsAliveTickTimer getInstance() {
        return instance;
    }

    public static String settingsRogerCloudIP = "";
    public static String settingsRogerCloudPort = "";

    public static void startTimer()
    {
        // Each call starts an independent thread, so calling twice runs two ping loops sharing the
        // same static settings and flag.
        RogerCloudIsAliveTickTimerThread rogerCloudIsAliveTickTimerThread = new RogerCloudIsAliveTickTimerThread();
        rogerCloudIsAliveTickTimerThread.start();
    }

    public static void stopTimer()
    {
        UtilsApplicationHelper.putGuidPref("oldSessionGuidKey", Utils.GUID, context);
        Utils.GUID = "00000000-0000-0000-0000-000000000000";
        stopTimer = true;
    }

    private static class RogerCloudIsAliveTickTimerThread extends Thread
    {
        public void run()
        {
            super.run();

            while (!stopTimer)
            {
                try
                {
                    // 180000 ms is three minutes; the first ping is sent only after a full wait,
                    // and an interrupt just logs and falls through to the check below.
                    Thread.sleep(180000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                // Rechecked so that a stop arriving during the sleep skips the ping.
                if (stopTimer)
                {
                    break;
                }

                // TCPClient runs its whole connect, send and read inside its constructor, so this
                // thread blocks here until the server closes the stream or an error occurs, and
                // only then starts the next wait.
                new TCPClient(new TCPClient.OnMessageReceived()
                {
                    //here the messageReceived method is implemented
                    @Override
                    public void messageReceived(String message)
                    {
                        Log.e("CLIENT RECEIVED MESSAGE", "" + message);
                        // Each non-empty reply line is judged on its own: the first line without
                        // "result=OK&" calls stopTimer.
                        if(message.contains("result=OK&"))
                        {
                            new Handler(Looper.getMainLooper()).post(new DisplayToast(context, "token alive"));
                        }
                        else
                        {
                            stopTimer();
                        }

                    }
                }, settingsRogerCloudIP, settingsRogerCloudPort, "raf=iamalive&ratk=" + Utils.rogerCloudSessionToken + "&", context);
            }
        }
    }
}
