package pl.renrevan.visomobile.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.renrevan.visomobile.utils.Utils;

/**
 * Registered by MainActivity for connectivity changes. Keeps the Wi-Fi IP that the About dialog
 * shows up to date ("" while there is no Wi-Fi address).
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Utils.changeOldWifiIPWithNewWifiIP(Utils.getWifiIpAddress(context.getApplicationContext()));
    }
}
