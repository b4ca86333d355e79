/*
 * Runs the app's main menu screen. onCreate starts a background service, fills a grid with seven
 * labelled icons, and opens the activity that matches the clicked grid position. On first launch
 * it shows the licence text in a dialog, and it shows a password dialog when a settings checkbox
 * is on. Licence and about texts are read from asset files chosen by the current locale, and the
 * options menu reopens them. Each resume pushes the Wi-Fi IP address to a receiver and refreshes
 * the grid, and configuration changes refresh the grid too.
 */
package pl.renrevan.visomobile;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only handles results
     * that carry this code.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    GridView gridView;
    /**
     * Assigned in onCreate to the private "firstRun" preferences file, which holds the
     * appRunsFirstTime flag.
     */
    SharedPreferences prefs = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_layout);

        // Sent on every onCreate, so a recreated activity calls startService again; how repeated
        // starts are handled is up to the service.
        Intent intent = new Intent(MainActivity.this, ApplicationInBackgroundService.class);
        startService(intent);

        gridView = (GridView) findViewById(R.id.gridViewWithGallery);
        // Order matters: navigationBetweenActivities maps grid positions 0 to 6 to activities in
        // the same order the items are added in getListOfGalleryObjects.
        List<GalleryObject> allItems = getListOfGalleryObjects();

        GalleryAdapter customAdapter = new GalleryAdapter(MainActivity.this, allItems);
        gridView.setAdapter(customAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                navigationBetweenActivities(position);
            }
        });

        getOverflowMenu();

        prefs = this.getSharedPreferences("firstRun", MODE_PRIVATE);
        // A missing key defaults to true and counts as a first run. The flag is written false
        // right after the dialog is shown, so the licence appears once until app data is cleared.
        // apply() saves asynchronously.
        if (prefs.getBoolean("appRunsFirstTime", true)) {
            showAlertDialogWithLicenceOrAboutProgram(showLicenceContent(), getApplicationContext().getResources().getString(R.string.aboutProgramDialogTitle));
            prefs.edit().putBoolean("appRunsFirstTime", false).apply();
        }

        // Unlike the first-run check, this runs on every onCreate, so the password dialog appears
        // each time the activity is created while the checkbox is set.
        boolean checkBoxValueFromSettings = UtilsApplicationHelper.getBoolPref("refSettingsActivationCheckbox", getApplicationContext());

        if (checkBoxValueFromSettings) {
            Utils.showApplicationPasswordAlertDialog(MainActivity.this);
        }

        int readExternalStoragePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Either storage permission being missing triggers the request. The request also asks for
        // coarse location, which is not checked here.
        if (readExternalStoragePermission != PackageManager.PERMISSION_GRANTED || writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            showRequestPermissionWindow();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so the receiver gets the address that is current after the
        // user returns, for example from system Wi-Fi settings.
        String myWifi = Utils.getWifiIpAddress(getApplicationContext());
        Utils.pushWifiIPToReceiver(myWifi);

        Utils.refreshGridView(MainActivity.this, gridView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws the grid when a configuration change such as rotation is delivered to this
        // activity instead of recreating it.
        Utils.refreshGridView(MainActivity.this, gridView);
    }

    /**
     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false, so
     * the action bar shows its overflow button even on devices with a hardware menu key. If the
     * field is absent or inaccessible on a platform version, the exception is only printed and the
     * default behaviour stays.
     */
    private void getOverflowMenu() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(21)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated licence and about items be displayed.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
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
     * The position comes from the grid click listener. For example, position 4 is the fifth added
     * item, the last access point icon, and opens PersonLastAccessPointActivity. Positions outside
     * 0 to 6 are only logged.
     */
    public void navigationBetweenActivities(int gridViewPosition) {

        switch (gridViewPosition) {
            case 0:
                Intent goPerson = new Intent(MainActivity.this, PersonsActivity.class);
                startActivity(goPerson);
                break;
            case 1:
                Intent goVisitors = new Intent(MainActivity.this, VisitorsActivity.class);
                startActivity(goVisitors);
                break;
            case 2:
                Intent goEventLog = new Intent(MainActivity.this, EventLogActivity.class);
                startActivity(goEventLog);
                break;
            case 3:
                Intent goRunCommand = new Intent(MainActivity.this, RunGlobalCommandActivity.class);
                startActivity(goRunCommand);
                break;
            case 4:
                Intent goLastAccessPoint = new Intent(MainActivity.this, PersonLastAccessPointActivity.class);
                startActivity(goLastAccessPoint);
                break;
            case 5:
                Intent goAttendance = new Intent(MainActivity.this, AttendanceMonitorActivity.class);
                startActivity(goAttendance);
                break;
            case 6:
                Intent goSettings = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(goSettings);
                break;
            default:
                Log.i("Unexpected operation", "Unexpected operation");
                break;
        }
    }

    /**
     * Builds seven entries, each pairing a label coloured black by Utils.buildColorString with an
     * icon drawable. Adding, removing or reordering an entry shifts the grid positions and needs
     * the same change in navigationBetweenActivities.
     */
    private List<GalleryObject> getListOfGalleryObjects() {

        String personsResourceString = getApplicationContext().getResources().getString(R.string.galleryObjectPersonsLabel);
        String visitorsResourceString = getApplicationContext().getResources().getString(R.string.galleryObjectVisitorsLabel);
        String eventLogsResourceString = getApplicationContext().getResources().getString(R.string.galleryObjectLogEntriesLabel);
        String commandsResourceString = getApplicationContext().getResources().getString(R.string.galleryObjectCommandsLabel);
        String credentialResourceString = getApplication().getResources().getString(R.string.galleryObjectCredentialsLabel);
        String lastAccessPointResourceString = getApplicationContext().getResources().getString(R.string.galleryObjectLastAccessPointLabel);
        String attendanceZoneResourceString = getApplicationContext().getResources().getString(R.string.galleryObjectAttendanceZonesLabel);
        String settingsResourceString = getApplicationContext().getResources().getString(R.string.galleryObjectSettingsLabel);

        List<GalleryObject> items = new ArrayList<GalleryObject>();
        items.add(new GalleryObject(Utils.buildColorString(personsResourceString, R.color.blackColor, getApplicationContext()), R.drawable.v782_users));
        items.add(new GalleryObject(Utils.buildColorString(visitorsResourceString, R.color.blackColor, getApplicationContext()), R.drawable.v784_visitors));
        items.add(new GalleryObject(Utils.buildColorString(eventLogsResourceString, R.color.blackColor, getApplicationContext()), R.drawable.v783_event_log));
        items.add(new GalleryObject(Utils.buildColorString(commandsResourceString, R.color.blackColor, getApplicationContext()), R.drawable.v780_global_commands));
        items.add(new GalleryObject(Utils.buildColorString(lastAccessPointResourceString, R.color.blackColor, getApplicationContext()), R.drawable.v785_last_access_point));
        items.add(new GalleryObject(Utils.buildColorString(attendanceZoneResourceString, R.color.blackColor, getApplicationContext()), R.drawable.v786_attendance_zone));
        items.add(new GalleryObject(Utils.buildColorString(settingsResourceString, R.color.blackColor, getApplicationContext()), R.drawable.v781_settings));

        return items;
    }

    protected void showRequestPermissionWindow() {
        // Asks for read storage, write storage and coarse location in one system prompt. The
        // answer arrives later in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(MainActivity.this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                RECORD_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case RECORD_REQUEST_CODE: {

                // Only the first result, the one for READ_EXTERNAL_STORAGE, is checked. An empty
                // array, which occurs when the request is interrupted, counts as denied. Both
                // outcomes are only logged.
                if (grantResults.length == 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    Log.i("Permission DENIED", "Permission has been denied by user");

                } else {
                    Log.i("Permission GRANTED", "Permission has been granted by user");

                }
            }
        }
    }

    /**
     * Turns Wi-Fi on and polls for an address off the UI thread, with a progress dialog.
     * onPreExecute shows a non-cancelable indeterminate dialog, and onProgressUpdate replaces its
     * message with each published status. onPostExecute shows the dialog again and closes it one
     * second later.
     */
    private class WifiTask extends AsyncTask<Void, String, Void> {

        public ProgressDialog progressDialog;
        private MainActivity activity;

        public WifiTask(MainActivity mA) {
            this.activity = mA;
            progressDialog = new ProgressDialog(mA);

        }

        @Override
        protected void onPostExecute(final Void result) {
            progressDialog.show();
            // Created in onPostExecute, which runs on the UI thread, so the delayed dismiss is
            // posted to the main looper.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, 1000);
        }

        @Override
        protected Void doInBackground(Void... params) {
            connectToInternet();
            return null;
        }

        public void connectToInternet() {

            WifiManager wifi = (WifiManager) getSystemService(WIFI_SERVICE);
            wifi.setWifiEnabled(true);

            String ip = Utils.getWifiIpAddress(getApplicationContext());

            int iMax = 20;

            if (!ip.startsWith("0") || !ip.equals("255.255.255.255") || !ip.isEmpty()) {
                publishProgress(getApplicationContext().getResources().getString(R.string.networkStatusConnecting));

                for (int i = 0; i < iMax; i++) {
                    try {
                        // An interrupt is only printed, and polling continues with the next read.
                        Thread.sleep(500);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ip = Utils.getWifiIpAddress(getApplicationContext());
                    if (!ip.startsWith("0") && !ip.equals("255.255.255.255") && !ip.isEmpty()) {
                        // Setting i past iMax stops the loop after this iteration, acting as a
                        // break.
                        i = iMax + 1;
                        publishProgress(getApplicationContext().getResources().getString(R.string.networkStatusConnected));
                    }
                }
            }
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
            // Only the first value is shown; each publishProgress call in connectToInternet passes
            // exactly one string.
            progressDialog.setMessage(values[0]);
        }
    }

    /**
     * Shows a dialog that closes only through OK, because outside touches are ignored and the back
     * key is consumed. The positive button's listener is replaced after show(), since getButton
     * returns the button only once the dialog is shown. The new listener dismisses the dialog
     * explicitly.
     */
    public void showAlertDialogWithLicenceOrAboutProgram(String content, String dialogTitle){
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(dialogTitle);
        alert.setMessage(content);

        // The empty listener still makes the builder create the OK button; its clicks are handled
        // by the listener set after show().
        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        final AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes the back key so it cannot close the dialog; other keys
                // go on to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        dialog.show();


        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the same back-proof dialog pattern as showAlertDialogWithLicenceOrAboutProgram, with a
     * fixed Wi-Fi message and no title.
     */
    public void showWiFiAlertDialog(){
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(R.string.wifiAlertDialogMessage);

        alert.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        final AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        dialog.show();

        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Chooses the licence asset from the locale string. "pl" or "pl_PL" reads license_pl.txt, and
     * the five listed English forms read license_en.txt. Any other locale, for example "de_DE" or
     * "en_IE", returns the empty string, so the dialog shows no text.
     */
    public String showLicenceContent(){
        String fileContentToReturn = "";
        String myLocale;

        // API 24 added the locale list, whose first entry is the preferred locale; older versions
        // read the single locale field. toString() gives forms like "pl_PL" or "en".
        if (Build.VERSION.SDK_INT >= 24) {
            Locale locale = getApplicationContext().getResources().getConfiguration().getLocales().get(0);
            myLocale = locale.toString();
            Log.e("LANGUAGE > sdk 24",locale.toString());
        } else {
            myLocale = getApplicationContext().getResources().getConfiguration().locale.toString();
            Log.e("LANGUAGE",getApplicationContext().getResources().getConfiguration().locale.toString());
        }

        if(myLocale.equals("pl") | myLocale.equals("pl_PL")){
            fileContentToReturn = readFile("license_pl.txt");
        }else if(myLocale.equals("en") | myLocale.equals("en_GB") | myLocale.equals("en_US") | myLocale.equals("en_AU") | myLocale.equals("en_CA")) {
            fileContentToReturn = readFile("license_en.txt");
        }
        return fileContentToReturn;
    }

    /**
     * Uses the same locale matching as showLicenceContent, but reads about_pl.txt or about_en.txt;
     * unmatched locales give an empty string.
     */
    public String showAboutProgramContent() {
        String fileContentToReturn = "";
        String myLocale;

        if (Build.VERSION.SDK_INT >= 24) {
            Locale locale = getApplicationContext().getResources().getConfiguration().getLocales().get(0);
            myLocale = locale.toString();
            Log.e("LANGUAGE > sdk 24",locale.toString());
        } else {
            myLocale = getApplicationContext().getResources().getConfiguration().locale.toString();
            Log.e("LANGUAGE",getApplicationContext().getResources().getConfiguration().locale.toString());
        }

        if (myLocale.equals("pl") | myLocale.equals("pl_PL")) {
            fileContentToReturn = readFile("about_pl.txt");
        } else if (myLocale.equals("en") | myLocale.equals("en_GB") | myLocale.equals("en_US") | myLocale.equals("en_AU") | myLocale.equals("en_CA")) {
            fileContentToReturn = readFile("about_en.txt");
        }
        return fileContentToReturn;
    }

    /**
     * Reads an asset with one read call into a buffer sized by available(), then decodes it with
     * the platform default charset. A missing file or a read error is logged and gives the empty
     * string.
     */
    public String readFile(String fileName){
        String fileContentToReturn = "";
        try {
            InputStream is = getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            int read = is.read(buffer);
            // -1 means no bytes were read. It is turned into an EOFException, which the
            // IOException handler catches, so the result stays empty.
            if (read == -1) {
                throw new EOFException();
            }
            is.close();
            fileContentToReturn = new String(buffer);
        } catch (FileNotFoundException e) {
            Log.i("Main Activity", "File not found");
        } catch (IOException e) {
            Log.i("Main Activity", "Cannot read file");
        }
        return fileContentToReturn;
    }
}
