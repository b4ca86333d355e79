/*
 * Shows each credential as a row, with its name in bold primary colour and a two-line validity
 * text. Activation and expiry times go through Utils.getChangedTimeFromGMT to become "yyyy-MM-dd
 * HH:mm" strings. A null time, or a converted string that is empty, shows the "indefinite" label
 * instead. The start and end label prefixes are then bolded, and the date strings are also stored
 * in Utils through its setters.
 */
package pl.renrevan.visomobile;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.CredentialData;

public class PersonCredentialAdapter extends ArrayAdapter<CredentialData>
{

    private int layoutResource;

    //** constructor
    public PersonCredentialAdapter(Context context, int layoutResource, ArrayOfCredentialData objects) {

        // The ArrayOfCredentialData instance is handed to ArrayAdapter as its backing list, so
        // getItem reads from it directly.
        super(context, layoutResource, objects);

        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CredentialData personCredential = getItem(position);

        ViewHolder viewHolder;

        // Inflating with a null parent drops the root layout parameters. Reused rows get both text
        // views back from the holder stored in the tag.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.person_credential_item,
                    null);

            viewHolder.name = (TextView) convertView.findViewById(R.id.person_credential_name);
            viewHolder.startAndEndDate = (TextView) convertView.findViewById(R.id.credential_activation_and_expiry_date);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A new formatter is made for each row; SimpleDateFormat uses the default locale unless
        // Utils sets otherwise.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String startDateInString = "";
        String endDateInString = "";
        String stringToReturnInTextViewDate= "";
        String startDateResourceString = getContext().getResources().getString(R.string.textViewPersonCredentialStartLabel);
        String endDateResourceString = getContext().getResources().getString(R.string.textViewPersonCredentialEndLabel);
        String indefiniteResourceString = getContext().getResources().getString(R.string.indefinite);

        // An empty or missing name leaves the text blank, which clears any name left over from a
        // reused row. Otherwise colour and bold spans cover the whole name.
        if (!Utils.isEmptyString(personCredential.Name)) {
            SpannableString personCredentialNameSpannable = new SpannableString(personCredential.Name);
            personCredentialNameSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)),0, personCredential.Name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            personCredentialNameSpannable.setSpan(new StyleSpan(Typeface.BOLD),0,personCredential.Name.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.name.setText(personCredentialNameSpannable);
        } else {
            viewHolder.name.setText("");
        }

        if(personCredential.ActivationTime != null) {
            startDateInString = Utils.getChangedTimeFromGMT(personCredential.ActivationTime.toDate(), sdf);
        }
        if(personCredential.ExpiryTime != null) {
            endDateInString = Utils.getChangedTimeFromGMT(personCredential.ExpiryTime.toDate(), sdf);
        }

        // Each label is written exactly once, with either its date or the indefinite text. For
        // example, a set activation and a null expiry give the start label, a space, the start
        // date and a newline, followed by the end label, a space and the indefinite label.
        if(Utils.isEmptyString(startDateInString)) {
            stringToReturnInTextViewDate = stringToReturnInTextViewDate + startDateResourceString + " " + indefiniteResourceString + "\n";
        }
        if(!Utils.isEmptyString(startDateInString)) {
            stringToReturnInTextViewDate = stringToReturnInTextViewDate + startDateResourceString + " " + startDateInString + "\n";
        }
        if(Utils.isEmptyString(endDateInString)) {
            stringToReturnInTextViewDate = stringToReturnInTextViewDate  + endDateResourceString + " " + indefiniteResourceString;
        }
        if(!Utils.isEmptyString(endDateInString)) {
            stringToReturnInTextViewDate = stringToReturnInTextViewDate + endDateResourceString + " " + endDateInString;
        }

        // Overwritten on every getView call, so after the list draws, these hold the dates of
        // whichever row was bound last.
        Utils.setStartDateInUtils(startDateInString);
        Utils.setEndDateInUtils(endDateInString);

        // Finds the first occurrence of each label so that only the label prefix is bolded. Both
        // labels are always written above, but a -1 result is still skipped.
        int startDateIndex = stringToReturnInTextViewDate.indexOf(startDateResourceString);
        int endDateIndex = stringToReturnInTextViewDate.indexOf(endDateResourceString);
        SpannableString boldText = new SpannableString(stringToReturnInTextViewDate);

        if (startDateIndex != -1) {
            boldText.setSpan(new StyleSpan(Typeface.BOLD), startDateIndex, startDateIndex + startDateResourceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (endDateIndex != -1) {
            boldText.setSpan(new StyleSpan(Typeface.BOLD), endDateIndex, endDateIndex + endDateResourceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // SPANNABLE keeps the bold spans editable in the TextView's buffer.
        viewHolder.startAndEndDate.setText(boldText, TextView.BufferType.SPANNABLE);

        return convertView;

    }

    private static class ViewHolder {

        TextView name;
        TextView startAndEndDate;

    }
}
