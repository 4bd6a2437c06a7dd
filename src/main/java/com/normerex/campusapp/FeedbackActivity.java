/*
 * Sends typed feedback by mail. A tap on the button checks the text; if it holds anything but
 * whitespace, it is handed to an ACTION_SEND chooser with a fixed recipient and subject.
 */
package com.normerex.campusapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Feedback: the typed text goes to a mail app through a chooser, addressed to the app's feedback
 * address. An empty text is refused.
 */
public class FeedbackActivity extends Activity {

	static final String FEEDBACK_EMAIL = "feedback@campusapp.example";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		findViewById(R.id.buttonSenden).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = ((EditText) findViewById(R.id.editText)).getText().toString();
				// A text of only spaces is refused, but the text that is sent is the untrimmed
				// one.
				if (text.trim().length() == 0) {
					Toast.makeText(FeedbackActivity.this, "Bitte fülle zuerst alle Felder aus.", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				// EXTRA_EMAIL takes an array of addresses, hence the one-element array.
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { FEEDBACK_EMAIL });
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback zur CampusApp");
				emailIntent.putExtra(Intent.EXTRA_TEXT, text);
				// The chooser lets the user pick the mail app; nothing is sent until they do.
				startActivity(Intent.createChooser(emailIntent, "E-Mail versenden."));
			}
		});
	}
}
