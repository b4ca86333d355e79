/*
 * Runs one partial credential synchronization per start request on a worker thread and reports the
 * outcome. Each request marks VisitorSynchronizationSingleton as busy and builds a SOAP client
 * from the IP and port stored in preferences. It then converts the credential IDs from the intent
 * into an ArrayOfint and sends them with the configured GUID. Two status codes carried in the
 * intent are combined with the call's own result to pick a success or error toast, posted to the
 * main thread. Every path ends by marking the singleton finished, and the two non-exception paths
 * also record the session number.
 */
package pl.renrevan.visomobile;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.UUID;

import pl.renrevan.visomobile.soap.ArrayOfint;
import pl.renrevan.visomobile.soap.BasicHttpBinding_ISystemSynchronizationService;

public class VisitorSynchronizationService extends IntentService
{
    /**
     * Returns null, so clients can only start this service, not bind to it.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    //Adres IP pobrany z ustawień.
    String settingsIP;
    //Port pobrany z ustawień.
    String settingsPort;
    //Obiekt przechowujący link do serwisu SystemSynchronizationService.
    BasicHttpBinding_ISystemSynchronizationService systemSynchronizationService;

    //Handler do uruchamiania Toast'ów.
    Handler handler = new Handler();


    //Konstruktor.
    public VisitorSynchronizationService()
    {
        // The string names the worker thread the superclass creates.
        super("VisitorSynchronizationService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Log.e("Visitor service started","Service started");

        // Cleared first so anyone checking the singleton sees work in progress until an outcome
        // path sets it back to true.
        VisitorSynchronizationSingleton.setServiceFinishedWork(false);

        //Pobranie adresu IP i portu z ustawień.
        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP",getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort", getApplicationContext());

        //Bind do serwisu SystemSynchronizationService.
        systemSynchronizationService = new BasicHttpBinding_ISystemSynchronizationService(null,
                "http://" + settingsIP + ":" + settingsPort + "/" + "SystemSynchronization", Utils.getSystemSynchronizationServiceTimeOut());

        //Dane przekazane z aktywności.
        Integer sessionID = null;
        ArrayOfint arrayOfCredentialIDs = new ArrayOfint();
        ArrayList<Integer> credentialIDsFromActivity = new ArrayList<>();
        int updateVisitorResponseFromActivity = 0;
        int updateCredentialResponseFromActivity = 0;
        if(intent.getExtras() != null)
        {
            credentialIDsFromActivity = intent.getIntegerArrayListExtra("credentialIDs");
            // Once extras exist, sessionID is always non-null and falls back to 0 when the key is
            // missing; it stays null only without extras, which skips storing the session number.
            sessionID = intent.getIntExtra("sessionID",0);
            updateVisitorResponseFromActivity = intent.getIntExtra("updateVisitorResponse",0);
            updateCredentialResponseFromActivity = intent.getIntExtra("updateCredentialResponse",0);
        }
        //Lista identyfikatorów do synchronizacji.
        if(!credentialIDsFromActivity.isEmpty())
        {
            for(Integer id : credentialIDsFromActivity)
            {
                arrayOfCredentialIDs.add(id);
            }
        }
        //Synchronizacja.
        int partialSynchronizationResponse;
        try
        {
            partialSynchronizationResponse = systemSynchronizationService.PartialCredentialsSynchronization(arrayOfCredentialIDs,
                    UUID.fromString(Utils.getGUID()));
            Log.e("result","updateVisitorResponseFromActivity: " + String.valueOf(updateVisitorResponseFromActivity) + ", " +
                    "updateCredentialResponseFromActivity: " + String.valueOf(updateCredentialResponseFromActivity) +
                    ", partialSynchronizationResponse: " + String.valueOf(partialSynchronizationResponse));
            // All three codes must be non-negative for success; for example visitor 1, credential
            // 0 and partial -1 gives the error toast.
            if(updateVisitorResponseFromActivity >= 0 && updateCredentialResponseFromActivity >= 0 && partialSynchronizationResponse >= 0)
            {
                Log.e("Visitor edition success", "Visitor edition success");
                // The handler was created with the service on the main thread, so this toast runs
                // there rather than on the worker thread.
                handler.post(new DisplayToast(this,
                        getApplicationContext().getResources().getString(R.string.visitorCredentialSynchronizationSuccessState)));
                VisitorSynchronizationSingleton.setServiceFinishedWork(true);
                if(sessionID != null)
                    VisitorSynchronizationSingleton.setServiceSessionNumber(sessionID);
            }
            else
            {
                Log.e("Visitor edition failed","Visitor edition failed");
                handler.post(new DisplayToast(this,
                        getApplicationContext().getResources().getString(R.string.visitorCredentialSynchronizationErrorState)));
                VisitorSynchronizationSingleton.setServiceFinishedWork(true);
                if(sessionID != null)
                    VisitorSynchronizationSingleton.setServiceSessionNumber(sessionID);
            }
        }catch (Exception e)
        {
            // Any failure of the call, such as a timeout, shows the timeout message and marks the
            // work finished but leaves the stored session number unchanged.
            e.printStackTrace();
            handler.post(new DisplayToast(this,
                    getApplicationContext().getResources().getString(R.string.socketTimeOutException)));
            VisitorSynchronizationSingleton.setServiceFinishedWork(true);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.e("Visitor service destroy", "Service destroyed");
    }
}
