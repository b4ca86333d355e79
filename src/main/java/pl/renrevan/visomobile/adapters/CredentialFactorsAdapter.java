/*
 * Shows factor records as rows reading "[ID] Name", using the row layout and text view id given to
 * the constructor and keeping the text view in a ViewHolder tag for reuse.
 */
package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pl.renrevan.visomobile.soap.ArrayOfFactorData;
import pl.renrevan.visomobile.soap.FactorData;

public class CredentialFactorsAdapter extends ArrayAdapter<FactorData> {

    private int layoutResource;
    private int resourceItem;
    public CredentialFactorsAdapter(Context context, int resource, int textViewResourceId, ArrayOfFactorData values) {
        super(context, resource, textViewResourceId, values);

        layoutResource = resource;
        resourceItem = textViewResourceId;

    }

    @Override
    public FactorData getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        FactorData item = getItem(position);

        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            // The parent is passed with attachToRoot false, so the row's XML layout parameters are
            // applied while the list itself attaches the row.
            convertView = inflater.inflate(layoutResource, parent, false);

            // The text view id comes from the constructor, so one adapter serves any row layout
            // that contains that id.
            holder.name = (TextView) convertView.findViewById(resourceItem);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: ID 7 and Name Front door give "[7] Front door".
        holder.name.setText("[" + item.ID + "] " + item.Name);

        return convertView;
    }




    private static class ViewHolder {
        TextView name;
    }

}
