/*
 * Feeds a grid of menu tiles from a list of GalleryObject, each tile showing the object's text and
 * image resource over a background picked by its position. getCount follows the list size, while
 * getItem and getItemId both return the position itself rather than a list element. getView
 * inflates or recycles a tile through a tag-held ViewHolder, binds the text and image, then calls
 * setBackgroundColorForGridViewElement for that position.
 */
package pl.renrevan.visomobile;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    private LayoutInflater layoutinflater;
    /**
     * Holds a tile's text and image views so recycled tiles skip findViewById.
     */
    static class ViewHolder {
        TextView textInGridView;
        ImageView imageInGridView;

    }

    private Context context;
    private List<GalleryObject> galleryObjects;

    public GalleryAdapter(Context context, List<GalleryObject> objects) {
        this.context = context;
        // The inflater is fetched once from the context here and reused for every tile.
        layoutinflater =
                (LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        this.galleryObjects = objects;
    }

    public int getCount() {
        return galleryObjects.size();
    }

    /**
     * Returns the position as an Integer, so a caller that wants the GalleryObject must index the
     * list itself.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder listViewHolder;
        if (convertView == null) {
            listViewHolder = new ViewHolder();
            convertView = layoutinflater.inflate(R.layout.gallery_item_with_text, parent, false);
            listViewHolder.textInGridView = (TextView) convertView.findViewById(R.id.galleryItemTextView);
            listViewHolder.imageInGridView = (ImageView) convertView.findViewById(R.id.galleryItemImageView);


            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ViewHolder) convertView.getTag();
        }


        listViewHolder.textInGridView.setText(galleryObjects.get(position).getContent());

        int imageResourceId = galleryObjects.get(position).getImageResource();
        listViewHolder.imageInGridView.setImageResource(imageResourceId);

        // Called on every bind, so a recycled tile gets the background for its new position.
        setBackgroundColorForGridViewElement(convertView, position);


        return convertView;
    }

    /**
     * sets a different background for every element in the GridView
     */
    private void setBackgroundColorForGridViewElement(View view, int position) {
        // Positions 0 through 6 each map to one drawable. Any higher position only logs and leaves
        // the view's current background, which for a recycled tile is the one set for its earlier
        // position.
        switch (position) {
            case 0:
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_users));
                break;
            case 1:
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_visitors));
                break;
            case 2:
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_logs));
                break;
            case 3:
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_commands));
                break;
            case 4:
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_last_access_point));
                break;
            case 5:
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_attendance_zone));
                break;
            case 6:
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_settings));
                break;
            default:
                Log.i("Unexpected operation", "Unexpected operation");
        }
    }

}
