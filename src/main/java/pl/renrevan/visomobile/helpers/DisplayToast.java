package pl.renrevan.visomobile.helpers;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast; posted to a Handler of the main thread by code running on other threads.
 */
public class DisplayToast implements Runnable {

    private final Context mContext;
    private final String mText;

    public DisplayToast(Context context, String text) {
        mContext = context;
        mText = text;
    }

    @Override
    public void run() {
        Toast.makeText(mContext, mText, Toast.LENGTH_LONG).show();
    }
}
