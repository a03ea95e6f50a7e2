// Stand-in for the maker's charging screen: shows the battery level and opens the app's battery saver.
package cm.scene.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;

import com.quameza.app.R;

import app.provider.SceneConfigProvider;

public class ChargeActivity extends OutCommonActivity {

    public static void launch(Context context, String action, String scene) {
        start(context, ChargeActivity.class, action, scene);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery == null ? 100 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int percent = scale > 0 ? level * 100 / scale : level;
        int[] texts = SceneConfigProvider.textsOf(mainScene(action));
        bind(getString(R.string.scene_charge_title), getString(R.string.scene_charge_level, percent), getString(texts[2]));
    }
}
