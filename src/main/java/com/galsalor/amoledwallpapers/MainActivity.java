/*
 * Start screen that loads the app's configuration in the background. Depending on the result, it
 * shows either the main menu or a retry panel with the error message. A successful load runs the
 * what's-new check and builds the rating prompt. Category buttons go through openCategory, which
 * reads the loaded data held by the application object to choose a list, a grid or a
 * single-wallpaper screen. The favorites button opens the grid directly.
 */
package com.galsalor.amoledwallpapers;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.galsalor.amoledwallpapers.data.JSONData;
import com.galsalor.amoledwallpapers.loader.ConfigLoader;

public class MainActivity extends AppCompatActivity implements ConfigLoader.ResultListener {

    private ConfigLoader configLoader;
    private JSONData dataStore;

    @BindView(R.id.main_layout)
    LinearLayout mainLayout;

    @BindView(R.id.retry_layout)
    LinearLayout retryLayout;

    @BindView(R.id.retry_text_view)
    TextView retryTextView;

    @Override
    public void onResult(boolean success, String msg) {
        if (success) {
            mainLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            checkVersion();
            showRatingPrompt();
        } else {
            mainLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
            retryTextView.setText(msg);
        }
    }

    /**
     * The type is stored before any check, so the shared data reflects the chosen category even
     * when only a message is shown. Branches run in order: no names shows a message, and more than
     * one name opens the list. One name whose first count is 1 opens that wallpaper directly, and
     * one name with any other count opens the grid at index 0. For example, category 2 with one
     * secondary name and a count of 5 goes to the grid.
     */
    void openCategory(int category) {
        dataStore.setWallpaperType(category);
        // && binds tighter than ||, so each condition reads as two category-specific tests joined
        // by or.
        if (category == 1 && dataStore.getPrimaryNames().length == 0 ||
                category == 2 && dataStore.getSecondaryNames().length == 0) {
            Toast.makeText(this, "There are no wallpapers present currently", Toast.LENGTH_LONG).show();
        } else if (category == 1 && dataStore.getPrimaryNames().length > 1 ||
                category == 2 && dataStore.getSecondaryNames().length > 1) {
            Intent intent = new Intent(this, ListActivity.class);
            intent.putExtra("category", category);
            startActivity(intent);
        } else if (category == 1 && dataStore.getPrimaryCounts()[0] == 1 ||
                category == 2 && dataStore.getSecondaryCounts()[0] == 1) {
            Intent intent = new Intent(this, WallpaperActivity.class);
            String imgUrl = "";
            // The prefix and 1 join as text. For example, base B, folder f, wallpapers folder c,
            // prefix w and extension jpg give "B/f/c/w1.jpg".
            if (category == 1)
                imgUrl = dataStore.getBaseUrl() + "/" + dataStore.getPrimaryFolders()[0] + "/" + dataStore.getWallpapersFolder() +
                        "/" + dataStore.getPrimaryPrefixes()[0] + 1 + "." + dataStore.getExtension();
            if (category == 2)
                imgUrl = dataStore.getBaseUrl() + "/" + dataStore.getSecondaryFolders()[0] + "/" + dataStore.getWallpapersFolder() +
                        "/" + dataStore.getSecondaryPrefixes()[0] + 1 + "." + dataStore.getExtension();
            intent.putExtra("URL", imgUrl);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GridActivity.class);
            intent.putExtra("index", 0);
            startActivity(intent);
        }
    }

    @OnClick
    void category1() {
        openCategory(1);
    }

    @OnClick
    void category2() {
        openCategory(2);
    }

    @OnClick
    void exit() {
        this.finish();
    }

    /**
     * Built on every successful load. Whether the dialog actually appears is left to the library,
     * given the showAfter count of 2.
     */
    void showRatingPrompt() {
        new FiveStarsDialog(this, "feedback@mail.example")
                .setRateText("It takes us effort to keep this app free as we have to pay regularly for a server which hosts images. Leave a good rating so your love could keep it free forever.")
                .setTitle("Did you like this app ?")
                .setForceMode(false)
                .setUpperBound(4)
                .showAfter(2);
    }


    //version check & whatsnew dialog
    void checkVersion() {
        // Any change of the config's version shows what's new once and stores the new version.
        // For example, stored 0 and version 12 shows the dialog and stores 12, while version 0
        // shows nothing.
        int jsonVersion = dataStore.getVersion();
        SharedPreferences version = this.getSharedPreferences("VERSION", MODE_PRIVATE);
        int oldVersion = version.getInt("version", 0);
        if (oldVersion != jsonVersion) {
            whatsnew();
            version.edit().putInt("version", jsonVersion).apply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fresco must be initialized before any of its views are inflated and before its pipeline
        // is used, as CropActivity's loadImage does later.
        Fresco.initialize(this);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The application object must be a JSONData, or this cast throws. It holds the config data
        // that the rest of this activity reads.
        dataStore = (JSONData) getApplicationContext();

        // The ifnull flag defaults to true when the launching intent lacks it, and the result
        // arrives through onResult.
        configLoader = new ConfigLoader(this, getIntent().getBooleanExtra("ifnull", true));
        configLoader.listener = this;
        configLoader.execute();

    }

    @OnClick
    void openFavorites() {
        Intent intent = new Intent(this, GridActivity.class);
        // Index -1, unlike the 0 that openCategory sends, is passed on by GridActivity to
        // WallpaperLoader.
        intent.putExtra("index", -1);
        startActivity(intent);
    }

    @OnClick
    void retry() {
        // Repeats the onCreate load with a new loader and the same flag, so onResult runs again
        // and swaps the layouts on success.
        configLoader = new ConfigLoader(this, getIntent().getBooleanExtra("ifnull", true));
        configLoader.listener = this;
        configLoader.execute();
    }

    @OnClick
    void whatsnew() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // The text comes from the loaded config. checkVersion shows this dialog after a version
        // change, and the what's-new button shows it directly.
        alertDialogBuilder.setMessage(dataStore.getUpdateText())
                .setTitle("What's New!")
                .setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
