/*
 * Lets the user pick one of three modes from a single-choice list and stores the choice in the
 * default SharedPreferences as the int "mode", from 1 to 3. The first two rows save at once and
 * close the screen. The third row opens a dialog whose Save button stores a JSON object as
 * "adMode_data", holding the seek bar's progress and the spinner's index. It then sets "mode" to 3
 * and closes. Both paths write through one Editor made in onCreate, and the checked row is read
 * back from "mode" on every start.
 */
package com.zalrivo.battery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.droid8studio.battery.charger.R;
import com.google.gson.Gson;
import com.zalrivo.battery.data.Advance_Mode_data;
import com.zalrivo.battery.data.ConstantData;

/**
 * The mode settings screen: picks "mode" 1, 2 or 3; mode 3 first asks for its brightness and
 * standby time and keeps them as "adMode_data".
 */
public class BT_Mode_Setting_List extends Activity {

	private SharedPreferences preferences;
	/**
	 * Made once in onCreate and shared by both click paths; commit() writes synchronously, so the
	 * values are stored before finish() closes the screen.
	 */
	private Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mode_setting);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		String[] modes = { getString(R.string.Super_Power_Saving_Mode),
				getString(R.string.Sleep_Mode), getString(R.string.Advanced_Customized_Mode) };
		ListView lvmode = findViewById(R.id.lvmode);
		lvmode.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, modes));
		lvmode.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The stored mode minus one gives the row, so mode 3 checks row 2; with nothing stored,
		// the default of 1 checks the first row.
		lvmode.setItemChecked(preferences.getInt("mode", 1) - 1, true);
		lvmode.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows 0 and 1 map straight to modes 1 and 2. Row 2 saves nothing until the
				// dialog's Save, so Cancel leaves the stored mode as it was.
				if (position < 2) {
					editor.putInt("mode", position + 1);
					editor.commit();
					finish();
				} else {
					customizeModeDialog();
				}
			}
		});
	}

	private void customizeModeDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_custom_mode, null);
		final SeekBar sbbrightness = view.findViewById(R.id.sbbrightness);
		final Spinner spstandby = view.findViewById(R.id.spstandby);
		String[] standby = new String[ConstantData.standby_times.length];
		for (int i = 0; i < standby.length; i++) {
			int millis = ConstantData.standby_times[i];
			// Labels follow ConstantData.standby_times in the same order, so a spinner position is
			// always a valid index into that array; for example, 15000 gives "15 s" and 120000
			// gives "2 min".
			standby[i] = millis < 60000 ? millis / 1000 + " s" : millis / 60000 + " min";
		}
		spstandby.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, standby));
		new AlertDialog.Builder(this).setTitle(R.string.Advanced_Customized_Mode)
				.setMessage("Brightness and standby time").setView(view)
				.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Advance_Mode_data data = new Advance_Mode_data();
						data.setBrightness(sbbrightness.getProgress());
						// Stores the index, not the milliseconds, so whoever reads it must look
						// the time up in ConstantData.standby_times.
						data.setStandbytime(spstandby.getSelectedItemPosition());
						editor.putString("adMode_data", new Gson().toJson(data));
						editor.putInt("mode", 3);
						editor.commit();
						finish();
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
