/*
 * Inflates activity_test and calls start() on its diffuse_view during onCreate; the cast requires
 * that id to be a DiffuseView in the layout.
 */
package com.quameza.app.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quameza.app.R;
import com.quameza.app.view.DiffuseView;

public class TestActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ((DiffuseView) findViewById(R.id.diffuse_view)).start();
    }
}
