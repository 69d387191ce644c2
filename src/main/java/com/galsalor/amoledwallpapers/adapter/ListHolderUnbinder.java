package com.galsalor.amoledwallpapers.adapter;

import android.widget.TextView;

import butterknife.Unbinder;

import com.galsalor.amoledwallpapers.R;

/**
 * Both text fields are assigned in the constructor, from R.id.subcategory and
 * R.id.subcategory_count. bindHolder writes the name and count into them.
 */
public class ListHolderUnbinder<T extends ListAdapter.ListHolder> implements Unbinder {
    protected T target;
    public ListHolderUnbinder(T target, butterknife.a.b_2 finder, Object source) {
        this.target = target;

        target.SubcategoryItem = finder.a(source, R.id.subcategory, "field 'SubcategoryItem'", TextView.class);
        target.SubcategoryCount = finder.a(source, R.id.subcategory_count, "field 'SubcategoryCount'", TextView.class);
    }
}
