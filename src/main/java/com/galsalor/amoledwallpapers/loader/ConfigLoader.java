/*
 * Fetches the app's JSON config with OkHttp on a background thread and copies it into the
 * application-wide JSONData. onPreExecute shows a non-cancelable progress dialog and stores the
 * json_url string resource in the static jsonUrl that doInBackground reads; doInBackground
 * downloads, parses and stores the config and can open ListActivity; onPostExecute, via
 * deliverResult, dismisses the dialog and reports the loaded flag and error text to listener. The
 * Context's application object must be a JSONData.
 */
package com.galsalor.amoledwallpapers.loader;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.galsalor.amoledwallpapers.ListActivity;
import com.galsalor.amoledwallpapers.R;
import com.galsalor.amoledwallpapers.data.JSONData;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader extends AsyncTask<Void, Void, Void> {
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Static, so it is shared by every ConfigLoader; onPreExecute writes it before doInBackground
     * runs.
     */
    private static String jsonUrl;

    /**
     * Must be set before the task finishes; deliverResult calls it without a null check.
     */
    public ResultListener listener;
    public interface ResultListener{
        void onResult(boolean result, String message);
    }

    /**
     * Stays empty on success; on failure holds one of the two error messages set below.
     */
    private String errorMessage = "";
    /**
     * Set only after every field was parsed and stored, and passed to the listener as the result.
     */
    private boolean loaded = false;

    private boolean openListOnSuccess;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog needs a context that can show windows, such as an Activity.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Staring App, fetching data, please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        jsonUrl = context.getResources().getString(R.string.json_url);
    }

    public ConfigLoader(Context context, boolean openListOnSuccess) {
        this.context = context;
        this.openListOnSuccess = openListOnSuccess;
    }

    @Override
    protected Void doInBackground(Void... args) {
        try {
            OkHttpClient client = new OkHttpClient();

            // noCache makes OkHttp revalidate with the server rather than use a stored response,
            // so a changed config is picked up.
            CacheControl cacheControl = new CacheControl.Builder()
                    .noCache().build();

            Request request = new Request.Builder()
                    .cacheControl(cacheControl)
                    .url(jsonUrl)
                    .build();

            Response response = null;
            try {
                response = client.newCall(request).execute();
            } catch (IOException e){
                e.printStackTrace();
            }

            String jsonData = null;

            if(response !=  null) {
                // The body is read whatever the HTTP status, so a non-JSON error page reaches the
                // parser and ends in the API error; a failed read throws IOException to the outer
                // handler.
                jsonData = response.body().string();
            }

            if (jsonData != null) {
                try {

                    // Every key is required: a missing or mistyped one throws JSONException before
                    // anything is stored in JSONData.
                    JSONObject object = new JSONObject(jsonData);

                    String baseUrl = object.getString("url");
                    String extension = object.getString("format");
                    String thumbnailsFolder = object.getString("thumbnails");
                    String wallpapersFolder = object.getString("wallpapers");
                    String updateText = object.getString("update");
                    int version = object.getInt("version");
                    JSONArray jsonArray = object.getJSONArray("category1");
                    JSONArray secondArray = object.getJSONArray("category2");

                    // Parallel arrays: names[i], folders[i], prefixes[i] and counts[i] all
                    // describe entry i of the JSON array.
                    String[] primaryNames = new String[jsonArray.length()];
                    String[] primaryFolders = new String[jsonArray.length()];
                    String[] primaryPrefixes = new String[jsonArray.length()];
                    int[] primaryCounts = new int[jsonArray.length()];

                    String[] secondaryNames = new String[secondArray.length()];
                    String[] secondaryFolders = new String[secondArray.length()];
                    String[] secondaryPrefixes = new String[secondArray.length()];
                    int[] secondaryCounts = new int[secondArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        primaryNames[i] = obj.getString("name");
                        primaryFolders[i] = obj.getString("folder");
                        primaryPrefixes[i] = obj.getString("prefix");
                        primaryCounts[i] = obj.getInt("count");
                    }

                    for (int i = 0; i < secondArray.length(); i++) {
                        JSONObject obj = secondArray.getJSONObject(i);
                        secondaryNames[i] = obj.getString("name");
                        secondaryFolders[i] = obj.getString("folder");
                        secondaryPrefixes[i] = obj.getString("prefix");
                        secondaryCounts[i] = obj.getInt("count");
                    }

                    JSONData dataStore = (JSONData) context.getApplicationContext();

                    dataStore.setVersion(version);
                    dataStore.setBaseUrl(baseUrl);
                    dataStore.setWallpapersFolder(wallpapersFolder);
                    dataStore.setThumbnailsFolder(thumbnailsFolder);
                    dataStore.setExtension(extension);
                    dataStore.setUpdateText(updateText);

                    dataStore.setPrimaryNames(primaryNames);
                    dataStore.setPrimaryFolders(primaryFolders);
                    dataStore.setPrimaryPrefixes(primaryPrefixes);
                    dataStore.setPrimaryCounts(primaryCounts);

                    dataStore.setSecondaryNames(secondaryNames);
                    dataStore.setSecondaryFolders(secondaryFolders);
                    dataStore.setSecondaryPrefixes(secondaryPrefixes);
                    dataStore.setSecondaryCounts(secondaryCounts);

                    // Set after all other fields, so isLoaded being true means the arrays and
                    // folders were stored.
                    dataStore.setLoaded(true);

                    loaded = true;

                    if(openListOnSuccess) {
                        try {
                            Intent intent = new Intent(context, ListActivity.class);
                            // NO_HISTORY drops the list activity once the user leaves it; the
                            // "first" extra is 1.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.putExtra("first", 1);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // A failed start is only logged; loaded stays true and the listener
                            // still reports success.
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    // Covers any missing or malformed key; loaded stays false.
                    errorMessage = "Error: API not working, please try again after some time.";
                }
            } else {
                errorMessage = "Error: Internet connection not working, or unable to connect to host.";
            }
        } catch (IOException e) {
            e.printStackTrace();
            errorMessage = "Error: Internet connection not working, or unable to connect to host.";
        }
        return null;
    }

    protected void deliverResult(Void result) {
        super.onPostExecute(result);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Example: a parse failure gives onResult(false, "Error: API not working, ..."), and
        // success gives onResult(true, "").
        listener.onResult(loaded, errorMessage);
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread after doInBackground, so the dialog and listener are handled
        // there.
        deliverResult(result);
    }
}
