package pl.renrevan.visomobile.model;

import android.text.SpannableString;

/**
 * One tile of the start screen: its label and image.
 */
public class GalleryObject {

    private SpannableString content;

    private int imageResource;

    public GalleryObject(SpannableString content, int imageResource) {
        this.content = content;
        this.imageResource = imageResource;
    }

    public SpannableString getContent() {
        return content;
    }

    public int getImageResource() {
        return imageResource;
    }

}
