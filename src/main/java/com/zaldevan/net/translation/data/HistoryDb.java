/*
 * Static helpers for the history and bookmark lists, plus a few app-wide utilities. Every table
 * operation goes through openDatabase, which lazily opens one shared SQLiteDatabase at a fixed
 * path and caches it in a static field; copyDatabase can seed that file from an asset beforehand.
 * The clear and delete methods run their SQL and then call loadItems, so callers get the updated
 * list back, newest first. Preferences use the same caching pattern: getPrefs must run with a
 * non-null context before setTranslationType, which writes through the cached editor.
 */
package com.zaldevan.net.translation.data;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.zaldevan.net.translation.dialog.SweetAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class HistoryDb {
    /**
     * Writes the item's four text fields into bookTb; no _id is put, so the item's own id is
     * ignored.
     */
    public static void insertBookItem(HistoryItem historyItem) {
        ContentValues values = new ContentValues();
        values.put("s_lan", historyItem.getS_lan());
        values.put("t_lan", historyItem.getT_lan());
        values.put("t_type", historyItem.getT_type());
        values.put("time", historyItem.getTime());
        // If opening fails openDatabase returns null and this throws.
        openDatabase().insert("bookTb", null, values);
    }

    /**
     * Same columns as insertBookItem, but into histTb, the table loadItems reads for type 0.
     */
    public static void insertHistoryItem(HistoryItem historyItem) {
        ContentValues values = new ContentValues();
        values.put("s_lan", historyItem.getS_lan());
        values.put("t_lan", historyItem.getT_lan());
        values.put("t_type", historyItem.getT_type());
        values.put("time", historyItem.getTime());
        openDatabase().insert("histTb", null, values);
    }

    /**
     * Picks between two string resources by the default locale: the first for any non-Chinese
     * language and for locales whose name contains zh_CN, the second for other Chinese locales.
     * For example, zh_TW has language zh but lacks zh_CN, so it gets the second.
     */
    public static String getLocalizedLabel(Context context) {
        String label = context.getResources().getString(2131624060);
        if (Locale.getDefault().getLanguage().equals("zh")) {
            if (Locale.getDefault().toString().contains("zh_CN")) {
                label = context.getResources().getString(2131624060);
            } else {
                label = context.getResources().getString(2131624059);
            }
        }
        return label;
    }

    // type 0 reads the history table, any other value the bookmark table
    public static ArrayList<HistoryItem> loadItems(int type) {
        ArrayList<HistoryItem> items = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        String sql = "SELECT * FROM ";
        if (type == 0) {
            sql = sql + "histTb";
        } else {
            sql = sql + "bookTb";
        }
        // Rows come back newest first by the time column, and callers see that as list order.
        Cursor cursor = db.rawQuery(sql + " order by time desc;", null);
        // On an empty table moveToFirst fails, but the do-while body still runs once; the getCount
        // check keeps that pass from adding a blank item, and moveToNext then ends the loop.
        cursor.moveToFirst();
        do {
            HistoryItem item = new HistoryItem();
            if (cursor.getCount() > 0) {
                item.set_id(cursor.getString(cursor.getColumnIndex("_id")));
                item.setS_lan(cursor.getString(cursor.getColumnIndex("s_lan")));
                item.setT_lan(cursor.getString(cursor.getColumnIndex("t_lan")));
                item.setT_type(cursor.getString(cursor.getColumnIndex("t_type")));
                item.setTime(cursor.getString(cursor.getColumnIndex("time")));
                items.add(item);
            }
        } while (cursor.moveToNext());
        cursor.close();
        return items;
    }

    /**
     * Cached by getPrefs; prefsEditor is only assigned there, so setTranslationType depends on an
     * earlier getPrefs call.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;

    /**
     * Single connection shared by every method of this class; openDatabase reopens it if it has
     * been closed.
     */
    private static SQLiteDatabase database;

    /**
     * Opens or creates the file at a fixed path once, keeps the shared static handle while it is
     * open, and returns null instead of throwing on failure.
     */
    public static SQLiteDatabase openDatabase() {
        String dbPath = "/data/data/com.zaldevan.net.nlrotranslation/databases/dict";

        try {
            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            }
            return database;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Seeds the database file from the named asset only when nothing exists at dbpath, so an
     * existing database is never overwritten.
     */
    public static void copyDatabase(Context context, String dbname, String dbpath) {
        File file = new File(dbpath);
        if (!file.exists()) {
            try {
                AssetManager assetManager = context.getResources().getAssets();
                InputStream inputStream = assetManager.open(dbname);


                File dbDir = new File("/data/data/com.zaldevan.net.nlrotranslation/databases");
                // mkdir makes only the last path level; when it fails, the exception is caught
                // below and only logged.
                if (!dbDir.exists() && !dbDir.mkdir()) {
                    throw new Exception("Create DB fail");
                } else if (!file.exists()) {
                    try {
                        OutputStream outputStream = new FileOutputStream(dbpath);
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int length = inputStream.read(buffer);
                            // read returns -1 at end of stream, which ends the copy; up to 1 KB is
                            // copied per pass.
                            if (length <= 0) {
                                break;
                            }
                            outputStream.write(buffer, 0, length);
                        }
                        outputStream.close();
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Removes a partly written file, so the exists check lets the next call
                        // retry the copy.
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Defaults to 0 when tran_type was never saved; getPrefs returns null if no context was ever
     * supplied, so a null context here throws.
     */
    public static int getTranslationType(Context context) {
        return getPrefs(context).getInt("tran_type", 0);
    }

    public static SharedPreferences getPrefs(Context context) {
        // Only the first call with a non-null context builds the cache; later contexts are
        // ignored, and a null context before that returns null.
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences("conf_file", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
        }
        return prefs;
    }

    public static void openMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // First tries the store app through a market URI, pinned to that app's package so no
            // other handler opens it.
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return;
            }
            // Falls back to the store's web page when the app cannot handle the intent, for
            // example on a device without it.
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (webIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(webIntent);
            } else {
                // Neither intent resolved, so this shows an error dialog with no cancel button and
                // listeners that do nothing.
                showAlert(SweetAlertDialog.ERROR_TYPE, null, context.getString(2131624000), context.getString(2131624010), false, true,
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                            }
                        }, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                            }
                        }, context);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Empties the bookmark table and returns the list as read back from it, which is then empty.
     */
    public static ArrayList<HistoryItem> clearBook() {
        openDatabase().execSQL("DELETE FROM bookTb");
        return loadItems(1);
    }

    public static ArrayList<HistoryItem> clearHistory() {
        openDatabase().execSQL("DELETE FROM histTb");
        return loadItems(0);
    }

    /**
     * Removes the bookmark row with this _id (an id with no match changes nothing) and returns the
     * remaining bookmarks, newest first.
     */
    public static ArrayList<HistoryItem> deleteBook(String id) {
        openDatabase().delete("bookTb", "_id = ?", new String[]{id});
        return loadItems(1);
    }

    public static ArrayList<HistoryItem> deleteHistory(String id) {
        openDatabase().delete("histTb", "_id = ?", new String[]{id});
        return loadItems(0);
    }

    /**
     * Commits synchronously; prefsEditor is null until getPrefs has run with a context.
     */
    public static void setTranslationType(int type) {
        prefsEditor.putInt("tran_type", type);
        prefsEditor.commit();
    }

    /**
     * Builds and shows a dialog from the given texts and flags; showCancel and showContent toggle
     * the cancel button and the content text.
     */
    private static void showAlert(int type, String cancelText, String confirmText, String titleText, boolean showCancel, boolean showContent, SweetAlertDialog.OnSweetClickListener cancelListener, SweetAlertDialog.OnSweetClickListener confirmListener, Context context) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context);
        sweetAlertDialog.changeAlertType(type);
        sweetAlertDialog.setCancelText(cancelText);
        sweetAlertDialog.showCancelButton(showCancel);
        sweetAlertDialog.setConfirmText(confirmText);
        sweetAlertDialog.setTitleText(titleText);
        sweetAlertDialog.showContentText(showContent);
        sweetAlertDialog.setCancelClickListener(cancelListener);
        sweetAlertDialog.setConfirmClickListener(confirmListener);
        sweetAlertDialog.show();
    }
}
