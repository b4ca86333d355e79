/*
 * Serves as the app's main screen: a grid of nine tiles that open the feature screens, but only
 * after the person, visitor and credential synchronizations report finished. onCreate copies the
 * saved cloud address into Utils, binds or starts the background service, shows the licence on
 * first run and a password gate when activation is enabled, asks for storage permissions, hands
 * the Wi-Fi address to Utils and registers a connectivity receiver that onDestroy unregisters. The
 * options menu opens licence, third-party licence and about texts, read from assets and chosen by
 * the device locale. The file also holds a RecyclerView adapter for the same tiles and a
 * background task that turns Wi-Fi on and polls for an address.
 */
package pl.renrevan.visomobile.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.adapters.GalleryAdapter;
import pl.renrevan.visomobile.helpers.NetworkStateReceiver;
import pl.renrevan.visomobile.model.GalleryObject;
import pl.renrevan.visomobile.services.ApplicationInBackgroundService;
import pl.renrevan.visomobile.singletons.CredentialSynchronizationSingleton;
import pl.renrevan.visomobile.singletons.PersonSynchronizationSingleton;
import pl.renrevan.visomobile.singletons.VisitorSynchronizationSingleton;
import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.utils.UtilsApplicationHelper;

public class MainActivity extends AppCompatActivity {

    /**
     * Sent with the permission request and matched in onRequestPermissionsResult to recognise the
     * reply to that request.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    /**
     * Set to the running activity in onCreate and returned by getInstance.
     */
    private static MainActivity instance;
    /**
     * Points at the "firstRun" preferences file once onCreate has run; null before that.
     */
    SharedPreferences prefs = null;
    /**
     * Uptime in milliseconds of the last OK press in the password dialog. Starting at 0 means the
     * first press is measured against the time since boot, which is normally far above the click
     * limit.
     */
    long lastClickTime = 0;
    /**
     * A single receiver object, so the instance registered in onCreate is the same one removed in
     * onDestroy.
     */
    NetworkStateReceiver networkStateReceiver = new NetworkStateReceiver();
    /**
     * The tile grid built in onCreate; GridViewAdapter's click handler also reads it.
     */
    private GridView gridView;

    /**
     * Sets up the screen in a fixed order. Settings and the service come first, then the tiles and
     * their click guard, then the first-run licence, the optional password gate, the permission
     * request, and finally the network registration.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_layout);
        // Set before anything else runs, so getInstance returns this activity for as long as it is
        // the current one.
        instance = this;

        // Cloud IP and port are loaded from stored preferences into Utils on every creation, so
        // code that reads them from Utils sees the saved values.
        Utils.setSettingsRogerCloudIP(UtilsApplicationHelper.getPref("refRogerCloudIP", getApplicationContext()));
        Utils.setSettingsRogerCloudPort(UtilsApplicationHelper.getPref("refRogerCloudPort", getApplicationContext()));

        //start background service - bound on API 26+, started on older versions
        Intent intent = new Intent(MainActivity.this, ApplicationInBackgroundService.class);
        // Binding with BIND_AUTO_CREATE creates the service if needed and ties it to the shared
        // connection held in Utils. On older versions startService runs it without a binding.
        if (Build.VERSION.SDK_INT >= 26){
            bindService(intent, Utils.backgroundServiceConnection, Context.BIND_AUTO_CREATE);
        }else{
            startService(intent);
        }

        gridView = findViewById(R.id.gridViewWithGallery);

        // List order fixes tile positions: index 0 is persons and index 8 is settings.
        // navigationBetweenActivities maps each index to a screen using the same order.
        List<GalleryObject> listOfElementsWithText = getListOfGalleryObjects();

        GalleryAdapter adapter = new GalleryAdapter(this, listOfElementsWithText);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onItemClick(AdapterView<?> adpView, View v, int position, long id) {
                // Tiles do nothing while any synchronization is running. The checks go persons,
                // then visitors, then credentials, and only the first unfinished one is reported
                // in a toast.
                if(!PersonSynchronizationSingleton.isServiceFinishedWork()){
                    Toast.makeText(getApplicationContext(), R.string.updatingPersonInProgressVersion, Toast.LENGTH_LONG).show();
                }else if(!VisitorSynchronizationSingleton.isServiceFinishedWork()){
                    Toast.makeText(getApplicationContext(), R.string.updatingVisitorInProgressVersion, Toast.LENGTH_LONG).show();
                }else if(!CredentialSynchronizationSingleton.isServiceFinishedWork()){
                    Toast.makeText(getApplicationContext(), R.string.updatingCredentialInProgressVersion, Toast.LENGTH_LONG).show();
                }else{
                    // position is the tile index given by the adapter. For example, tapping the
                    // third tile passes 2 and opens CredentialsActivity.
                    navigationBetweenActivities(position);
                }
            }
        });
        // Get an overflow menu button even in device with Menu button
        getOverflowMenu();

        //Check the application runs first time and show license
        prefs = getSharedPreferences("firstRun", Context.MODE_PRIVATE);
        // A missing flag reads as true, so the licence shows only when no earlier run has saved
        // false. The flag is then cleared with apply, which writes asynchronously, and Utils loads
        // the default preferences.
        if (prefs.getBoolean("appRunsFirstTime", true)) {
            showAlertDialogWithLicenceOrAboutProgram(showLicenceContent(), getApplicationContext().getResources().getString(R.string.aboutProgramDialogTitle));
            prefs.edit().putBoolean("appRunsFirstTime", false).apply();
            Utils.loadSharedPreferencesOnFirstTime(this);
        }

        // When the activation checkbox preference is on, a blocking dialog stays up until the
        // stored program password is entered.
        if(UtilsApplicationHelper.getBoolPref("refSettingsActivationCheckbox", getApplicationContext())){
            showApplicationPasswordAlertDialog();
        }

        // Both storage permissions must be granted. If either is missing, one system request asks
        // for read, write and coarse location together.
        int permissionRWFlag = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionROFlag = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!(permissionRWFlag == PackageManager.PERMISSION_GRANTED && permissionROFlag == PackageManager.PERMISSION_GRANTED)) {
            showRequestPermissionWindow();
        }

        // The Wi-Fi address is read once at creation and passed to Utils.
        Utils.pushWifiIPToReceiver(Utils.getWifiIpAddress(this.getApplicationContext()));

        final IntentFilter intentFilter = new IntentFilter();
        // Connectivity-change broadcasts reach the receiver only between this registration and the
        // unregister call in onDestroy.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkStateReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so both calls must stay together.
        unregisterReceiver(networkStateReceiver);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Uses reflection to set ViewConfiguration's private static field sHasPermanentMenuKey to
     * false, so the action bar shows its overflow button. Any exception, for example a platform
     * version without this field, is caught and only printed, and the screen carries on without
     * it.
     */
    @SuppressLint("NewApi")
    private void getOverflowMenu() {

        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates main_menu into the action bar; returning true lets the menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Get actionBar menu from XML
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Get actionBar menu id
        int actionId = item.getItemId();

        // Each of the three items opens the same blocking text dialog with its own content and
        // title. Any other id falls through, and the method still returns true, marking the
        // selection as handled.
        switch (actionId) {
            case R.id.third_party_licence:
                showAlertDialogWithLicenceOrAboutProgram(showThirdPartyLicenceContent(), getApplicationContext().getResources().getString(R.string.mainActMenuThirdPartyLicence));
                break;
            case R.id.licence:
                showAlertDialogWithLicenceOrAboutProgram(showLicenceContent(), getApplicationContext().getResources().getString(R.string.licenceDialogTitle));
                break;
            case R.id.about_program:
                showAlertDialogWithLicenceOrAboutProgram(showAboutProgramContent(), getApplicationContext().getResources().getString(R.string.aboutProgramDialogTitle));
                break;
        }
        return true;
    }

    /**
     * Returns the activity stored by onCreate, so other classes can reach its dialogs and
     * navigation.
     */
    public static MainActivity getInstance() {
        if (instance == null) {
            instance = new MainActivity();
        }
        return instance;
    }

    /**
     * Maps a tile index from 0 to 8 onto a screen, in the same order as getListOfGalleryObjects.
     * Any other index only writes a log line.
     */
    public void navigationBetweenActivities(int position) {
        switch (position) {
            case 0:
                startActivity(new Intent(MainActivity.this, PersonsActivity.class));
                break;

            case 1:
                startActivity(new Intent(MainActivity.this, VisitorsActivity.class));
                break;

            case 2:
                startActivity(new Intent(MainActivity.this, CredentialsActivity.class));
                break;

            case 3:
                startActivity(new Intent(MainActivity.this, IdentifyFactorActivity.class));
                break;

            case 4:
                startActivity(new Intent(MainActivity.this, EventLogActivity.class));
                break;

            case 5:
                startActivity(new Intent(MainActivity.this, RunGlobalCommandActivity.class));
                break;

            case 6:
                startActivity(new Intent(MainActivity.this, PersonLastAccessPointActivity.class));
                break;

            case 7:
                startActivity(new Intent(MainActivity.this, AttendanceMonitorActivity.class));
                break;

            case 8:
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                break;

            default:
                Log.i("Unexpected operation", "Unexpected operation");
        }

    }

    /**
     * Builds the tile list: each tile pairs a label, colored white by Utils.buildColorString, with
     * an icon drawable. Labels come from string resources, so they follow the device language.
     */
    private List<GalleryObject> getListOfGalleryObjects() {
        //get string for GridView elements title
        String persons = getApplicationContext().getResources().getString(R.string.galleryObjectPersonsLabel);
        String visitors = getApplicationContext().getResources().getString(R.string.galleryObjectVisitorsLabel);
        String credentials = getApplication().getResources().getString(R.string.galleryObjectCredentialsLabel);
        String factors = getApplication().getResources().getString(R.string.galleryObjectFactorsLabel);
        String identifyFactor = getApplication().getResources().getString(R.string.galleryObjectIdentifyFactorLabel);
        String logEntries = getApplicationContext().getResources().getString(R.string.galleryObjectLogEntriesLabel);
        String commands = getApplicationContext().getResources().getString(R.string.galleryObjectCommandsLabel);
        String personLastAccessPoint = getApplicationContext().getResources().getString(R.string.galleryObjectLastAccessPointLabel);
        String attendanceZones = getApplicationContext().getResources().getString(R.string.galleryObjectAttendanceZonesLabel);
        String settings = getApplicationContext().getResources().getString(R.string.galleryObjectSettingsLabel);

        // The order in which tiles are added here is their grid position, so it must stay in step
        // with navigationBetweenActivities.
        List<GalleryObject> list = new ArrayList<>();

        list.add(new GalleryObject(Utils.buildColorString(persons, R.color.whiteColor, getApplicationContext()), R.drawable.v810_user_w));
        list.add(new GalleryObject(Utils.buildColorString(visitors, R.color.whiteColor, getApplicationContext()), R.drawable.v848_visitor_w));
        list.add(new GalleryObject(Utils.buildColorString(credentials, R.color.whiteColor, getApplicationContext()), R.drawable.v801_credential_w));
        list.add(new GalleryObject(Utils.buildColorString(identifyFactor, R.color.whiteColor, getApplicationContext()), R.drawable.v852_identify_factor_w));
        list.add(new GalleryObject(Utils.buildColorString(logEntries, R.color.whiteColor, getApplicationContext()), R.drawable.v803_log_event_w));
        list.add(new GalleryObject(Utils.buildColorString(commands, R.color.whiteColor, getApplicationContext()), R.drawable.v849_global_commands_w));
        list.add(new GalleryObject(Utils.buildColorString(personLastAccessPoint, R.color.whiteColor, getApplicationContext()), R.drawable.v850_last_access_point_w));
        list.add(new GalleryObject(Utils.buildColorString(attendanceZones, R.color.whiteColor, getApplicationContext()), R.drawable.v851_attendance_zone_w));
        list.add(new GalleryObject(Utils.buildColorString(settings, R.color.whiteColor, getApplicationContext()), R.drawable.v792_md70settings_w));

        return list;
    }

    /**
     * All three permissions go into one system dialog. The user's answer arrives asynchronously in
     * onRequestPermissionsResult with RECORD_REQUEST_CODE.
     */
    protected void showRequestPermissionWindow() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION},
                RECORD_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RECORD_REQUEST_CODE: {
                // The outcome is judged from grantResults[0], the read-storage entry, or from an
                // empty array, which the system delivers when the request is interrupted. Either
                // way the result is only logged and the screen stays usable.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.i("Permission DENIED", "Permission has been denied by user");
                } else {
                    Log.i("Permission GRANTED", "Permission has been granted by user");
                }
                return;
            }
        }
    }

    /**
     * Shows text in a modal dialog that ignores outside touches and the Back key, so OK is the
     * only way to close it.
     */
    public void showAlertDialogWithLicenceOrAboutProgram(String dialogContent, String dialogTitle) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);

        alertDialog.setTitle(dialogTitle);
        alertDialog.setMessage(dialogContent);

        // The builder's listener is left empty, and the real handler is attached after show().
        // Buttons from getButton are available only once the dialog has been created and shown.
        alertDialog.setPositiveButton(R.string.OK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        final AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the Back key so the dialog's cancel never runs.
                // Returning false passes every other key on to normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //disables back button when dialog is active
                    return true;
                }return false;
            }
        });
        dialog.show();
        // Replacing the button's click listener removes AlertDialog's automatic dismissal, which
        // is why dismiss is called explicitly.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                dialog.dismiss();
                                              }
                                          }
        );
    }

    /**
     * Password gate that cannot be left with Back or an outside touch. OK closes it only when the
     * typed text matches the refSettingsProgramPassword preference.
     */
    public void showApplicationPasswordAlertDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final EditText editTextPassword = new EditText(this);
        editTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The transformation method shows typed characters as dots.
        editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        alertDialog.setTitle(R.string.activationWithKeyDialogTitle);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        layout.addView(editTextPassword);
        // Padding is given in raw pixels, 20 on every side.
        layout.setPadding(20,20,20,20);

        alertDialog.setView(layout);

        alertDialog.setPositiveButton(R.string.OK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        final AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //disables back button when dialog is active
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  // Presses are measured with uptimeMillis, which does
                                                  // not jump when the wall clock changes. The
                                                  // timestamp is updated even for presses that get
                                                  // ignored. For example, with a 500 ms limit, a press
                                                  // at 5000 followed by one at 5300 gives a gap of
                                                  // 300, so the second press is dropped.
                                                  long lastClick = SystemClock.uptimeMillis();
                                                  long clickTime = lastClick - lastClickTime;
                                                  lastClickTime = lastClick;

                                                  // ignore clicks repeated too quickly
                                                  if (clickTime <= Utils.checkPasswordValidationClickLimit) {
                                                      return;
                                                  }
                                                  // The typed text must match the stored password
                                                  // exactly, including case, to dismiss the dialog.
                                                  // Empty or wrong input shows the same failure toast
                                                  // and leaves the dialog open.
                                                  if(editTextPassword.getText().toString().equals(UtilsApplicationHelper.getPref("refSettingsProgramPassword", getApplicationContext()))) {
                                                      dialog.dismiss();
                                                  }else if(editTextPassword.getText().toString().isEmpty()){
                                                      Toast.makeText(MainActivity.this, getResources().getString(R.string.loginActionFailed), Toast.LENGTH_LONG).show();
                                                  }else{
                                                      Toast.makeText(MainActivity.this, getResources().getString(R.string.loginActionFailed), Toast.LENGTH_LONG).show();
                                                  }
                                              }
                                          }
        );
    }

    /**
     * Shows the Wi-Fi message in the same blocking dialog pattern: Back and outside touches are
     * ignored, and OK dismisses it.
     */
    public void showWiFiAlertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setMessage(R.string.wifiAlertDialogMessage);

        alertDialog.setPositiveButton(R.string.OK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        final AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //disables back button when dialog is active
                    return true;
                }
                return false;
            }
        });
        dialog.show();
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View view) {
                                                      dialog.dismiss();
                                                  }
                                          }
        );
    }

    /**
     * Chooses the licence asset by the primary locale's string form. For example, "pl_PL" reads
     * license_pl.txt and "en_US" reads license_en.txt. Any other locale, such as "de_DE" or
     * "en_IE", returns "", so the dialog shows an empty message.
     */
    public String showLicenceContent() {

        String langAndCountry;
        // API 24 and later read the first entry of the locale list; older versions read the single
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            langAndCountry = getApplicationContext().getResources().getConfiguration().getLocales().get(0).toString();
        } else{
            langAndCountry = getApplicationContext().getResources().getConfiguration().locale.toString();
        }   String licenceText = "";
        if (langAndCountry.equals("pl") || langAndCountry.equals("pl_PL")) {

            licenceText = readFile("license_pl.txt");

        } else if (langAndCountry.equals("en") || langAndCountry.equals("en_GB") ||
                langAndCountry.equals("en_US") || langAndCountry.equals("en_AU") ||
                langAndCountry.equals("en_CA")) {

            licenceText = readFile("license_en.txt");
        }

        return licenceText;
    }

    /**
     * Uses the same locale test as the licence text, but both branches read the same asset.
     * Locales outside the Polish and listed English ones return "".
     */
    public String showThirdPartyLicenceContent() {

        String langAndCountry;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            langAndCountry = getApplicationContext().getResources().getConfiguration().getLocales().get(0).toString();
        } else{
            langAndCountry = getApplicationContext().getResources().getConfiguration().locale.toString();
        }   String licenceText = "";

        if (langAndCountry.equals("pl") || langAndCountry.equals("pl_PL")) {
        
            licenceText = readFile("VM.licencje.OS.Android.txt");

        } else if (langAndCountry.equals("en") || langAndCountry.equals("en_GB") || 
                   langAndCountry.equals("en_US") || langAndCountry.equals("en_AU") || 
                   langAndCountry.equals("en_CA")) {

            licenceText = readFile("VM.licencje.OS.Android.txt");
        }

        return licenceText;
    }

    /**
     * Starts with the Wi-Fi IP line from Utils plus a blank line, then appends the Polish or
     * English about text. Any other locale gets only the IP line.
     */
    public String showAboutProgramContent() {
        String aboutProgram = "";

        aboutProgram += (getApplicationContext().getResources().getString(R.string.addressIPWifi) + " " + Utils.getWifiIPFromActivity() + "\n\n");
        String langAndCountry;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            langAndCountry = getApplicationContext().getResources().getConfiguration().getLocales().get(0).toString();
        } else{
            langAndCountry = getApplicationContext().getResources().getConfiguration().locale.toString();
        }   if (langAndCountry.equals("pl") || langAndCountry.equals("pl_PL")) {

            aboutProgram += readFile("about_pl.txt");

        } else if (langAndCountry.equals("en") || langAndCountry.equals("en_GB") ||
                langAndCountry.equals("en_US") || langAndCountry.equals("en_AU") ||
                langAndCountry.equals("en_CA")) {

            aboutProgram += readFile("about_en.txt");
        }

        return aboutProgram;
    }

    /**
     * Loads a whole asset as a string. The buffer is sized by available() and filled by a single
     * read call. A missing file or a read error is logged, and the method returns "" instead of
     * throwing.
     */
    public String readFile(String fileName) {
        String stringOfFile = "";

        try {
            InputStream file = getAssets().open(fileName);

            int size = file.available();
            byte[] buffer = new byte[size];

            // read returns -1 only at end of stream. The EOFException is caught as an IOException,
            // logged as "Cannot read file", and "" is returned. An empty asset gives size 0, read
            // returns 0, and the result is also "".
            if(file.read(buffer)== -1){
                throw new EOFException();
            }
            file.close();
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            stringOfFile = new String(buffer);

        } catch (FileNotFoundException e) {
            Log.i("Main Activity", "File not found");
        } catch (IOException e) {
            Log.i("Main Activity", "Cannot read file");
        }

        return stringOfFile;
    }

    /**
     * RecyclerView adapter over the same GalleryObject list. Each item view gets a click handler
     * that takes its index from gridView.indexOfChild, applies the same three synchronization
     * checks as the grid, and then navigates.
     */
    public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.ViewHolder> {

        private List<GalleryObject> items;
        private Activity activity;

        public GridViewAdapter(Activity activity, List<GalleryObject> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public GridViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View view = activity.getLayoutInflater().inflate(R.layout.gallery_item_with_text, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int idGrid = gridView.indexOfChild(v);
                    if(!PersonSynchronizationSingleton.isServiceFinishedWork()){
                        Toast.makeText(getApplicationContext(), R.string.updatingPersonInProgressVersion, Toast.LENGTH_LONG).show();
                    }else if(!VisitorSynchronizationSingleton.isServiceFinishedWork()){
                        Toast.makeText(getApplicationContext(), R.string.updatingVisitorInProgressVersion, Toast.LENGTH_LONG).show();
                    }else if(!CredentialSynchronizationSingleton.isServiceFinishedWork()){
                        Toast.makeText(getApplicationContext(), R.string.updatingCredentialInProgressVersion, Toast.LENGTH_LONG).show();
                    }else{
                        navigationBetweenActivities(idGrid);
                    }
                }
            });
            return new GridViewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GridViewAdapter.ViewHolder holder, int position) {

            // Binds the icon and text for the position and resets the card background, because
            // holders are reused for other positions.
            holder.imageView.setImageResource(items.get(position).getImageResource());
            holder.textView.setText(items.get(position).getContent());
            CardView cardView = (CardView) holder.itemView;
            cardView.setBackground(ContextCompat.getDrawable(activity, R.drawable.card_view_background));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Finds the text and image views once when the holder is created, so binding does not
         * repeat the lookups.
         */
        protected class ViewHolder extends RecyclerView.ViewHolder {

            private TextView textView;
            private ImageView imageView;

            @SuppressLint("ClickableViewAccessibility")
            public ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text);
                imageView = (ImageView) itemView.findViewById(R.id.image);
            }
        }

        /**
         * Colors a card according to its position, 0 through 9, using a fixed color resource for
         * each. Any other position only writes a log line.
         */
        private void setBackgroundColorForGridViewElement(CardView cardView, int position) {
            switch (position) {
                case 0:
                    cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.personsColor));
                    break;
                case 1:
                    cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.visitorsColor));
                    break;
                case 2:
                    cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.credentialsColor));
                    break;
                case 3:
                    cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.factorsColor));
                    break;
                case 4:
                    cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.identifyFactorColor));
                    break;
                case 5:
                    cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.eventLogsColor));
                    break;
                case 6:
                    cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.commandsColor));
                    break;
                case 7:
                    cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.lastAccessPointColor));
                    break;
                case 8:
                    cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.greyColor));
                    break;
                case 9:
                    cardView.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.settingsColor));
                    break;
                default:
                    Log.i("Unexpected operation", "Unexpected operation");
            }

        }
    }

    /**
     * Shows an indeterminate, non-cancelable progress dialog on the UI thread in onPreExecute. It
     * then runs connectToInternet on a worker thread, replaces the dialog text with each progress
     * message, and closes the dialog one second after onPostExecute.
     */
    private class WifiTask extends AsyncTask<Void, String, Void> {
        private MainActivity activity;
        public ProgressDialog progressDialog;

        public WifiTask(MainActivity activity) {
            this.activity = activity;
            // The dialog is created in the constructor with the activity as context, so it exists
            // before onPreExecute shows it.
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            connectToInternet();
            return null;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getApplicationContext().getResources().getString(R.string.pleaseWaitProgressDialogMessage));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Each publishProgress call passes one string, so only values[0] is read.
            progressDialog.setMessage(values[0]);
        }

        @Override
        protected void onPostExecute(Void v) {

            // onPostExecute runs on the main thread, so the Handler created here posts to it. The
            // dialog stays up with the last message for 1000 ms and is then dismissed.
            progressDialog.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
        }

        /**
         * Enables Wi-Fi and waits for a valid IP address
         */
        public void connectToInternet() {

            // Turns Wi-Fi on when the system manager is available, then checks the address from
            // Utils.
            WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);

            if (wifi != null) {
                wifi.setWifiEnabled(true);
            }

            String ipAddress = Utils.getWifiIpAddress(getApplicationContext());

            if (!ipAddress.startsWith("0") || !ipAddress.equals("255.255.255.255") || !ipAddress.isEmpty()){
                // Shows "connecting", then polls up to 20 times at 500 ms intervals, about ten
                // seconds in total. If no usable address appears, the loop ends without a final
                // message.
                this.publishProgress(getApplicationContext().getResources().getString(R.string.networkStatusConnecting));
                //check obtaining IP from WiFi after connectivity
                for (int i = 0; i < 20; i++) {
                    try {
                        // An interrupt is printed, and polling carries on with the next attempt.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String ipAddressAfterConnection = Utils.getWifiIpAddress(getApplicationContext());
                    if (!ipAddressAfterConnection.startsWith("0") && !ipAddressAfterConnection.equals("255.255.255.255") && !ipAddressAfterConnection.isEmpty()) {
                        this.publishProgress(getApplicationContext().getResources().getString(R.string.networkStatusConnected));
                        break;
                    }
                }
            }
        }
    }

}
