package pl.renrevan.visomobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class DatabaseCommandAdapter extends ArrayAdapter<String> {

    ArrayList<String> commands;

    private int layoutResource;

    public DatabaseCommandAdapter(Context context, int layoutResource, ArrayList<String> commands) {
        super(context, layoutResource, commands);
        this.layoutResource = layoutResource;
        this.commands = commands;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        String command = getItem(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.database_command_item, null);

            viewHolder.name = (TextView)convertView.findViewById(R.id.command_item_name);

            convertView.setTag(viewHolder);

        }
        else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.name.setText(command);

        return convertView;
    }

    public void refresh(ArrayList<String> commands) {

        this.commands = new ArrayList<>(commands);
        clear();
        addAll(this.commands);
        notifyDataSetChanged();
    }

    private static class ViewHolder{
        TextView name;
    }
}
