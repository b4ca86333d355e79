/*
 * Displays FactorTypeObject entries, for example in a spinner, labelling each row as "[id] name".
 * getView inflates spinner_item against the parent without attaching it, and caches the label
 * TextView in a ViewHolder tag for recycled rows.
 */
package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.soap.FactorTypeObject;

public class FactorTypeAdapter extends ArrayAdapter<FactorTypeObject> {

    private int layoutResource, resourceItem;

    public FactorTypeAdapter(Context c, int layoutResourceId, int resourceItem, ArrayList<FactorTypeObject> values) {
        // resourceItem is the TextView id that ArrayAdapter uses in the views it builds itself.
        super(c, layoutResourceId, resourceItem, values);
        this.layoutResource = layoutResourceId;
        this.resourceItem = resourceItem;
    }

    @Override
    public FactorTypeObject getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FactorTypeObject factorTypeObject = getItem(position);
        ViewHolder vh;

        if (convertView == null) {

            vh = new ViewHolder();
            // Inflating with the parent but attachToRoot false lets the parent's layout params
            // apply while leaving the attaching to the list.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, parent, false);

            vh.name = (TextView) convertView.findViewById(R.id.spinner_item_name);

            convertView.setTag(vh);

        } else {

            vh = (ViewHolder) convertView.getTag();

        }

        // An object with ID 7 and name "Door" shows as "[7] Door".
        vh.name.setText("[" + factorTypeObject.getFactorID() + "] " + factorTypeObject.getFactorName());

        return convertView;
    }

    private static class ViewHolder {

        TextView name;

    }
}
