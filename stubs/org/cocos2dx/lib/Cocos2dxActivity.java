// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib): the engine is not rebuilt here.
// A plain view stands where the engine's GL view would be.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        // Shows a TextView where Cocos2d-x would create its GL view.
        TextView glView = new TextView(this);
        glView.setBackgroundColor(Color.BLACK);
        glView.setTextColor(Color.WHITE);
        glView.setGravity(Gravity.CENTER);
        glView.setText("GL view (engine not here)");
        setContentView(glView);
    }
}
