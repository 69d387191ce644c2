/*
 * Shows the wallpapers of one category in a two-column grid under a banner ad. The category index
 * comes from the index extra and defaults to 0. MainActivity sends 0 from a category and -1 from
 * its favorites button. The list is loaded in onCreate and loaded again with a new adapter in
 * every onResume. The ad view's pause, resume and destroy follow the activity's own lifecycle.
 */
package com.galsalor.amoledwallpapers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galsalor.amoledwallpapers.adapter.GridAdapter;
import com.galsalor.amoledwallpapers.data.WallpaperLoader;

public class GridActivity extends AppCompatActivity {

    @BindView(R.id.banner_ad_grid)
    AdView bannerAdView;

    @BindView(R.id.recycler_view_grid)
    RecyclerView gridRecyclerView;

    GridAdapter adapter;
    int categoryIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grid);
        ButterKnife.bind(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        categoryIndex = getIntent().getIntExtra("index", 0);
        gridRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new GridAdapter(WallpaperLoader.loadWallpapers(this, this, categoryIndex), this);
        gridRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first open loads the list twice. Rebuilding
        // here makes a return to this screen show the wallpapers as they load now, not as they
        // were when the screen first opened.
        adapter = new GridAdapter(WallpaperLoader.loadWallpapers(this, this, categoryIndex), this);
        gridRecyclerView.setAdapter(adapter);
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }


}
