/*
 * Runs one partial credential synchronization on the IntentService worker thread and reports the
 * outcome by toast and through PersonSynchronizationSingleton. onHandleIntent reads the server
 * address from preferences and takes credential IDs, a session number and two earlier response
 * codes from the intent. It then sends the IDs with the session GUID from Utils. The finished flag
 * is set to false at the start and to true on each way out, so other code can check whether the
 * work is done.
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

public class PersonSynchronizationService extends IntentService {

    BasicHttpBinding_ISystemSynchronizationService systemSynchronizationService;
    /**
     * Created when the service object is constructed on the main thread, so the posted
     * DisplayToast runnables run there rather than on the worker thread.
     */
    Handler handler = new Handler();
    String settingsIP;
    String settingsPort;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started with intents.
        return null;
    }

    public PersonSynchronizationService(){
        super("PersonSynchronizationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.e("Person service started","Service started");

        PersonSynchronizationSingleton.setServiceFinishedWork(false);

        settingsIP = UtilsApplicationHelper.getPref("refIntegrationServerIP",getApplicationContext());
        settingsPort = UtilsApplicationHelper.getPref("refIntegrationServerPort",getApplicationContext());


        systemSynchronizationService = new BasicHttpBinding_ISystemSynchronizationService(null, "http://" + settingsIP + ":" + settingsPort + "/SystemSynchronization", Utils.getSystemSynchronizationServiceTimeOut());

        Integer sessionID = null;
        ArrayOfint arrayOfCredentialIDs = new ArrayOfint();
        ArrayList<Integer> credentialIDsFromActivity = new ArrayList<Integer>();
        int updatePersonResponseFromActivity = 0;
        int updateCredentialResponseFromActivity = 0;

        // Without extras, the ID list stays empty, sessionID stays null and both codes stay 0.
        // With extras, a missing sessionID reads as 0, never null.
        if(intent.getExtras() != null){
            credentialIDsFromActivity = intent.getIntegerArrayListExtra("credentialIDs");
            sessionID = intent.getIntExtra("sessionID",0);
            updatePersonResponseFromActivity = intent.getIntExtra("updatePersonResponse",0);
            updateCredentialResponseFromActivity = intent.getIntExtra("updateCredentialResponse",0);
        }
        if(!credentialIDsFromActivity.isEmpty()){
            for(Integer credentialID : credentialIDsFromActivity){
                arrayOfCredentialIDs.add(credentialID);
            }
        }
        try {

            // The server's own result code joins the two codes passed in from the starting
            // activity.
            int partialSynchronizationResponse = systemSynchronizationService.PartialCredentialsSynchronization(arrayOfCredentialIDs, UUID.fromString(Utils.getGUID()));

            Log.e("result", "updatePersonResponseFromActivity: " + String.valueOf(updatePersonResponseFromActivity) +
                    ", updateCredentialResponseFromActivity: " + String.valueOf(updateCredentialResponseFromActivity) +
                    ", partialSynchronizationResponse: " + String.valueOf(partialSynchronizationResponse));

            // Success needs all three codes to be non-negative; for example, codes 0, 1 and -1
            // take the error branch.
            if(updatePersonResponseFromActivity >= 0 && updateCredentialResponseFromActivity >= 0 && partialSynchronizationResponse >= 0){
                Log.e("Person edition success","Person edition success");
                handler.post(new DisplayToast(this, getApplicationContext().getResources().getString(R.string.personCredentialSynchronizationSuccessState)));
                PersonSynchronizationSingleton.setServiceFinishedWork(true);

                if(sessionID != null){
                    PersonSynchronizationSingleton.setServiceSessionNumber(sessionID);
                }

            } else {
                Log.e("Person edition failed","Person edition failed");
                handler.post(new DisplayToast(this, getApplicationContext().getResources().getString(R.string.personCredentialSynchronizationErrorState)));
                // Both branches set the finished flag, and they store the session number only when
                // one was passed.
                PersonSynchronizationSingleton.setServiceFinishedWork(true);

                if(sessionID != null){
                    PersonSynchronizationSingleton.setServiceSessionNumber(sessionID);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            // On a failure or timeout, the flag is still set but no session number is stored.
            handler.post(new DisplayToast(this, getApplicationContext().getResources().getString(R.string.socketTimeOutException)));
            PersonSynchronizationSingleton.setServiceFinishedWork(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("Person service destroye","Service destroyed");
    }
}
