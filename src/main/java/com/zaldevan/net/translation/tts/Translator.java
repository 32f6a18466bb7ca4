/*
 * Translates text through Google's web translation endpoint on a background thread and passes the
 * result to a callback. translate stores the context and starts a TranslateTask. The task shows a
 * loading dialog, builds the URL from the language codes and a domain chosen by device country,
 * then fetches and parses the JSON reply. At the end it closes the dialog and calls the callback.
 * Any failure yields an empty string.
 */
package com.zaldevan.net.translation.tts;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.zaldevan.net.translation.R;
import com.zaldevan.net.translation.dialogs.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class Translator {
    /**
     * Set by translate and read by getTranslateDomain during the background request; it is null
     * until translate has been called.
     */
    private Context context;
    /**
     * Language codes go in unencoded and only the text is URL-encoded; for example "en", "es" and
     * "a b" on google.com give ...single?client=gtx&sl=en&tl=es&dt=t&q=a+b.
     */
    private String buildUrl(String sl, String tl,String strInput) {
        String url = "https://translate.%s/translate_a/single?client=gtx&sl=%s&tl=%s&dt=t&q=%s";
        try {
            String strOut = URLEncoder.encode(strInput, "UTF-8");
            return String.format(url, getTranslateDomain(), sl, tl,strOut);
        }
        catch (Exception ex) {
            // Fall back to using non-encoded text
            return String.format(url, getTranslateDomain(), sl, tl, strInput);
        }
    }

    /**
     * Reads the whole stream into memory in 1 KB chunks and decodes it with the platform default
     * charset; any read error returns null instead of throwing.
     */
    public static String readStream(InputStream inp) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inp.read(buffer)) != -1) {
                bo.write(buffer, 0, len);
            }
            bo.close();
            inp.close();
            return new String(bo.toByteArray());
        }
        catch (Exception ex){
            return null;
        }
    }

    /**
     * Prefers the current mobile network's country and falls back to the SIM country when that is
     * null or blank; the result may still be empty or null.
     */
    public String getCountryCode(Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = tm.getNetworkCountryIso();
        if (countryCode == null || "".equals(countryCode.trim())){
            countryCode = tm.getSimCountryIso();
        }
        return countryCode;
    }

    /**
     * For example "mo" is upper-cased to "MO" and selects google.com.hk, while a blank code or an
     * unlisted country such as "DE" stays on google.com.
     */
    public String getTranslateDomain () {
        String countryCode = getCountryCode(this.context);
        String domain = "google.com";
        if (countryCode != null && !countryCode.trim().equals("")) {
            countryCode = countryCode.toUpperCase().trim();
            if ("CN".equals(countryCode)) {
                domain = "google.com";
            }
            if ("TW".equals(countryCode)) {
                domain = "google.com.tw";
            }
            if ("HK".equals(countryCode)) {
                domain = "google.com.hk";
            }
            if ("MO".equals(countryCode)) {
                domain = "google.com.hk";
            }
            if ("SG".equals(countryCode)) {
                domain = "google.com.sg";
            }
            if ("MY".equals(countryCode)) {
                domain = "google.com.my";
            }
            if ("FR".equals(countryCode)) {
                domain = "google.fr";
            }
        } else {
            return "google.com";
        }
        return domain;
    }

    /**
     * Returns at once; the callback fires later on the main thread. Each call creates its own
     * cached thread pool, and the shared context field keeps whichever context came last.
     */
    public void translate(Context context, String sl, String tl,String strInput, TranslationCallback callback) {
        this.context = context;
        new TranslateTask(this.context,sl, tl,strInput, callback).executeOnExecutor(Executors.newCachedThreadPool());
    }

    class TranslateTask extends AsyncTask<Void, Void, String> {
        private String text, from, to;
        Context context;
        TranslationCallback callback;
        private LoadingDialog progressDialog = null;

        TranslateTask(Context context,String from, String to, String text, TranslationCallback callback) {
            this.context = context;
            this.text = text;
            this.callback = callback;
            this.from = from;
            this.to = to;
        }

        protected String doInBackground(Void... unused) {
            if (this.text != null && !this.text.equals("")) {
                String result = "";
                try {
                    URL url = new URL(buildUrl(from, to, text));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");
                    conn.connect();
                    // Any status other than 200 leaves result empty, so the JSONArray constructor
                    // below throws and the method returns an empty string.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        result = readStream(in);
                    }
                    conn.disconnect();
                    // The first element lists translated segments, each starting with its text;
                    // [[["Hola.","Hello."],["Adiós","Bye"]]] joins to "Hola.Adiós".
                    JSONArray json = new JSONArray(result);
                    JSONArray segments = json.getJSONArray(0);
                    String translated = "";
                    for (int i = 0; i < segments.length(); i++) {
                        JSONArray segment = segments.getJSONArray(i);
                        translated += segment.getString(0);
                    }
                    return translated;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String translatedString) {
            if (this.progressDialog != null && this.progressDialog.isShowing())
                this.progressDialog.cancel();
            if (callback != null)
                callback.onResult(translatedString);
            super.onPostExecute(translatedString);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            String content = this.context.getString(R.string.lng_loading);
            try{
                this.progressDialog = new LoadingDialog(context,content, R.drawable.img_loading);
                this.progressDialog.show();
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
