/*
 * Displays an array of command names as list rows. A new row is inflated from command_item, and
 * its TextView is kept in a ViewHolder tag so that reused rows only get new text.
 */
package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pl.renrevan.visomobile.R;

public class CommandAdapter extends ArrayAdapter<String> {

    private int layoutResource;
    public CommandAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);

        layoutResource = resource;

    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        String item = getItem(position);

        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            // The row layout is fixed here; the resource passed to the constructor does not change
            // it.
            convertView = inflater.inflate(R.layout.command_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.command_item_name);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(item);

        return convertView;
    }

    private static class ViewHolder {
        TextView name;
    }

}
