/*
 * Shows the activity_test layout and sets its download progress bar to 30, on the bar's default
 * scale of 0 to 100.
 */
package com.tv.ciyuan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.tv.ciyuan.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // The cast needs the view with this id in activity_test to be a ProgressBar.
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressbar_downloading);
        progressBar.setProgress(30);
    }


}
