/*
 * Renders each credential of an ArrayOfCredentialData as a list row with a bold, primary-coloured
 * name and a two-line start and end block. getView reuses recycled rows through a ViewHolder kept
 * in the view tag, and formats activation and expiry times through Utils with a minute-precision
 * pattern. It substitutes localized placeholders for missing names and times and bolds the two
 * label words with spans. It also passes the formatted start and end strings to Utils for every
 * row it binds.
 */
package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.CredentialData;
import pl.renrevan.visomobile.utils.Utils;

public class PersonCredentialAdapter extends ArrayAdapter<CredentialData> {

    private int layoutResource;

    public PersonCredentialAdapter(Context context, int layoutResource, ArrayOfCredentialData credentialsList) {
        super(context, layoutResource, credentialsList);
        this.layoutResource = layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        CredentialData credentialData = getItem(position);

        // A row is inflated only when no recycled view is offered; its TextView lookups are cached
        // in a ViewHolder stored as the tag, so the else branch reads them back without
        // findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.person_credential_item, null);
            viewHolder.name = convertView.findViewById(R.id.person_credential_name);
            viewHolder.startAndEndDate = convertView.findViewById(R.id.credential_activation_and_expiry_date);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // One pattern serves both dates: year, month and day, then 24-hour hours and minutes, with
        // no seconds or zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // Labels and placeholders are read from resources on every call, so they follow the
        // current locale.
        String none = getContext().getResources().getString(R.string.none);
        String startTime = getContext().getResources().getString(R.string.textViewPersonCredentialStartLabel);
        String endTime = getContext().getResources().getString(R.string.textViewPersonCredentialEndLabel);
        String indefinite = getContext().getResources().getString(R.string.indefinite);

        String personCredentialStartDate;
        String personCredentialEndDate;
        String personCredentialStartAndEndDate = "";

        // The two name checks are complementary, so exactly one runs: an empty name shows the
        // localized none text, otherwise the name itself, each spanned bold and primary-coloured
        // over its full length.
        if (Utils.isEmptyString(credentialData.Name)) {
            SpannableString spannableString = new SpannableString(none);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0, none.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, none.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.name.setText(spannableString);
        }

        if (!Utils.isEmptyString(credentialData.Name)) {
            SpannableString spannableString = new SpannableString(credentialData.Name);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0, credentialData.Name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, credentialData.Name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.name.setText(spannableString);
        }

        // A null time yields an empty string, which the checks below treat the same as an empty
        // formatted result from Utils.
        if (credentialData.ActivationTime != null)
            personCredentialStartDate = Utils.getChangedTimeFromGMT(credentialData.ActivationTime.toDate(), dateFormat);
        else
            personCredentialStartDate = "";

        if (credentialData.ExpiryTime != null)
            personCredentialEndDate = Utils.getChangedTimeFromGMT(credentialData.ExpiryTime.toDate(), dateFormat);
        else
            personCredentialEndDate = "";

        // The start checks are complementary, as are the end checks, so the text is always a start
        // line, a newline, then an end line with no trailing newline; e.g. a null activation and a
        // set expiry give the start label plus the indefinite text, then the end label plus the
        // formatted expiry.
        if (Utils.isEmptyString(personCredentialStartDate))
            personCredentialStartAndEndDate += startTime + " " + indefinite + "\n";

        if (!Utils.isEmptyString(personCredentialStartDate))
            personCredentialStartAndEndDate += startTime + " " + personCredentialStartDate + "\n";

        if (Utils.isEmptyString(personCredentialEndDate))
            personCredentialStartAndEndDate += endTime + " " + indefinite;

        if (!Utils.isEmptyString(personCredentialEndDate))
            personCredentialStartAndEndDate += endTime + " " + personCredentialEndDate;

        // The formatted dates go to Utils as they are, empty where missing, so the values passed
        // last come from whichever row was bound most recently.
        Utils.setStartDateInUtils(personCredentialStartDate);
        Utils.setEndDateInUtils(personCredentialEndDate);

        // indexOf takes the first occurrence of each label, so the bold span lands on that first
        // match; a result of -1 means not found, and that span is skipped.
        int indexStart = personCredentialStartAndEndDate.indexOf(startTime);
        int indexEnd = personCredentialStartAndEndDate.indexOf(endTime);

        Spannable spannable = new SpannableString(personCredentialStartAndEndDate);

        if (indexStart != -1)
            spannable.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexStart + startTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (indexEnd != -1)
            spannable.setSpan(new StyleSpan(Typeface.BOLD), indexEnd, indexEnd + endTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // BufferType.SPANNABLE keeps the text as a Spannable inside the TextView so the bold spans
        // render.
        viewHolder.startAndEndDate.setText(spannable, TextView.BufferType.SPANNABLE);

        return convertView;
    }

    /**
     * Caches the two TextViews of a row so recycled views skip findViewById.
     */
    private static class ViewHolder {

        TextView name;
        TextView startAndEndDate;
    }
}
