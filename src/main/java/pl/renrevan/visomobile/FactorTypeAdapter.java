/*
 * Supplies spinner rows that show only each FactorTypeObject's factor name, reusing recycled rows
 * through a ViewHolder kept in the view's tag.
 */
package pl.renrevan.visomobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.renrevan.visomobile.soap.FactorTypeObject;

/**
 * FactorTypeAdapter class - used for displaying a spinner with factor types
 */
public class FactorTypeAdapter extends ArrayAdapter<FactorTypeObject>{

    private int layoutResource;
    private int resourceItem;

    /**
     * Both resource ids are passed to ArrayAdapter as well as kept in fields, while getView
     * inflates R.layout.spinner_item on its own.
     */
    public FactorTypeAdapter(Context context, int layoutResource, int resourceItem, ArrayList<FactorTypeObject> arrayList) {
        super(context, layoutResource, resourceItem, arrayList);
        this.layoutResource = layoutResource;
        this.resourceItem = resourceItem;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        View view = convertView;

        FactorTypeObject factorTypeObject = getItem(position);

        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Inflating against parent with attachToRoot false applies the parent's layout params
            // without adding the view, because the spinner adds the returned row itself.
            view = layoutInflater.inflate(R.layout.spinner_item, parent, false);

            viewHolder.name = (TextView) view.findViewById(R.id.spinner_item_name);

            view.setTag(viewHolder);
        } else{
            viewHolder = (ViewHolder) view.getTag();
        }

        // This runs for both new and recycled rows, so a reused row always shows the name for the
        // current position.
        viewHolder.name.setText(factorTypeObject.getFactorName());

        return view;
    }

    private static class ViewHolder{
        TextView name;
    }
}
