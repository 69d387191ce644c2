/*
 * Shows categories in a RecyclerView list, each row giving a name and its wallpaper count.
 * updateSubcategories turns the shown list into a new one in place through remove, insert and
 * reorder passes, each change going through a helper that sends the matching notification. A
 * tapped row finds its category name among the JSONData names of the current wallpaper type and
 * opens GridActivity with that index.
 */
package com.galsalor.amoledwallpapers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalor.amoledwallpapers.GridActivity;
import com.galsalor.amoledwallpapers.MainActivity;
import com.galsalor.amoledwallpapers.R;
import com.galsalor.amoledwallpapers.data.Category;
import com.galsalor.amoledwallpapers.data.JSONData;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListHolder> {
    /**
     * Held by reference and shared with every holder; the update helpers edit it in place, so the
     * list the caller passed in changes too.
     */
    private List<Category> subcategories;
    private LayoutInflater inflater;

    public ListAdapter(List<Category> subcat, Context ctx) {
        super();
        this.subcategories = subcat;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getItemCount() {
        return subcategories.size();
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        bindHolder(holder, position);
    }

    public ListHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_item, parent, false);
        return new ListHolder(v, v.getContext(),subcategories);
    }

    public void bindHolder(ListHolder holder, int position){
        Category s = subcategories.get(position);
        holder.SubcategoryItem.setText(s.getName());
        // The count is joined as text, e.g. 12 shows as "12 Wallpapers".
        holder.SubcategoryCount.setText(s.getCount()+" Wallpapers");
    }

    public void updateSubcategories(List<Category> subcategories) {
        // Order matters: removals first leave only items also in the new list, inserts then put
        // new items at their index in the new list, and reorder moves what remains. For shown
        // [A,B] and new [A,C,B], nothing is removed, C is inserted at 1, and reorder moves
        // nothing.
        removeMissing(subcategories);
        addMissing(subcategories);
        reorder(subcategories);
    }
    private void addMissing(List<Category> subcategories) {
        int itemCount = subcategories.size();
        for (int index = 0; index < itemCount; index++) {
            Category item = subcategories.get(index);
            if (!(this.subcategories.contains(item))) {
                insertItem(index, item);
            }
        }
    }
    /**
     * Walks backwards so a removal does not shift the indices still to be visited; e.g. shown
     * [A,B,C] with new [B] removes C at 2, then A at 0.
     */
    private void removeMissing(List<Category> subcategories) {
        for (int index=(this.subcategories.size()-1); index >= 0; index--) {
            Category item = this.subcategories.get(index);
            if (!subcategories.contains(item)){
                removeItem(index);
            }
        }
    }
    /**
     * Walks the new list from its end, moving each item found elsewhere in the shown list to its
     * index in the new list; items absent from the shown list (indexOf gives -1) are skipped.
     */
    private void reorder(List<Category> subcategories) {
        int index = subcategories.size()-1;
        while (index>=0){
            Category item = subcategories.get(index);
            int itemIndex = this.subcategories.indexOf(item);
            if (itemIndex>=0 && itemIndex!=index) {
                moveItem(itemIndex, index);
            }
            index--;
        }
    }

    /**
     * Each helper changes the list before sending the one matching notification, so the
     * RecyclerView's positions stay in step with the data.
     */
    private void insertItem(int index,Category item) {
        subcategories.add(index, item);
        notifyItemInserted(index);
    }
    private void moveItem(int fromPosition, int toPosition) {
        // Removes then re-adds at toPosition: from 0 to 2 on [A,B,C] gives [B,C,A].
        Category item = subcategories.remove(fromPosition);
        subcategories.add(toPosition,item);
        notifyItemMoved(fromPosition, toPosition);
    }
    private Category removeItem(int index) {
        Category item = subcategories.remove(index);
        notifyItemRemoved(index);
        return item;
    }

    class ListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.subcategory)
        TextView SubcategoryItem;

        @BindView(R.id.subcategory_count)
        TextView SubcategoryCount;

        public List<Category> subcategories;

        private Context context;
        private View container;


        public ListHolder(View itemView, Context ctx, List<Category> subcategories) {
            super(itemView);
            this.context = ctx;
            this.subcategories = subcategories;

            itemView.setOnClickListener(this);

            ButterKnife.bind(this,itemView);

            container = itemView.findViewById(R.id.list_item);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            Category category = subcategories.get(position);

            JSONData dataStore = (JSONData) context.getApplicationContext();

            // ConfigLoader calls setLoaded(true) after storing the parsed config; until then a tap
            // reopens MainActivity with "ifnull" set instead of opening a grid.
            if ( dataStore.isLoaded() ){
                int folderIndex = 0;
                // Type 1 picks the primary names and 2 the secondary names; any other value leaves
                // the array empty, so index 0 is sent.
                int wallpaperType = dataStore.getWallpaperType();
                String name = category.getName();
                String[] names = new String[0];

                if ( wallpaperType == 1 )
                    names = dataStore.getPrimaryNames();
                else if ( wallpaperType == 2 )
                    names = dataStore.getSecondaryNames();

                // position of the category among the names of its type, 0 if not found
                for ( int i = 0 ; i < names.length ; i++) {
                    // The match is case-sensitive; e.g. names {"Dark","Space"} with a tapped
                    // "Space" gives folderIndex 1.
                    if ( names[i].equals(name)) {
                        folderIndex = i;
                        break;
                    }
                }
                Intent i = new Intent(context, GridActivity.class);
                i.putExtra("index", folderIndex);
                context.startActivity(i);

            }else{
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("ifnull", true);
                context.startActivity(intent);
            }
        }
    }
}
