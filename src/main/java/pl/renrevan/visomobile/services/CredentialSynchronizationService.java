/*
 * Runs on the IntentService worker thread and checks the results of earlier credential operations,
 * passed in as Intent extras. It asks the synchronization SOAP service to do a partial
 * synchronization of one credential and reports the outcome as a toast.
 * CredentialSynchronizationSingleton is the state it shares with the caller. The finished flag is
 * cleared on entry and set to true on each exit path of the try/catch, and the session number is
 * stored there when one is known. The rogerCloudIsTurnedOn extra chooses which endpoint is called.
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
import pl.renrevan.visomobile.singletons.CredentialSynchronizationSingleton;
import pl.renrevan.visomobile.soap.BasicHttpBinding_ISystemSynchronizationService;
import pl.renrevan.visomobile.utils.Utils;

public class CredentialSynchronizationService extends IntentService {

     BasicHttpBinding_ISystemSynchronizationService systemSynchronizationService;
     String settingsIP = "";
     String settingsPort = "";
     boolean settingsSSL = false;

     String settingsRogerCloudIP = "";
     String settingsRogerCloudPort = "";
     /**
      * Created when the service is constructed, which Android does on the main thread, so the
      * posted DisplayToast runnables run there and not on the worker thread.
      */
     Handler handler = new Handler();

    public CredentialSynchronizationService()
    {
        super("CredentialSynchronizationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e("Creden service started", "Service started");

        // Cleared before any work, so a caller polling the singleton sees work in progress until
        // one of the branches below sets it back to true.
        CredentialSynchronizationSingleton.setServiceFinishedWork(false); //work not finished yet

        Bundle extras;
        int credentialIdFromActivity = 0;
        Integer sessionIDFromActivity = null;
        int factorActionResponseFromActivity = 0;
        int credentialActionResponseFromActivity = 0;
        int assignRightsResponseFromActivity = 0;
        ArrayList<Integer> unassignRightsResponsesFromActivity = new ArrayList<Integer>();
        int assignRightsGroupsResponseFromActivity = 0;
        ArrayList<Integer> unassignRightsGroupsResponsesFromActivity = new ArrayList<Integer>();
        boolean rogerCloudIsTurnedOn = false;
        String errorMessage = "";

        extras = intent.getExtras();

        // Without extras every response stays 0 and both lists stay empty, so the check at 192
        // passes and credential id 0 is synchronized.
        if (extras != null) {
            //Get data via the key
            credentialIdFromActivity = intent.getIntExtra("credentialID", 0);
            // getIntExtra returns an int that is autoboxed, so whenever extras exist this is never
            // null, and a missing key gives 0. It can be null only on the no-extras path.
            sessionIDFromActivity = intent.getIntExtra("sessionID", 0);
            factorActionResponseFromActivity = intent.getIntExtra("factorActionResponse", 0);
            credentialActionResponseFromActivity = intent.getIntExtra("credentialActionResponse", 0);
            assignRightsResponseFromActivity = intent.getIntExtra("assignRightsResponse", 0);
            // getIntegerArrayListExtra returns null for an absent key. The contains call at 192
            // then throws inside the try, which ends in the unknown-error toast.
            unassignRightsResponsesFromActivity = intent.getIntegerArrayListExtra("unassignRightsResponses");
            assignRightsGroupsResponseFromActivity = intent.getIntExtra("assignRightsGroupsResponse", 0);
            unassignRightsGroupsResponsesFromActivity = intent.getIntegerArrayListExtra("unassignRightsGroupsResponses");
            rogerCloudIsTurnedOn = intent.getBooleanExtra("rogerCloudIsTurnedOn", false);
            errorMessage = intent.getStringExtra("errorMessage");
        }

        settingsIP = Utils.getSettingsIP();
        settingsPort = Utils.getSettingsPort();
        settingsSSL = Utils.settingsSSLIsOn();

        settingsRogerCloudIP = Utils.getSettingsRogerCloudIP();
        settingsRogerCloudPort = Utils.getSettingsRogerCloudPort();

        // The flag picks a plain http URL from the separate IP and port settings with
        // Utils.rogerCloudSessionToken. Otherwise Utils.getServiceURL builds the URL with the SSL
        // setting.
        if (rogerCloudIsTurnedOn) {
            systemSynchronizationService = new BasicHttpBinding_ISystemSynchronizationService(null,
                    "http://" + settingsRogerCloudIP + ":" + settingsRogerCloudPort + "/SystemSynchronization",
                    Utils.getSystemSynchronizationServiceTimeOut(), Utils.rogerCloudSessionToken);
        } else {
            systemSynchronizationService = new BasicHttpBinding_ISystemSynchronizationService(null, Utils.getServiceURL(settingsSSL, settingsIP, settingsPort, "/SystemSynchronization"), Utils.getSystemSynchronizationServiceTimeOut());
        }
        try {
            // The request is sent before the earlier responses are checked, so it goes out even
            // when one of them failed. UUID.fromString throws IllegalArgumentException if the
            // stored GUID is not UUID text, and the catch below handles it.
            int partialSynchronizationResponse = systemSynchronizationService.PartialCredentialSynchronization(credentialIdFromActivity, UUID.fromString(Utils.getGUID()));

            Log.e("result", "factorActionResponseFromActivity: " + String.valueOf(factorActionResponseFromActivity) + ", credentialActionResponseFromActivity: " + String.valueOf(credentialActionResponseFromActivity) + ", assignRightsResponseFromActivity: " + String.valueOf(assignRightsResponseFromActivity) +
                    ", unassignRightsResponsesFromActivity: " + unassignRightsResponsesFromActivity + ", assignRightsGroupsResponseFromActivity: " + String.valueOf(assignRightsGroupsResponseFromActivity) +
                    ", unassignRightsGroupsResponsesFromActivity: " + unassignRightsGroupsResponsesFromActivity + ",partialSynchronizationResponse: " + String.valueOf(partialSynchronizationResponse));

            // Any negative single response, or a -1 in either list, marks an earlier step as
            // failed. For example, credentialActionResponse -2, or an unassign list of [0, -1],
            // takes the else branch.
            if (factorActionResponseFromActivity >= 0 && credentialActionResponseFromActivity >= 0 && assignRightsResponseFromActivity >= 0  && !unassignRightsResponsesFromActivity.contains(-1)
                    && assignRightsGroupsResponseFromActivity >= 0 && !unassignRightsGroupsResponsesFromActivity.contains(-1)) {
                // The codes 0 and 30 both count as success. Any other code, for example 5, is
                // turned into a message by getSynchronizationErrorCodeMessage.
                if (partialSynchronizationResponse == 0 || partialSynchronizationResponse == 30) {
                    //pozytywnie zsynchronizowano osobe / poświadczenie
                    handler.post(new DisplayToast(this, getApplicationContext().getResources().getString(R.string.credentialProcessSuccessState)));
                } else {
                    //błędne synchronizowanie poświadczenia
                    String errorMessagePing = Utils.getSynchronizationErrorCodeMessage(this, partialSynchronizationResponse);
                    handler.post(new DisplayToast(this, errorMessagePing));
                }
                //zakończył prace
                CredentialSynchronizationSingleton.setServiceFinishedWork(true);
                if (sessionIDFromActivity != null) {
                    CredentialSynchronizationSingleton.setServiceSessionNumber(sessionIDFromActivity);
                }
            } else {
                if (!Utils.isEmptyString(errorMessage)) {
                    // Only an error message containing "ValueAlreadyExist" gets the
                    // credential-exists toast. Any other non-empty text gets the generic error.
                    if (errorMessage.contains("ValueAlreadyExist")) {
                        //poinformować użytkownika, że dane poświadczenie istnieje
                        handler.post(new DisplayToast(this, getApplicationContext().getResources().getString(R.string.credentialProcessValueExistsErrorState)));
                    } else {
                        handler.post(new DisplayToast(this, getApplicationContext().getResources().getString(R.string.credentialProcessErrorState)));
                    }
                } else {
                    handler.post(new DisplayToast(this, getApplicationContext().getResources().getString(R.string.credentialProcessErrorState)));
                }
                //zakończył prace
                CredentialSynchronizationSingleton.setServiceFinishedWork(true);
                if (sessionIDFromActivity != null) {
                    CredentialSynchronizationSingleton.setServiceSessionNumber(sessionIDFromActivity);
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            StringWriter sw = new StringWriter();
            e1.printStackTrace(new PrintWriter(sw));
            String exceptionis = sw.toString();
            // The whole stack trace text is searched, so both "Timeout" and "timeout" match,
            // including a SocketTimeoutException raised deep inside the SOAP call.
            if (exceptionis.contains("imeout")) {
                handler.post(new DisplayToast(this, getApplicationContext().getResources().getString(R.string.socketTimeOutException)));
            } else {
                handler.post(new DisplayToast(this, getApplicationContext().getResources().getString(R.string.unknownErrorOccurred)));
            }
            //zakończył prace
            CredentialSynchronizationSingleton.setServiceFinishedWork(true);
            if (sessionIDFromActivity != null) {
                CredentialSynchronizationSingleton.setServiceSessionNumber(sessionIDFromActivity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Creden service destroye", "Service destroyed");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
