/*
 * Renders each log Entry in a list as a row of two text views: a bold, colour-tinted timestamp and
 * a multi-line block of labelled details. getView reuses recycled rows through a ViewHolder kept
 * in the view's tag, so the findViewById lookups run only when a row is first inflated. The detail
 * block is built line by line from the entry's non-empty fields. Each label that made it into the
 * text is then found with indexOf and made bold, leaving the values in normal weight.
 */
package pl.renrevan.visomobile;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class EventLogAdapter extends ArrayAdapter<Entry> {

    private int layoutResource;

    public EventLogAdapter(Context context, int layoutResource, ArrayList<Entry> logEntries) {
        super(context, layoutResource, logEntries);
        this.layoutResource = layoutResource;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        Entry logEntry = getItem(position);


        // A null convertView means no recycled row is available, so the layout is inflated and its
        // two text views are cached in a new holder; otherwise the holder saved in the tag is
        // reused and only the text is rebound.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.event_log_item, null);
            viewHolder.dateAndTime = (TextView) convertView.findViewById(R.id.textViewDateAndTime);
            viewHolder.otherInfo = (TextView) convertView.findViewById(R.id.textViewEventCodeControllerIDPersonID);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        String dateInString = "";
        // The pattern gives day-month-four-digit-year followed by 24-hour time with seconds. A new
        // formatter is built for every row and handed to Utils.getChangedTimeFromGMT with the
        // entry's date, and its return value is the string shown.
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        dateInString = Utils.getChangedTimeFromGMT(logEntry.getDateAndTime().toDate(), formatter);


        //SPANNABLE Strings
        SpannableString s = new SpannableString(dateInString);
        // Both spans cover the whole timestamp, from 0 to its length, so the entire string is
        // drawn bold in the primary colour; EXCLUSIVE_EXCLUSIVE keeps them from spreading onto
        // text inserted at either edge.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0, dateInString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, dateInString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Setting date and time
        viewHolder.dateAndTime.setText(s, TextView.BufferType.SPANNABLE);

        // Lines are appended only for fields that Utils.isEmptyString reports as non-empty. The
        // event code line ends with a newline and every line after the controller starts with one,
        // so the controller line carries no separator of its own.
        String stringToReturnInTextViewOtherInfo = "";
        //resources
        String eventCodeResourceString = getContext().getResources().getString(R.string.textViewEventCode);
        String controllerResourceString = getContext().getResources().getString(R.string.textViewController);
        String personResourceString = getContext().getResources().getString(R.string.textViewPerson);
        String locationResourceString = getContext().getResources().getString(R.string.textViewLocation);
        String sourceResourceString = getContext().getResources().getString(R.string.textViewSource);
        String optionResourceString = getContext().getResources().getString(R.string.textViewOption);


        //Setting other row for the list_view_item - EventCode and object which data will be used
        if (!Utils.isEmptyString(logEntry.eventCode)) {
            stringToReturnInTextViewOtherInfo += eventCodeResourceString
                    + " " + logEntry.eventCode + "\n";
        }
        if (!Utils.isEmptyString(logEntry.controller)) {
            stringToReturnInTextViewOtherInfo += controllerResourceString
                    + " " + logEntry.controller;
        }

        if (!Utils.isEmptyString(logEntry.person)) {
            stringToReturnInTextViewOtherInfo += "\n" + personResourceString + " " + logEntry.person;
        }

        if (!Utils.isEmptyString(logEntry.location)) {
            // Every colon is stripped before display, so a location of "Hall:2" is shown as
            // "Hall2"; replaceAll treats ":" as a regex, which matches the literal character.
            String temp = logEntry.location.replaceAll(":", "");
            stringToReturnInTextViewOtherInfo += "\n" + locationResourceString + " " + temp;
        }

        if (!Utils.isEmptyString(logEntry.source)) {
            // Colons are stripped here the same way as for location.
            String temp = logEntry.source.replaceAll(":", "");
            stringToReturnInTextViewOtherInfo += "\n" + sourceResourceString + " " + temp;
        }
        if (!Utils.isEmptyString(logEntry.option)) {
            String temp = logEntry.option.replaceAll(":", "");
            stringToReturnInTextViewOtherInfo += "\n" + optionResourceString + " " + temp;
        }

        // Each offset is the first occurrence of that label in the assembled text, or -1 when its
        // field was skipped, and the offsets drive the bold spans below. For example, if the event
        // code label, a space, the code and the newline take 8 characters, the controller label
        // starts at offset 8.
        int controllerResourceStringOccurences = stringToReturnInTextViewOtherInfo.indexOf(controllerResourceString);
        int personResourceStringOccurances = stringToReturnInTextViewOtherInfo.indexOf(personResourceString);
        int locationResourceStringOccurances = stringToReturnInTextViewOtherInfo.indexOf(locationResourceString);
        int sourceResourceStringOccurances = stringToReturnInTextViewOtherInfo.indexOf(sourceResourceString);
        int optionResourceStringOccurances = stringToReturnInTextViewOtherInfo.indexOf(optionResourceString);


        SpannableString content = new SpannableString(stringToReturnInTextViewOtherInfo);
        //Set as BOLD when event code is present
        if (!Utils.isEmptyString(logEntry.eventCode)) {
            // When an event code is present its line is always first, so its label runs from 0 to
            // the label's length without needing indexOf.
            content.setSpan(new StyleSpan(Typeface.BOLD), 0, eventCodeResourceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //Set as BOLD only if contain data
        if (controllerResourceStringOccurences != -1) {
            // Only the label is bolded, from its offset to offset plus label length; the value
            // after it stays in normal weight.
            content.setSpan(new StyleSpan(Typeface.BOLD), controllerResourceStringOccurences, controllerResourceStringOccurences + controllerResourceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        if (personResourceStringOccurances != -1) {
            content.setSpan(new StyleSpan(Typeface.BOLD), personResourceStringOccurances, personResourceStringOccurances + personResourceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        if (locationResourceStringOccurances != -1) {
            content.setSpan(new StyleSpan(Typeface.BOLD), locationResourceStringOccurances, locationResourceStringOccurances + locationResourceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        if (sourceResourceStringOccurances != -1) {

            content.setSpan(new StyleSpan(Typeface.BOLD), sourceResourceStringOccurances, sourceResourceStringOccurances + sourceResourceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        if (optionResourceStringOccurances != -1) {

            content.setSpan(new StyleSpan(Typeface.BOLD), optionResourceStringOccurances, optionResourceStringOccurances + optionResourceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }


        //Setting other info text view
        viewHolder.otherInfo.setText(content, TextView.BufferType.SPANNABLE);

        // The returned view, new or recycled, keeps its holder in the tag for the next time the
        // list recycles it.
        return convertView;
    }

    /**
     * Caches the row's two text views so getView does not repeat findViewById on recycled rows.
     */
    private static class ViewHolder {

        TextView dateAndTime;
        TextView otherInfo;

    }
}
