package com.normerex.campusapp;

import android.app.Activity;

public class BlackboardActivity extends Activity {
}
