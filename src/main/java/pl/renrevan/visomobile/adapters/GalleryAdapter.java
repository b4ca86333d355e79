/*
 * Feeds a grid with tiles built from GalleryObject items, each showing the object's text and image
 * resource over a background drawable. getCount reports the list size, while getItem and getItemId
 * both return the position itself, so callers get an index rather than the GalleryObject. getView
 * reuses recycled tiles through a ViewHolder tag, binds the text and image, and then lets
 * setBackgroundColorForGridViewElement choose the background by position.
 */
package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.model.GalleryObject;

public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutinflater;
    private List<GalleryObject> galleryObjects;

    public GalleryAdapter(Context context, List<GalleryObject> galleryObjects) {

        this.context = context;
        // The inflater is fetched once from the system service and reused for every tile.
        layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.galleryObjects = galleryObjects;
    }

    @Override
    public int getCount() {
        return galleryObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the GalleryObject at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        View gridView = convertView;

        if (gridView == null) {

            vh = new ViewHolder();

            // attachToRoot false applies the grid's layout params without adding the tile, which
            // the grid attaches itself.
            gridView = layoutinflater.inflate(R.layout.gallery_item_with_text, parent, false);

            vh.textInGridView = (TextView) gridView.findViewById(R.id.galleryItemTextView);
            vh.imageInGridView = (ImageView) gridView.findViewById(R.id.galleryItemImageView);

            gridView.setTag(vh);

        } else {

            vh = (ViewHolder) gridView.getTag();
        }

        // position stays below galleryObjects.size() because getCount reports that size.
        vh.textInGridView.setText(galleryObjects.get(position).getContent());

        int imageResource = galleryObjects.get(position).getImageResource();
        vh.imageInGridView.setImageResource(imageResource);

        // The background is set on every bind, since a recycled tile may come from another
        // position.
        setBackgroundColorForGridViewElement(gridView, position);

        return gridView;
    }

    /**
     * Positions 0 to 8 all get the same drawable. Any other position only logs, so a tile past
     * index 8 keeps whatever background it had before, including one left from recycling.
     */
    private void setBackgroundColorForGridViewElement(View gridView, int position) {

        switch (position) {

            case 0:
                gridView.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_gallery_item));
                break;

            case 1:
                gridView.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_gallery_item));
                break;

            case 2:
                gridView.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_gallery_item));
                break;

            case 3:
                gridView.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_gallery_item));
                break;

            case 4:
                gridView.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_gallery_item));
                break;

            case 5:
                gridView.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_gallery_item));
                break;

            case 6:
                gridView.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_gallery_item));
                break;

            case 7:
                gridView.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_gallery_item));
                break;

            case 8:
                gridView.setBackground(ContextCompat.getDrawable(context, R.drawable.view_background_gallery_item));
                break;

            default:
                Log.i("Unexpected operation", "Unexpected operation");
                break;
        }
    }

    static class ViewHolder {

        TextView textInGridView;
        ImageView imageInGridView;

    }
}
