package pl.renrevan.visomobile.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Makes the EditText of a preference dialog accept a TCP port only: digits, 1-65535. Every edit
 * whose result is no such number is refused; clearing the field is allowed.
 */
public class PortPreference {

    public PortPreference(Context context, EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String resultingText = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());

                if (resultingText.isEmpty()) {
                    return null;
                }
                if (!resultingText.matches("\\d{1,5}")) {
                    return dest.subSequence(dstart, dend);
                }
                int port = Integer.parseInt(resultingText);
                if (port < 1 || port > 65535) {
                    return dest.subSequence(dstart, dend);
                }
                return null;
            }
        }});
    }
}
