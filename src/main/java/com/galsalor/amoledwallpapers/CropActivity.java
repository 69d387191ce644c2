/*
 * Lets the user crop one image, given by the URL extra, and set the crop as the system wallpaper.
 * onCreate reads the intent extras and may lock the crop frame to the screen's aspect ratio. It
 * then calls loadImage, which fetches and decodes the image through Fresco and hands a copy of the
 * bitmap to the crop view on the UI thread. The set-wallpaper click reads the crop back from that
 * same view.
 */
package com.galsalor.amoledwallpapers;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

public class CropActivity extends AppCompatActivity {

    @BindView(R.id.crop_image_view)
    CropImageView cropImageView;

    final String LOG_TAG = "CropActivity";
    /**
     * Any value other than 0 leaves the crop frame free, and 0 locks it to the display's
     * width-to-height ratio.
     */
    int freeCrop = 1;
    String imageUrl;
    Uri imageUri;

    void loadImage() {
        // FULL_FETCH as the lowest permitted level lets the pipeline fetch from the network when
        // the image is not cached. HIGH priority puts this request ahead of lower-priority ones.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(imageUri).setRequestPriority(
                        Priority.HIGH).setLowestPermittedRequestLevel(
                        ImageRequest.RequestLevel.FULL_FETCH).build(), this);

        // The subscriber closes the data source once it has delivered, so it stays open until then.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bm) {
                // A successful result can still carry no bitmap. In that case the crop view keeps
                // whatever it already showed and the user sees no message.
                if (bm == null) {
                    Log.d(LOG_TAG, "Bitmap data source returned success, but bitmap null.");
                    return;
                }
                // Fresco releases bm when this returns, so the crop view gets its own copy.
                cropImageView.setImageBitmap(bm.copy(bm.getConfig(), false));
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);
        //get image url from intent
        freeCrop = Integer.parseInt(getIntent().getStringExtra("freeCrop"));
        imageUrl = getIntent().getStringExtra("URL");
        imageUri = Uri.parse(imageUrl);

        if (freeCrop == 0) {
            //setting device crop aspect ratio
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // For example, a 1080 by 1920 display fixes the frame at 1080:1920, so the crop comes
            // out with the screen's proportions.
            cropImageView.setAspectRatio(size.x, size.y);
            cropImageView.setFixedAspectRatio(true);
        }
        loadImage();
    }

    @Override
    public void onPause() {
        // Every pause ends this screen, so leaving it, even briefly, discards the crop and the
        // loaded image.
        finish();
        super.onPause();
    }

    /**
     * Sets the current crop as the system wallpaper. The screen closes only after setBitmap
     * returns; on IOException it stays open and says so.
     */
    @OnClick
    void setWallpaper() {
        Bitmap croppedImage = cropImageView.getCroppedImage();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        try {
            wallpaperManager.setBitmap(croppedImage);
            Toast.makeText(this, "Wallpaper set successfully", Toast.LENGTH_SHORT).show();
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Setting Wallpaper Failed", Toast.LENGTH_SHORT).show();
        }

    }

}
