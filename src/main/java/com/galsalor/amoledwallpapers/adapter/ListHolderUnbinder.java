/*
 * Assigns the holder's two text views from subcategory and subcategory_count on construction;
 * unbind clears both and drops the held holder.
 */
package com.galsalor.amoledwallpapers.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import com.galsalor.amoledwallpapers.R;

public class ListHolderUnbinder<T extends ListAdapter.ListHolder> implements Unbinder {
    protected T target;
    public ListHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;

        // Each lookup throws if the view is missing or of another type, naming the field in the
        // message.
        target.SubcategoryItem = finder.findRequiredViewAsType(source, R.id.subcategory, "field 'SubcategoryItem'", TextView.class);
        target.SubcategoryCount = finder.findRequiredViewAsType(source, R.id.subcategory_count, "field 'SubcategoryCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.SubcategoryItem = null;
        target.SubcategoryCount = null;
        this.target = null;
    }
}
