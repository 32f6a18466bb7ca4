/*
 * Runs the translation screen: the typed text goes with the current direction to Translator, whose
 * callback fills the output and stores a history row. Speak hands the shown output to TtsPlayTask,
 * and Save stores the input and output as a favourite. The direction lives in HistoryDb as a type,
 * 0 or 1, and languages() maps it to a source and a target code, which translate and speak read at
 * call time. The options menu opens list dialogs over history or favourites, where a tap deletes a
 * row and the neutral button clears them all, and a rating dialog that opens the store on rate.
 */
package com.zaldevan.net.translation.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldevan.net.translation.R;
import com.zaldevan.net.translation.data.HistoryDb;
import com.zaldevan.net.translation.data.HistoryItem;
import com.zaldevan.net.translation.data.PreferenceStore;
import com.zaldevan.net.translation.dialogs.RatingDialog;
import com.zaldevan.net.translation.tts.TranslationCallback;
import com.zaldevan.net.translation.tts.Translator;
import com.zaldevan.net.translation.tts.TtsPlayTask;

import java.util.ArrayList;

/**
 * Launcher screen: translates the typed text in the chosen direction, speaks the translation,
 * keeps history and favourites, and asks for a rating.
 */
public class MainActivity extends Activity {
    private EditText input;
    private TextView output;
    private TextView label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HistoryDb.getPrefs(this);
        // Copies the bundled database named dict to this absolute path; MainActivityTest deletes
        // that file and checks that starting the activity brings it back.
        HistoryDb.copyDatabase(this, "dict", "/data/data/com.zaldevan.net.nlrotranslation/databases/dict");
        setContentView(R.layout.activity_main);
        input = findViewById(R.id.input);
        output = findViewById(R.id.output);
        label = findViewById(R.id.label);
        // Must follow the findViewById calls, since it writes into label, which is null before
        // them.
        showDirection();
    }

    // type 0 translates nl to ro, type 1 ro to nl
    private String[] languages() {
        // switchDirection flips the stored type, so a value of 1 gives source ro and target nl.
        return HistoryDb.getTranslationType(this) == 0 ? new String[]{"nl", "ro"} : new String[]{"ro", "nl"};
    }

    private void showDirection() {
        String[] languages = languages();
        label.setText(HistoryDb.getLocalizedLabel(this) + " (" + languages[0] + " → " + languages[1] + ")");
    }

    private HistoryItem currentItem(String text, String translation) {
        HistoryItem item = new HistoryItem();
        item.setS_lan(text);
        item.setT_lan(translation);
        // The type is stored as text, "0" or "1", and is read when the row is built, which in
        // translate is when the result arrives.
        item.setT_type(String.valueOf(HistoryDb.getTranslationType(this)));
        // Milliseconds keep 13 digits for centuries, so newer rows sort later as text too.
        item.setTime(String.valueOf(System.currentTimeMillis()));
        return item;
    }

    public void translate(View view) {
        // Captured as a final local so that the callback stores the text typed at request time,
        // even if the field changes while the translation runs.
        final String text = input.getText().toString();
        String[] languages = languages();
        new Translator().translate(this, languages[0], languages[1], text, new TranslationCallback() {
            @Override
            public void onResult(String translatedStr) {
                // An empty result marks failure: EndpointsTest shows that empty input and a
                // refused pair both call back empty, so these cases show a toast and add no
                // history row.
                if (translatedStr.isEmpty()) {
                    Toast.makeText(MainActivity.this, R.string.get_tran_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                output.setText(translatedStr);
                HistoryDb.insertHistoryItem(currentItem(text, translatedStr));
            }
        });
    }

    public void switchDirection(View view) {
        // 1 minus the type swaps the two values, 0 becoming 1 and 1 becoming 0; translate and
        // speak pick up the new direction because they call languages() again.
        HistoryDb.setTranslationType(1 - HistoryDb.getTranslationType(this));
        showDirection();
    }

    public void speak(View view) {
        // Speaks in the target language, languages()[1], for example ro when the type is 0,
        // reading whatever the output field shows at that moment.
        new TtsPlayTask(this).execute("tts.ecmp3", languages()[1], output.getText().toString());
    }

    public void save(View view) {
        HistoryDb.insertBookItem(currentItem(input.getText().toString(), output.getText().toString()));
        Toast.makeText(this, R.string.add_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_history) {
            showList(0);
        } else if (item.getItemId() == R.id.menu_favorites) {
            showList(1);
        } else if (item.getItemId() == R.id.menu_rate) {
            showRating();
        } else {
            // Other items go to the framework; the true below marks the three known items as
            // handled.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // type 0 lists the history, 1 the favourites; tapping a row deletes it
    private void showList(final int type) {
        // Loaded once, and both the rows and the click handler index this same list, so which maps
        // a tapped row to its item; MainActivityTest expects the newest row first.
        final ArrayList<HistoryItem> items = HistoryDb.loadItems(type);
        String[] rows = new String[items.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = items.get(i).getS_lan() + " → " + items.get(i).getT_lan();
        }
        new AlertDialog.Builder(this)
                .setTitle(type == 0 ? R.string.title_history : R.string.title_favorite)
                .setItems(rows, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The open list is not refreshed here; the dialog closes on an item tap,
                        // and the next showList reloads from the database.
                        String id = items.get(which).get_id();
                        if (type == 0) {
                            HistoryDb.deleteHistory(id);
                        } else {
                            HistoryDb.deleteBook(id);
                        }
                    }
                })
                .setNeutralButton(R.string.clear_data, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 0) {
                            HistoryDb.clearHistory();
                        } else {
                            HistoryDb.clearBook();
                        }
                    }
                })
                .show();
    }

    private void showRating() {
        // The conf_file store is where the rating dialog saves rate, which MainActivityTest reads
        // back as 1 after rating with the star on.
        final RatingDialog dialog = new RatingDialog(this, new PreferenceStore(this, "conf_file"));
        dialog.setRateAction(getString(R.string.rate_go), new RatingDialog.OnRateListener() {
            @Override
            public void onRate() {
                HistoryDb.openMarket(MainActivity.this, getPackageName());
            }
        });
        dialog.setLaterAction(getString(R.string.rate_cancel), new RatingDialog.OnLaterListener() {
            @Override
            public void onLater() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
