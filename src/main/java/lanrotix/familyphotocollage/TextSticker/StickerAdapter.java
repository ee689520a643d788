/*
 * Backs a sticker grid with a list of asset paths: each cell is an ImageView holding the bitmap
 * decoded from the asset at the same list index, and getItem returns that path. An item-click
 * position therefore maps straight to a file. The list is kept by reference, so later changes to
 * it change what the grid shows.
 */
package lanrotix.familyphotocollage.TextSticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The sticker grids' adapter: cell pos shows the asset at stickerList.get(pos), decoded from the
 * app's assets, so the grid's item-click listeners can read the same index back.
 */
public class StickerAdapter extends BaseAdapter {

    private ArrayList<String> stickerList;
    private Context context;

    public StickerAdapter(ArrayList<String> stickerList, Context context) {
        this.stickerList = stickerList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return stickerList.size();
    }

    @Override
    public Object getItem(int pos) {
        return stickerList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is the position itself, so ids are stable only while the list order is.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused; any other view type is replaced by a new ImageView, so
        // the grid always receives an ImageView.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        try {
            InputStream open = context.getAssets().open(stickerList.get(pos));
            image.setImageBitmap(BitmapFactory.decodeStream(open));
            open.close();
        } catch (IOException e) {
            // An unreadable asset is only logged, and the cell is still returned with whatever
            // bitmap it already held.
            e.printStackTrace();
        }
        return image;
    }
}
