/*
 * Renders event log entries as rows with two parts: a bold, primary-coloured timestamp and a
 * multi-line block of labelled fields. getView formats the entry's time through
 * Utils.getChangedTimeFromGMT, then joins a label and value for each non-empty field in a fixed
 * order: event code, controller, person, location, source and option. It then looks up where each
 * label starts in the joined text and bolds that label with a StyleSpan. A ViewHolder cached in
 * the row's tag spares repeated view lookups when rows are recycled.
 */
package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.model.Entry;
import pl.renrevan.visomobile.utils.Utils;

import static android.graphics.Typeface.BOLD;

public class EventLogAdapter extends ArrayAdapter<Entry> {

    private int layoutResource;

    public EventLogAdapter(Context context, int layoutResource, ArrayList<Entry> data) {
        super(context, layoutResource, data);
        this.layoutResource = layoutResource;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Entry entry = getItem(position);
        ViewHolder vh;
        SimpleDateFormat simpleDateFormat;

        if (convertView == null) {

            vh = new ViewHolder();

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.event_log_item, null);

            vh.dateAndTime = (TextView) convertView.findViewById(R.id.textViewDateAndTime);
            vh.otherInfo = (TextView) convertView.findViewById(R.id.textViewEventCodeControllerIDPersonID);

            convertView.setTag(vh);

        } else {

            vh = (ViewHolder) convertView.getTag();

        }

        // A new formatter is built for each row, giving day-month-year followed by 24-hour time
        // with seconds.
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // toDate() turns the entry's time into a java.util.Date, which Utils turns into the
        // display string using the formatter.
        String dateStr = Utils.getChangedTimeFromGMT(entry.getDateAndTime().toDate(), simpleDateFormat);

        SpannableString dateString = new SpannableString(dateStr);
        // Both spans cover the whole string from 0 to its length, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge from taking the style.
        dateString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0, dateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dateString.setSpan(new StyleSpan(BOLD), 0, dateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        vh.dateAndTime.setText(dateString, TextView.BufferType.SPANNABLE);

        String eventCodeText = getContext().getResources().getString(R.string.textViewEventCode);
        String controllerText = getContext().getResources().getString(R.string.textViewController);
        String personText = getContext().getResources().getString(R.string.textViewPerson);
        String locationText = getContext().getResources().getString(R.string.textViewLocation);
        String sourceText = getContext().getResources().getString(R.string.textViewSource);
        String optionText = getContext().getResources().getString(R.string.textViewOption);

        // Starts empty, so when the event code is missing, the first field that is appended leaves
        // the text opening with a line break.
        String otherInfoString = "";


        if (!Utils.isEmptyString(entry.eventCode)) {
            // The event code is the only field that is assigned rather than appended, and the only
            // one whose value keeps its colons.
            otherInfoString = eventCodeText + " " + entry.eventCode;
        }

        if (!Utils.isEmptyString(entry.controller)) {
            // replaceAll takes ':' as a regex, which matches a literal colon, so every colon in
            // the value is dropped: "0A:1B" becomes "0A1B".
            otherInfoString += '\n' + controllerText + " " + entry.controller.replaceAll(":", "");
        }

        if (!Utils.isEmptyString(entry.person)) {
            otherInfoString += '\n' + personText + " " + entry.person.replaceAll(":", "");
        }

        if (!Utils.isEmptyString(entry.location)) {
            otherInfoString += '\n' + locationText + " " + entry.location.replaceAll(":", "");
        }

        if (!Utils.isEmptyString(entry.source)) {
            otherInfoString += '\n' + sourceText + " " + entry.source.replaceAll(":", "");
        }

        if (!Utils.isEmptyString(entry.option)) {
            otherInfoString += '\n' + optionText + " " + entry.option.replaceAll(":", "");
        }

        // indexOf gives the first occurrence of each label, or -1 when that field was not
        // appended; the spans below rely on these offsets.
        int indexOfController = otherInfoString.indexOf(controllerText);
        int indexOfPerson = otherInfoString.indexOf(personText);
        int indexOfLocation = otherInfoString.indexOf(locationText);
        int indexOfSource = otherInfoString.indexOf(sourceText);
        int indexOfOption = otherInfoString.indexOf(optionText);

        SpannableString otherInfo = new SpannableString(otherInfoString);

        // When an event code is present, its label always sits at offset 0, so no search is
        // needed: a label of length 5 is bolded over [0, 5).
        if (!Utils.isEmptyString(entry.eventCode)) {
            otherInfo.setSpan(new StyleSpan(BOLD), 0, eventCodeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (indexOfController != -1) {
            // Each span covers only the label's own length, so the value after the space stays in
            // normal weight.
            otherInfo.setSpan(new StyleSpan(BOLD), indexOfController, indexOfController + controllerText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (indexOfPerson != -1) {
            otherInfo.setSpan(new StyleSpan(BOLD), indexOfPerson, indexOfPerson + personText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (indexOfLocation != -1) {
            otherInfo.setSpan(new StyleSpan(BOLD), indexOfLocation, indexOfLocation + locationText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (indexOfSource != -1) {
            otherInfo.setSpan(new StyleSpan(BOLD), indexOfSource, indexOfSource + sourceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (indexOfOption != -1) {
            otherInfo.setSpan(new StyleSpan(BOLD), indexOfOption, indexOfOption + optionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // BufferType.SPANNABLE makes the TextView keep the text as a Spannable, with its spans
        // intact.
        vh.otherInfo.setText(otherInfo, TextView.BufferType.SPANNABLE);

        return convertView;
    }

    private static class ViewHolder {

        TextView dateAndTime;
        TextView otherInfo;

    }
}
