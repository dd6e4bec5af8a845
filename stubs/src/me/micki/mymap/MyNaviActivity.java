// Stand-in for the local me.micki.mymap module's navigation screen (AMap navigation, a device with native code): shows the trip asked for.
package me.micki.mymap;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Takes the start (p_lat, p_lng; -200 when unknown) and the destination (d_lat, d_lng) and shows
 * them; no route is computed without the navigation engine.
 */
public class MyNaviActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        double pLat = getIntent().getDoubleExtra("p_lat", -200);
        double pLng = getIntent().getDoubleExtra("p_lng", -200);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText((pLat == -200 || pLng == -200 ? "起点：当前位置未知" : "起点：" + pLat + ", " + pLng)
                + "\n终点：" + getIntent().getDoubleExtra("d_lat", 0) + ", " + getIntent().getDoubleExtra("d_lng", 0));
        setContentView(text);
    }
}
