// Replacement for the Android Five Stars Library's rating prompt (not served by Maven Central).
// showAfter counts its calls; from the given count on, until OK or Never, it asks for a rating:
// at or above the upper bound it opens the store page (in force mode at once), below it an e-mail
// to the support address.
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class FiveStarsDialog {
    private final Context context;
    private final String supportEmail;
    private final SharedPreferences preferences;
    private String title, rateText;
    private boolean forceMode;
    private int upperBound = 4;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
        preferences = context.getSharedPreferences("FiveStarsDialog", Context.MODE_PRIVATE);
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public void showAfter(int numberOfAccess) {
        int count = preferences.getInt("count", 0) + 1;
        preferences.edit().putInt("count", count).apply();
        if (count >= numberOfAccess && !preferences.getBoolean("disabled", false)) {
            show();
        }
    }

    private void show() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rateText)
                .setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        rate(ratingBar.getRating());
                    }
                })
                .setNeutralButton("Not now", null)
                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        disable();
                    }
                })
                .create();
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (forceMode && rating >= upperBound) {
                    rate(rating);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void rate(float rating) {
        disable();
        if (rating >= upperBound) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } else {
            context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail)));
        }
    }

    private void disable() {
        preferences.edit().putBoolean("disabled", true).apply();
    }
}
