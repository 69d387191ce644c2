package com.galsalor.amoledwallpapers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galsalor.amoledwallpapers.adapter.ListAdapter;
import com.galsalor.amoledwallpapers.data.Category;
import com.galsalor.amoledwallpapers.data.CategoryLoader;
import com.galsalor.amoledwallpapers.layout.ClearableEditText;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends AppCompatActivity {

    ListAdapter adapter;
    /**
     * The full list that every search filters from. After the first search() the adapter shows a
     * filtered subset of it.
     */
    List<Category> allItems;

    @BindString(R.string.app_name)
    String appName;

    @BindView(R.id.banner_ad_list)
    AdView bannerAdView;

    @BindView(R.id.recycler_view_list)
    RecyclerView listView;

    @BindView(R.id.nothing_found)
    TextView nothingFound;

    @BindView(R.id.search_list)
    ClearableEditText searchList;

    @BindView(R.id.suggest_button)
    Button suggestButton;

    int category;

    /**
     * Must run after ButterKnife.bind, because it uses the list view, the search box and the views
     * that search() toggles.
     */
    void loadCategory(int category) {
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListAdapter(CategoryLoader.loadCategories(this, category), this);
        listView.setAdapter(adapter);
        // Kept apart from the adapter's list. search() replaces the adapter's contents with
        // filtered subsets and always starts again from this one.
        allItems = CategoryLoader.loadCategories(this, category);
        // Applies the current search text at once, so the nothing-found views start in the right
        // state. With an empty box every item matches.
        search();

    }

    @OnFocusChange
    void hideKeyboard() {
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page from staying in the history once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    void shareApp() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The app name comes from the bound string resource and is followed by the store web link
        // for this package.
        share.putExtra(Intent.EXTRA_TEXT, "Checkout this app - " + appName + " and provides amazing wallpapers.\n" + "http://play.google.com/store/apps/details?id=" + this.getPackageName());
        share.setType("text/plain");
        startActivity(Intent.createChooser(share, "Share"));
    }

    void reportBug() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("What do you want to report ?");
        LinearLayout lay = new LinearLayout(this);
        lay.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels (left, top, right, bottom), so the field's inset varies with
        // screen density.
        layParam.setMargins(60, 30, 60, 30);
        final EditText input = new EditText(this);
        // Starts from the search text with the cursor at its end, so a failed search can be
        // reported without retyping it.
        String keyword = searchList.getText().toString();
        input.setText(keyword);
        input.setSelection(keyword.length());
        lay.addView(input, layParam);
        alertDialogBuilder.setView(lay);
        alertDialogBuilder.setPositiveButton("SEND", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String bug = input.getEditableText().toString();
                Intent i = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type steers the chooser toward email apps. Recipient, subject
                // and body arrive pre-filled in whichever app the user picks.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, appName + ": Bug Report");
                i.putExtra(Intent.EXTRA_TEXT, "Here's a bug/suggestion report.\n" + bug);
                startActivity(Intent.createChooser(i, "Send Email"));

            }
        });
        alertDialogBuilder.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    void showAbout() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("About");
        alertDialog.setMessage("This app is developed by Example Studio.");
        alertDialog.setCancelable(true);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        alertDialog.show();

    }

    void showCopyright() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Copyright/Disclaimer");
        alertDialog.setMessage("All the logos/images/names are copyrights of the perspective owners. Those images are not property of Example Studio. None of the image is hosted on the app itself so it can be taken down remotely." +
                " If you want to file a copyright request, kindly email to feedback@mail.example");
        alertDialog.setCancelable(true);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        alertDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // finish only marks the activity to close. The rest of onCreate still runs: it binds
        // views, loads the list and requests an ad.
        if (getIntent().getIntExtra("first", 0) == 1) finish();
        ButterKnife.bind(this);
        // Defaults to 1 when the extra is absent. MainActivity passes 1 or 2.
        category = getIntent().getIntExtra("category", 1);

        loadCategory(category);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);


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
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @OnClick
    void openMenu() {
        // The click handler below maps positions to actions by index, so reordering this array
        // means reordering those branches too.
        final String[] items = {"About", "Suggest Something", "Report Bugs", "Rate App", "Share App", "Copyright/Disclaimer"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    showAbout();
                } else if (item == 1) {
                    suggest();
                } else if (item == 2) {
                    reportBug();
                } else if (item == 3) {
                    rateApp();
                } else if (item == 4) {
                    shareApp();
                } else if (item == 5) {
                    showCopyright();
                }
            }
        });
        builder.create().show();
    }

    @OnTextChanged
    void search() {
        // Both sides are lowercased, so matching ignores case. For example, the text "Car" matches
        // a category named "Race cars", and an empty text matches every item.
        String text = searchList.getText().toString().toLowerCase();
        List<Category> currentItems = new ArrayList<>();
        for (Category item : allItems) {
            String title = item.getName().toLowerCase();
            if (title.contains(text)) {
                currentItems.add(item);
            }
        }
        // Scrolling to the top keeps the first match in view after the list shrinks or grows.
        adapter.updateSubcategories(currentItems);
        listView.scrollToPosition(0);

        // When nothing matches, a nothing-found message and a suggest button appear, and any match
        // hides them again.
        if (currentItems.size() == 0) {
            nothingFound.setVisibility(View.VISIBLE);
            suggestButton.setVisibility(View.VISIBLE);
        } else {
            nothingFound.setVisibility(View.GONE);
            suggestButton.setVisibility(View.GONE);
        }
    }

    @OnEditorAction
    protected boolean search(int actionId) {
        // Hides the keyboard for any editor action. No filtering is needed here because filtering
        // already follows every text change.
        hideKeyboard();
        // Returning true only for the search action marks that action as handled, and other
        // actions go on to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            return true;
        }
        return false;
    }

    @OnClick
    void suggest() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Enter a Suggestion");
        LinearLayout lay = new LinearLayout(this);
        lay.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layParam.setMargins(60, 30, 60, 30);
        final EditText input = new EditText(this);
        // Pre-filled with the search text, as in the bug dialog, so a search that found nothing
        // becomes a ready suggestion.
        String keyword = searchList.getText().toString();
        input.setText(keyword);
        input.setSelection(keyword.length());
        lay.addView(input, layParam);
        alertDialogBuilder.setView(lay);
        alertDialogBuilder.setPositiveButton("SEND", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String suggestion = input.getEditableText().toString();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, appName + ": Suggestion");
                // The body quotes the suggestion exactly as typed, even when it is empty.
                i.putExtra(Intent.EXTRA_TEXT, "I want to suggest that \"" + suggestion + "\"");
                startActivity(Intent.createChooser(i, "Send Email"));

            }
        });
        alertDialogBuilder.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

}
