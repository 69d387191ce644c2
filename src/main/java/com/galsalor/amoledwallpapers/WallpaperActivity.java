/*
 * Shows one wallpaper loaded by Fresco from the launching intent's URL, with banner and
 * interstitial ads, and offers download, share, crop-to-wallpaper and favourite toggling. onCreate
 * binds views with ButterKnife, reads the URL, starts both ads, reads the favourite state and then
 * calls loadImage. When loadImage's controller reports the final image, decodeBitmap fills
 * wallpaperBitmap, and downloadWallpaper and shareWallpaper both compress that bitmap to PNG.
 * checkFavorite and setFavorite keep the favorite flag and the heart icon in step. Back press
 * shows a ready interstitial first and finishes the activity once the ad is closed.
 */
package com.galsalor.amoledwallpapers;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galsalor.amoledwallpapers.data.FavoritesStore;
import com.galsalor.amoledwallpapers.layout.CropDialog;
import com.galsalor.amoledwallpapers.layout.CircularProgressDrawable;
import com.galsalor.amoledwallpapers.layout.ZoomableDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows one wallpaper, taken from the "URL" extra, and lets the user save, share, crop-set or
 * favourite it. The four action buttons are made visible only once the final image is set, which
 * is also when wallpaperBitmap is filled, or soon after when the decoded image has to be fetched.
 */
public class WallpaperActivity extends AppCompatActivity {
    /**
     * Tag for the Log.d calls in the image-loading callbacks.
     */
    final String TAG = "WallpaperActivity";

    //UI
    @BindView(R.id.zoomable_drawee_view) ZoomableDraweeView draweeView;
    @BindView(R.id.banner_ad_wallpaper) AdView bannerAdView;

    @BindView(R.id.set_download_fab) FloatingActionButton downloadFAB;
    @BindView(R.id.set_share_fab) FloatingActionButton shareFAB;
    @BindView(R.id.set_wallpaper_fab) FloatingActionButton wallpaperFAB;
    @BindView(R.id.set_favorite_fab) FloatingActionButton favoriteFAB;

    @BindDrawable(R.drawable.ic_favorite_black_24dp) Drawable fullHeart;
    @BindDrawable(R.drawable.ic_favorite_border_black_24dp) Drawable emptyHeart;
    /**
     * Authority given to FileProvider.getUriForFile; it has to match a provider this app declares,
     * or getUriForFile throws.
     */
    @BindString(R.string.fileprovider) String fileProvider;
    @BindString(R.string.interstitial_ad) String interstitialString;
    @BindString(R.string.app_name) String appName;

    //Variables
    String imageUrl;
    /**
     * A private immutable copy of the decoded image, not Fresco's own bitmap. It stays null until
     * decodeBitmap's subscriber delivers.
     */
    Bitmap wallpaperBitmap;
    Uri imageUri;
    /**
     * Starts false; checkFavorite sets it true when the URL is already stored, and setFavorite
     * flips it on each tap.
     */
    Boolean favorite = false;

    //Ads
    InterstitialAd interstitialAd;



    //Storage permission
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 786 is the request code. This class overrides no permission-result callback, so
            // after granting, the user taps download again. Below Android M nothing is requested
            // here.
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 786);
        }
    }

    File saveBitmapToCache(Bitmap bitmap, String fileName) {
        // Files go in cache/images and replace any earlier file of the same name, so repeated
        // shares reuse one share.png.
        File file = new File(getCacheDir(), "images");
        file.mkdirs();
        file = new File(file, fileName); //share.png

        // try-with-resources closes the stream even when compress throws. Any exception, including
        // a NullPointerException from a null bitmap, becomes a null return.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            file = null;
            e.printStackTrace();
        }

        return file;
    }



    //User Interface
    @OnClick(R.id.set_download_fab)
    void downloadWallpaper() {
        // Checked on each tap, so a permission revoked later is caught before any write.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //SavetoExternalStorage
            String dir = Environment.getExternalStorageDirectory().toString();
            // Names have one-second resolution, so two saves within the same second write to the
            // same file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String timeStamp = sdf.format(new Date());

            // Spaces are stripped from the app name to form the folder name under the external
            // storage root. mkdirs returns false without throwing when the folder exists.
            File storage = new File(dir + "/" + appName.replace(" ", "") + "/");
            storage.mkdirs();

            File wallpaperPNG = new File(storage, timeStamp + ".png");

            try (OutputStream fileOutputStream = new FileOutputStream(wallpaperPNG)) {
                wallpaperBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                // Adds the saved image to the MediaStore so gallery apps list it. A failure here
                // still reports Save Failed, even though the PNG on disk was already written.
                MediaStore.Images.Media.insertImage(getContentResolver(), wallpaperPNG.getAbsolutePath(), wallpaperPNG.getName(), wallpaperPNG.getName());
                Toast.makeText(this, "Image saved to External Storage", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // A bitmap not yet delivered throws NullPointerException here.
                e.printStackTrace();
                Toast.makeText(this, "Save Failed", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Nothing is saved on this tap; the request only asks for the permission.
            requestStoragePermission();
        }
    }

    @OnClick(R.id.set_wallpaper_fab)
    void setWallpaper() {
        CropDialog cropDialog = new CropDialog();
        // The dialog gets the URL, not wallpaperBitmap, so setting the wallpaper does not wait for
        // the decoded copy.
        cropDialog.show(this, imageUrl);
    }

    //FAB: Favorite and Unfavorite wallpaper
    @OnClick(R.id.set_favorite_fab)
    void setFavorite() {
        // The store, the icon and the flag change together, so the next tap takes the opposite
        // branch.
        if (!favorite) {
            FavoritesStore.addFavorite(WallpaperActivity.this, imageUrl);
            favoriteFAB.setImageDrawable(fullHeart);
            favorite = true;
            Toast.makeText(WallpaperActivity.this, "Added to favorites", Toast.LENGTH_SHORT).show();
        } else {
            FavoritesStore.removeFavorite(WallpaperActivity.this, imageUrl);
            favoriteFAB.setImageDrawable(emptyHeart);
            favorite = false;
            Toast.makeText(WallpaperActivity.this, "Removed from favorites", Toast.LENGTH_SHORT).show();
        }
    }

    //FAB: Share wallpaper
    @OnClick(R.id.set_share_fab)
    void shareWallpaper() {
        /* Create an Intent.EXTRA_STREAM by saving the bitmap as a file in the cache */
        File file = saveBitmapToCache(wallpaperBitmap, "share.png");
        // Null covers both a failed cache write and a wallpaperBitmap that has not yet been
        // delivered.
        if (file == null) {
            Toast.makeText(this, "Share Failed", Toast.LENGTH_SHORT).show();
            return;
        }

        Uri contentUri = FileProvider.getUriForFile(this, fileProvider, file);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        // temp permission for receiving app to read this file
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Overridden by setDataAndType below, which sets the type from the resolver; for a .png
        // file, FileProvider reports image/png.
        shareIntent.setType("image/*");

        // MIME type (Multipurpose Internet Mail Extensions) of the file
        shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, appName);
        // ACTION_SEND receivers read the attached image from EXTRA_STREAM; the data URI alone is
        // not enough for many of them.
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        try {
            // The chooser asks the user to pick an app each time. The catch covers the case where
            // no app handles the share intent.
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    //Mark the wallpaper if it is already a favorite
    void checkFavorite() {
        // Compares with exact string equality, so the same image stored under a differently
        // written URL is not matched.
        String[] favoritesList = FavoritesStore.getFavorites(this);
        for (String url : favoritesList) {
            if (url.equals(imageUrl)) {
                //If wallpaper already favorited
                favoriteFAB.setImageDrawable(fullHeart);
                // Icon and flag are set only on a match; otherwise the XML icon and the initial
                // false stay in place.
                favorite = true;
                break;
            }
        }
    }

    void loadImage() {

        //Download and Show Image

        BasePostprocessor postprocessor = new BasePostprocessor() {
            // Fresco calls this with the decoded bitmap before display. It only logs and leaves
            // the pixels unchanged.
            @Override
            public void process(Bitmap bitmap) {

                Log.d(TAG, "Postprocessor.process");
            }
        };


        // This request feeds the visible view; decodeBitmap issues a separate request for the copy
        // used by save and share.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setPostprocessor(postprocessor)
                .build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {

                        // Runs once the final image is shown. The bitmap kept for download and
                        // share stays null until decoding delivers a result.
                        Log.d(TAG, "BaseControllerListener.onFinalImageSet");
                        //Bitmap for future save choises
                        wallpaperBitmap = decodeBitmap();
                        //Enable FAB
                        downloadFAB.setVisibility(View.VISIBLE);
                        // All four FABs appear together. Download or share tapped before
                        // wallpaperBitmap is filled lands in their failure toasts.
                        shareFAB.setVisibility(View.VISIBLE);
                        wallpaperFAB.setVisibility(View.VISIBLE);
                        favoriteFAB.setVisibility(View.VISIBLE);
                    }
                }).build();
        // Shows a circular progress drawable while loading, fades the image in over 300 ms, and
        // fits the whole image inside the view without cropping.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources())
                .setProgressBarImage(new CircularProgressDrawable())
                .setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        GenericDraweeHierarchy hierarchy = builder.build();
        draweeView.setHierarchy(hierarchy);
        draweeView.setController(controller);
    }

    /**
     * Returns the bitmap only if the subscriber was called before subscribe returned, else null.
     * A later delivery, once the image has been fetched and decoded, fills wallpaperBitmap itself.
     */
    Bitmap decodeBitmap() {

        // This array will hold our final Bitmap. We need to set it final in order
        // to access it from within the BaseBitmapDataSubscriber.
        final Bitmap[] bitmapHolder = new Bitmap[1];

        // HIGH priority moves this fetch ahead of others. FULL_FETCH as the lowest level lets it
        // go to the network when no cache holds the image.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setRequestPriority(Priority.HIGH)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Passes the activity as Fresco's caller context for this request.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(request, this);

        // The subscriber closes the data source once it has delivered, so it stays open until then.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // Fresco releases the bitmap when this returns, so a copy is kept.
                if (bitmap == null) {
                    Log.d(TAG, "Bitmap data source returned success, but bitmap null.");
                } else {
                    // Copied with the source config, and false makes the copy immutable. Storing
                    // the copy in both places lets a late delivery still fill the field after
                    // decodeBitmap has returned.
                    bitmapHolder[0] = wallpaperBitmap = bitmap.copy(bitmap.getConfig(), false);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                // No cleanup required here
            }
        }, UiThreadImmediateExecutorService.getInstance());

        // The subscriber runs immediately on the UI thread when a result is already there, for
        // example from cache. That is the case in which the holder is filled before this line
        // runs.
        return bitmapHolder[0];
    }



    //Override
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The listener is set after show(), and it finishes the activity directly instead of
            // going back through super.onBackPressed.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    WallpaperActivity.this.finish();
                }
            });
        } else {
            // No ad is ready yet, so back works as normal.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        // Fills every @BindView, @BindDrawable and @BindString field through
        // WallpaperActivity_ViewBinder. It must come before the lines below that use bannerAdView,
        // appName and the FABs.
        ButterKnife.bind(this);


        //Get image url and uri
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("URL");
        // The activity needs the "URL" extra: a missing one gives a null string here, and
        // Uri.parse throws on null.
        imageUri = Uri.parse(imageUrl);


        //Initialize and request ads
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        // The same AdRequest serves both the banner and the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialString);
        interstitialAd.loadAd(adRequest);


        // Runs before loadImage, so the heart icon is already correct when the FABs become
        // visible.
        checkFavorite();

        //Load Image from URL
        loadImage();
    }

    @Override
    public void onDestroy() {
        // Banner lifecycle follows the activity: destroy and pause run before the super call, and
        // resume runs after it.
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
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }
}
