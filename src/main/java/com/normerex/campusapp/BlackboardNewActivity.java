package com.normerex.campusapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.normerex.campusapp.includes.BackendTask;

/**
 * The form of a blackboard entry. Opened from the detail's edit button it starts with that entry's
 * values and changes it (web_id); else it makes a new one. Title and text are required. The entry
 * goes to the upload script with the device's ANDROID_ID as user_id and the chosen city, then the
 * list opens again.
 */
public class BlackboardNewActivity extends Activity {

	static final String UPLOAD = "http://www.board-service.example/0_DATEN_upload_from_app/android_blackboard_upload.php";
	static final int[] FIELDS = { R.id.editTitel, R.id.editPreis, R.id.editText, R.id.editPerson, R.id.editTelefon, R.id.editEmail };
	static final String[] EXTRAS = { "title", "subtitle", "text", "contact_person", "contact_phone", "contact_email" };
	static final String[] FORM = { "title", "price", "text", "contact_person", "contact_phone", "contact_email" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blackboard_new);
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) findViewById(FIELDS[i])).setText(getIntent().getStringExtra(EXTRAS[i]));
		}
		findViewById(R.id.buttonSpeichern).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] form = new String[2 * FIELDS.length + 6];
				for (int i = 0; i < FIELDS.length; i++) {
					form[2 * i] = FORM[i];
					form[2 * i + 1] = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
				}
				if (form[1].length() == 0 || form[5].length() == 0) {
					Toast.makeText(BlackboardNewActivity.this, "Bitte gib einen Titel und einen Text ein.", Toast.LENGTH_SHORT).show();
					return;
				}
				String webId = getIntent().getStringExtra("web_id");
				String[] entry = { "web_id", webId == null ? "" : webId,
						"user_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
						"city_id", String.valueOf(getSharedPreferences("CAMPUS_APP_SETTINGS", MODE_PRIVATE).getInt("CITY_ID", 0)) };
				System.arraycopy(entry, 0, form, 2 * FIELDS.length, entry.length);
				new BackendTask(UPLOAD, form) {
					@Override
					protected void onAnswer(String answer) {
						if (!answer.trim().equals("ok")) {
							Toast.makeText(BlackboardNewActivity.this, "Das Angebot konnte nicht gespeichert werden.", Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(BlackboardNewActivity.this, "Das Angebot wurde gespeichert.", Toast.LENGTH_SHORT).show();
						Intent list = new Intent(BlackboardNewActivity.this, BlackboardActivity.class);
						list.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(list);
						finish();
					}
				}.execute();
			}
		});
	}
}
