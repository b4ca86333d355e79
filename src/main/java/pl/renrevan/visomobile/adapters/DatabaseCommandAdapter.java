package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.renrevan.visomobile.R;

/**
 * List adapter that shows each database command string in a single text view, reusing row views
 * through a ViewHolder.
 */
public class DatabaseCommandAdapter extends ArrayAdapter<String> {

    ArrayList<String> commands;
    private int layoutResource;

    public DatabaseCommandAdapter(Context context, int layoutResource, ArrayList<String> data) {
        super(context, layoutResource, data);
        this.layoutResource = layoutResource;
        this.commands = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String command = getItem(position);
        ViewHolder vh;

        if (convertView == null ) {

            vh = new ViewHolder();
            // The row layout is fixed here; the layout id passed to the constructor only reaches
            // the ArrayAdapter superclass.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.database_command_item,null);

            vh.name = (TextView) convertView.findViewById(R.id.command_item_name);

            convertView.setTag(vh);

        } else {

            vh = (ViewHolder) convertView.getTag();

        }

        vh.name.setText(command);

        return convertView;

    }

    /**
     * Shows the new list: the rows become a copy of it (so it may also be the list shown now) and
     * attached views redraw.
     */
    public void refresh(ArrayList<String> queriesList) {

        commands = new ArrayList<>(queriesList);
        clear();
        addAll(commands);
        notifyDataSetChanged();

    }

    private static class ViewHolder {

        TextView name;

    }
}
