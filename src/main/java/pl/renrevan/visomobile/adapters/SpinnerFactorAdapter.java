/*
 * Shows each Factor of a list as one spinner row holding its factor name. getView inflates
 * R.layout.spinner_item against the parent without attaching it, caches the name TextView in a
 * ViewHolder tag for recycled rows, and sets the text from getFactorName.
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
import pl.renrevan.visomobile.model.Factor;

public class SpinnerFactorAdapter extends ArrayAdapter<Factor> {

    private int layoutResource;
    private int resourceItem;

    /**
     * The text-view id goes to the ArrayAdapter base, which uses it for the views it builds
     * itself, such as dropdown rows, where it writes each item's toString().
     */
    public SpinnerFactorAdapter(Context context, int layoutResource, int resource, ArrayList<Factor> factorList) {
        super(context, layoutResource, resource, factorList);
        this.layoutResource = layoutResource;
        this.resourceItem = resource;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        Factor factor = getItem(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.spinner_item, parent, false);
            viewHolder.name = convertView.findViewById(R.id.spinner_item_name);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // Items must be non-null, since the name is read straight from the Factor at this
        // position.
        viewHolder.name.setText(factor.getFactorName());

        return convertView;
    }

    private static class ViewHolder {
        TextView name;
    }
}
