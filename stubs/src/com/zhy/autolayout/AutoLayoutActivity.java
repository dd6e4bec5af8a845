// Stand-in for AndroidAutoLayout (com.zhy.autolayout), not served by any registry: only the members this app calls.
package com.zhy.autolayout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * An AppCompatActivity that reads the design size and the screen size for AutoUtils before the
 * subclass builds its views.
 */
public class AutoLayoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.init(getApplicationContext());
        super.onCreate(savedInstanceState);
    }
}
