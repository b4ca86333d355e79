package pl.renrevan.visomobile.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * Makes the EditText of a preference dialog accept an IPv4 address only: digits and dots, at most
 * four parts of 0-255 (e.g. "192.168.0.10"). Every edit whose result is no such address or
 * beginning of one is refused; clearing the field is allowed.
 */
public class IPAddressPreference {

    public IPAddressPreference(Context context, EditText editText) {
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String resultingText = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());

                if (resultingText.isEmpty()) {
                    return null;
                }
                if (!resultingText.matches("\\d{1,3}(\\.\\d{1,3}){0,2}(\\.\\d{0,3})?")) {
                    return dest.subSequence(dstart, dend);
                }
                for (String part : resultingText.split("\\.")) {
                    if (!part.isEmpty() && Integer.parseInt(part) > 255) {
                        return dest.subSequence(dstart, dend);
                    }
                }
                return null;
            }
        }});
    }
}
