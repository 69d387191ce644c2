/*
 * Shows a dialog without a title that offers two ways to crop the image at a given URL, plus a
 * close button. Each crop option starts CropActivity with the URL and a "freeCrop" extra, "1" for
 * a free crop and "0" for the phone-dimensions option, then dismisses the dialog. The close button
 * only dismisses it.
 */
package com.galsalor.amoledwallpapers.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsalor.amoledwallpapers.CropActivity;
import com.galsalor.amoledwallpapers.R;

public class CropDialog {
    public void show(final Activity activity, final String url) {
        final Dialog dialog = new Dialog(activity);

        // requestWindowFeature must come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.crop_dialog);

        // These lookups only work after setContentView, and the IDs must exist in the crop_dialog
        // layout.
        LinearLayout phoneDimensions = dialog.findViewById(R.id.phone_dimensions);
        LinearLayout freeCrop = dialog.findViewById(R.id.free_crop);
        ImageView cancel = dialog.findViewById(R.id.cancel_dialog);

        freeCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CropActivity.class);
                intent.putExtra("URL", url);
                // The flag is passed as a String, so the receiver has to read it with
                // getStringExtra.
                intent.putExtra("freeCrop", "1");
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });

        phoneDimensions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CropActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("freeCrop", "0");
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
