/*
 * Feeds a RecyclerView grid of wallpaper thumbnails from a list of WallpaperItem. Each row
 * inflates grid_item, and binding parses the item's URL into the row's SimpleDraweeView. Holders
 * share the adapter's own list, so a tap reads that list at the holder's position, swaps the
 * thumbnails folder for the wallpapers folder held in the application-wide JSONData, and opens
 * WallpaperActivity with the result under "URL".
 */
package com.galsalor.amoledwallpapers.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsalor.amoledwallpapers.R;
import com.galsalor.amoledwallpapers.WallpaperActivity;
import com.galsalor.amoledwallpapers.data.JSONData;
import com.galsalor.amoledwallpapers.data.WallpaperItem;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridHolder> {
    /**
     * Held by reference and passed to every holder, so getItemCount, bindImage and onClick all
     * read this one list; an empty list gives an empty grid.
     */
    private List<WallpaperItem> wallpapers;
    private LayoutInflater inflater;
    Context context;

    public GridAdapter(List<WallpaperItem> wallpapers, Context context){
        super();
        this.wallpapers = wallpapers;
        // Taken once from the constructor's context and reused for every row inflated in
        // createHolder.
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GridHolder holder, int position) {
        bindImage(holder, position);
    }

    public GridHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.grid_item, parent, false);
        // The holder gets the inflated view's context, which onClick later uses to reach JSONData
        // and start WallpaperActivity.
        return new GridHolder(v, v.getContext(),wallpapers);
    }

    public void bindImage(GridHolder holder, int position){
        WallpaperItem s = wallpapers.get(position);
        // The thumbnail URL is shown unchanged; only a tap swaps in the wallpapers folder.
        Uri uri = Uri.parse(s.getUrl());
        holder.gridImage.setImageURI(uri);
    }

    class GridHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private List<WallpaperItem> wallpapers;
        private Context context;
        private View container;

        @BindView(R.id.grid_drawee)
        SimpleDraweeView gridImage;

        public GridHolder(View itemView, Context ctx, List<WallpaperItem> wallpapers){
            super(itemView);
            this.context = ctx;
            this.wallpapers = wallpapers;
            itemView.setOnClickListener(this);
            ButterKnife.bind(this,itemView);
            container = itemView.findViewById(R.id.wallpaper_container);
        }

        @Override
        public void onClick(View v) {
            // Read at click time, so it follows the item's current place in the list rather than
            // its place when it was bound.
            int position = getAdapterPosition();
            WallpaperItem wallpaper = wallpapers.get(position);

            // The application object must be a JSONData, or this cast throws ClassCastException.
            JSONData dataStore = (JSONData) context.getApplicationContext();

            String url = wallpaper.getUrl();
            // Every occurrence of the thumbnails folder is replaced by the wallpapers folder. For
            // example, ".../thumbs/1.jpg" with folders "thumbs" and "walls" becomes
            // ".../walls/1.jpg".
            url = url.replace( dataStore.getThumbnailsFolder() , dataStore.getWallpapersFolder());

            Intent i = new Intent(context, WallpaperActivity.class);
            i.putExtra("URL", url);
            context.startActivity(i);
        }
    }
}
