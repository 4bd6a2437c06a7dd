package com.normerex.campusapp;

import android.app.Activity;

public class FeedbackActivity extends Activity {
}
