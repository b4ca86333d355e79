/*
 * Runs on the IntentService worker thread and synchronizes the credentials touched by a visitor
 * update. It checks the visitor and per-credential results passed as Intent extras, then calls
 * PartialCredentialsSynchronization once for all the ids copied into an ArrayOfint. A toast on the
 * main thread reports success, a mapped error code, a save problem, a timeout or an unknown error.
 * VisitorSynchronizationSingleton shares the finished flag, false on entry and true after each
 * outcome, and the session number with the caller.
 */
package pl.renrevan.visomobile.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.UUID;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.helpers.DisplayToast;
import pl.renrevan.visomobile.singletons.VisitorSynchronizationSingleton;
import pl.renrevan.visomobile.soap.ArrayOfint;
import pl.renrevan.visomobile.soap.BasicHttpBinding_ISystemSynchronizationService;
import pl.renrevan.visomobile.utils.Utils;

public class VisitorSynchronizationService extends IntentService {

     BasicHttpBinding_ISystemSynchronizationService systemSynchronizationService;
     String settingsIP = "";
     String settingsPort = "";
     boolean settingsSSL = false;

     String settingsRogerCloudIP = "";
     String settingsRogerCloudPort = "";
     /**
      * Created on the main thread with the service, so the posted toasts run on the UI thread and
      * not on the worker.
      */
     Handler handler = new Handler();

    public VisitorSynchronizationService()
    {
        super("VisitorSynchronizationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e("Visitor service started", "Service started");

        // Reset first, so a caller that polls the singleton waits until one of the outcomes below
        // sets it.
        VisitorSynchronizationSingleton.setServiceFinishedWork(false); //work not finished yet

        Bundle extras;
        ArrayOfint credentialIdArray = new ArrayOfint();


        ArrayList<Integer> credentialIdsFromActivity = new ArrayList<Integer>();
        Integer sessionIDFromActivity = null;
        int updateVisitorResponseFromActivity = 0;
        ArrayList<Integer> updateCredentialResponseFromActivity = new ArrayList<Integer>();
        boolean rogerCloudIsTurnedOn = false;


        extras = intent.getExtras();

        if (extras != null) {
            //Get data via the key
            credentialIdsFromActivity = intent.getIntegerArrayListExtra("credentialIDs");
            // Never null when extras exist, because the int is autoboxed and a missing key gives
            // 0.
            sessionIDFromActivity = intent.getIntExtra("sessionID", 0);
            updateVisitorResponseFromActivity = intent.getIntExtra("updateVisitorResponse", 0);
            // A missing key gives null, and the contains check at 586 then throws into the catch,
            // showing the unknown-error toast.
            updateCredentialResponseFromActivity = intent.getIntegerArrayListExtra("updateCredentialResponses");
            rogerCloudIsTurnedOn = intent.getBooleanExtra("rogerCloudIsTurnedOn", false);
        }


        settingsIP = Utils.getSettingsIP();
        settingsPort = Utils.getSettingsPort();
        settingsSSL = Utils.settingsSSLIsOn();

        settingsRogerCloudIP = Utils.getSettingsRogerCloudIP();
        settingsRogerCloudPort = Utils.getSettingsRogerCloudPort();

        // The flag selects the http endpoint with Utils.rogerCloudSessionToken. Otherwise
        // Utils.getServiceURL applies the SSL setting.
        if (rogerCloudIsTurnedOn) {
            systemSynchronizationService = new BasicHttpBinding_ISystemSynchronizationService(null,
                    "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/SystemSynchronization",
                    Utils.getSystemSynchronizationServiceTimeOut(), Utils.rogerCloudSessionToken);
        } else {
            systemSynchronizationService = new BasicHttpBinding_ISystemSynchronizationService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/SystemSynchronization"), Utils.getSystemSynchronizationServiceTimeOut());
        }

        if (!credentialIdsFromActivity.isEmpty()) {
            // Each id is copied one at a time, in list order, into the SOAP array type.
            for (Integer credentialId : credentialIdsFromActivity) {
                credentialIdArray.add(credentialId);
            }
        }
        try {
            // With no ids the call is skipped and 0 remains, which the check below treats as
            // success.
            int partialSynchronizationResponse = 0;
            if (credentialIdArray.size() > 0) {
                // An unparsable stored GUID makes UUID.fromString throw, and the catch handles it.
                partialSynchronizationResponse = systemSynchronizationService.PartialCredentialsSynchronization(credentialIdArray, UUID.fromString(Utils.getGUID()));
            }
            Log.e("result", "updateVisitorResponseFromActivity: " + String.valueOf(updateVisitorResponseFromActivity) + ", updateCredentialResponseFromActivity: " + updateCredentialResponseFromActivity + ", partialSynchronizationResponse: " + String.valueOf(partialSynchronizationResponse));

            // Fails when the visitor response is negative or any credential response is -1. For
            // example, [0, -1] gives the save-problem toast even if synchronization returned 0.
            if (updateVisitorResponseFromActivity >= 0 && !updateCredentialResponseFromActivity.contains(-1)) {
                // The codes 0 and 30 are success. Other codes, for example 12, are translated by
                // getSynchronizationErrorCodeMessage.
                if (partialSynchronizationResponse == 0 || partialSynchronizationResponse == 30) {
                    //pozytywnie zsynchronizowano osobe / poświadczenie
                    handler.post(new DisplayToast(this, getApplicationContext().getResources().getString(R.string.visitorCredentialSynchronizationSuccessState)));
                } else {
                    //błędne synchronizowanie poświadczenia
                    String errorMessagePing = Utils.getSynchronizationErrorCodeMessage(this, partialSynchronizationResponse);
                    handler.post(new DisplayToast(this, errorMessagePing));
                }
                //zakończył prace
                VisitorSynchronizationSingleton.setServiceFinishedWork(true);
                if (sessionIDFromActivity != null) {
                    VisitorSynchronizationSingleton.setServiceSessionNumber(sessionIDFromActivity);
                }
            } else {
                //poinformować o problemie z zapisem
                handler.post(new DisplayToast(this, getApplicationContext().getResources().getString(R.string.visitorCredentialSynchronizationErrorState)));
                //zakończył prace
                VisitorSynchronizationSingleton.setServiceFinishedWork(true);
                if (sessionIDFromActivity != null) {
                    VisitorSynchronizationSingleton.setServiceSessionNumber(sessionIDFromActivity);
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            StringWriter sw = new StringWriter();
            e1.printStackTrace(new PrintWriter(sw));
            String exceptionis = sw.toString();
            // The whole printed trace is searched, so "Timeout" and "timeout" in any nested cause
            // both select the timeout toast.
            if (exceptionis.contains("imeout")) {
                handler.post(new DisplayToast(this, getApplicationContext().getResources().getString(R.string.socketTimeOutException)));
            } else {
                handler.post(new DisplayToast(this, getApplicationContext().getResources().getString(R.string.unknownErrorOccurred)));
            }
            //zakończył prace
            VisitorSynchronizationSingleton.setServiceFinishedWork(true);
            if (sessionIDFromActivity != null) {
                VisitorSynchronizationSingleton.setServiceSessionNumber(sessionIDFromActivity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Visitor service destroy", "Service destroyed");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
