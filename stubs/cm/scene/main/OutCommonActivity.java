// Stand-in for the maker's out-of-app scene screen: offers the app's job for the given action and opens it.
package cm.scene.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quameza.app.R;

import app.provider.SceneConfigProvider;

public class OutCommonActivity extends AppCompatActivity {

    public static final String EXTRA_ACTION = "extra_action";
    public static final String EXTRA_SCENE = "extra_scene";

    public String action;
    public String scene;

    public static void launch(Context context, String action, String scene) {
        start(context, OutCommonActivity.class, action, scene);
    }

    public static void start(Context context, Class<? extends Activity> clazz, String action, String scene) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_SCENE, scene);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The home screen's scene name (MainActivity forwards to its screen) for an action.
     */
    public static String mainScene(String action) {
        if (action == null) {
            return null;
        }
        switch (action) {
            case "clear":
            case "pull_uninstall":
                return "pull_clean";
            case "boost":
                return "pull_boost";
            case "cool":
                return "pull_cool";
            case "battery":
            case "charge":
                return "pull_battery";
            case "wifi":
                return "pull_network";
            default:
                return action;
        }
    }

    /**
     * Opens the app through its splash action, which passes the scene on to the home screen.
     */
    public static void openApp(Context context, String type, String scene) {
        Intent intent = new Intent(context.getPackageName() + ".action.splash");
        intent.setPackage(context.getPackageName());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("intent_extra_type", type);
        intent.putExtra("intent_extra_scene", mainScene(scene));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_scene_screen);
        action = getIntent().getStringExtra(EXTRA_ACTION);
        scene = getIntent().getStringExtra(EXTRA_SCENE);
        int[] texts = SceneConfigProvider.textsOf(mainScene(action));
        bind(getString(texts[0]), getString(texts[1]), getString(texts[2]));
    }

    public void bind(String title, String content, String button) {
        ((TextView) findViewById(R.id.scene_title)).setText(title);
        ((TextView) findViewById(R.id.scene_content)).setText(content);
        TextView buttonView = findViewById(R.id.scene_button);
        buttonView.setText(button);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(OutCommonActivity.this, "scene", action);
                finish();
            }
        });
        findViewById(R.id.scene_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
