/*
 * Assigns the holder's gridImage from the grid_drawee view on construction; unbind clears that
 * field and drops the held holder reference.
 */
package com.galsalor.amoledwallpapers.adapter;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsalor.amoledwallpapers.R;

public class GridHolderUnbinder<T extends GridAdapter.GridHolder> implements Unbinder {
    protected T target;

    public GridHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
        this.target = target;

        // Throws if the view is missing or not a SimpleDraweeView, naming the field in the
        // message.
        target.gridImage = finder.findRequiredViewAsType(source, R.id.grid_drawee, "field 'gridImage'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.gridImage = null;
        this.target = null;
    }
}
