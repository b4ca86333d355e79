/*
 * Watches whether the app process is in the foreground and, after a long unbroken run in the
 * background, ends the session and stops the whole process. Binding or starting the service both
 * call operationInBackground, which starts one polling thread if none is alive. That thread
 * samples isInBackground every 2 seconds and uses counter to count consecutive background samples.
 * onDestroy interrupts the thread, which then ends at its next sleep or loop check.
 */
package pl.renrevan.visomobile.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

public class ApplicationInBackgroundService extends Service {

    /**
     * Number of consecutive background samples; any foreground sample resets it to 0.
     */
    int counter = 0;
    IBinder mBinder = new LocalBinder();
    /**
     * Static, so the value written by the polling thread is the same one the static getter
     * overwrites and returns.
     */
    private static boolean isInBackground;
    private Thread pollingThread;

    @Override
    public IBinder onBind(Intent arg0) {
        operationInBackground();
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        operationInBackground();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollingThread != null) {
            pollingThread.interrupt();
            pollingThread = null;
        }
        Log.e("Service destroyed", "Service destroyed");
    }

    public class LocalBinder extends Binder {
        public ApplicationInBackgroundService getServerInstance() {
            return ApplicationInBackgroundService.this;
        }
    }

    public static boolean isInBackground() {
        ActivityManager.RunningAppProcessInfo onAppState = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(onAppState);
        // Only IMPORTANCE_FOREGROUND counts as foreground; every other importance level, a visible
        // one included, makes this true.
        isInBackground = onAppState.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

        return isInBackground;

    }

    void operationInBackground() {
        // Returns while an earlier thread is still alive, so repeated onBind and onStartCommand
        // calls keep a single loop.
        if (pollingThread != null && pollingThread.isAlive()) {
            return;
        }
        pollingThread = new Thread(new Runnable() {
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try { // thread to sleep for 2000 milliseconds
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        return;
                    }

                    isInBackground = isInBackground();

                    if(isInBackground) {
                        counter++;
                        Log.e("COUNTER",""+counter);
                        // after more than 30 checks in background, close the session and exit the app
                        if(counter>30) {
                            UtilsApplicationHelper.putGuidPref("oldSessionGuidKey", Utils.GUID, ApplicationInBackgroundService.this);
                            Utils.closeSession(ApplicationInBackgroundService.this);
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Ends the whole process, not only this service.
                            System.exit(0);
                        }
                    }
                    if(!isInBackground) {
                        counter=0;
                    }
                }
            }
        });
        pollingThread.start();

    }

}
