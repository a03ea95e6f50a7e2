// Stand-in for the maker's scene alert screen: shows the AlertParams it is started with; its button opens the app's matching screen.
package cm.scene2.ui.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.quameza.app.R;

import app.ads.AdManager;
import app.ads.mediation.core.api.AdFactory;
import app.alert.AlertParams;
import app.config.AlertCallback;
import app.config.AlertController;
import app.core.SceneManager;
import app.scene2.SceneConfig2;
import cm.scene.main.OutCommonActivity;

public class CMAlertActivity extends AppCompatActivity {

    public static final String EXTRA_PARAMS = "extra_alert_params";
    public static final String EXTRA_SCENE_CONFIG = "extra_scene_config";

    public AlertParams params;

    public static void start(Context context, Class<? extends Activity> clazz, AlertParams params, SceneConfig2 sceneConfig2) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(EXTRA_PARAMS, params);
        if (sceneConfig2 != null) {
            intent.putExtra(EXTRA_SCENE_CONFIG, sceneConfig2);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = (AlertParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            finish();
            return;
        }
        setContentView(R.layout.layout_scene_screen);
        findViewById(R.id.scene_root).setBackgroundResource(params.backgroundRes);

        ImageView close = findViewById(R.id.scene_close);
        close.setImageResource(params.closeIconRes);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = findViewById(R.id.scene_title);
        title.setText(params.titleText);
        title.setTextColor(params.titleColor);
        TextView content = findViewById(R.id.scene_content);
        content.setText(params.contentText);
        content.setTextColor(params.contentColor);

        if (params.animated && !TextUtils.isEmpty(params.lottieFilePath)) {
            LottieAnimationView lottie = findViewById(R.id.scene_lottie);
            lottie.setVisibility(View.VISIBLE);
            lottie.setImageAssetsFolder(params.lottieImageFolder);
            lottie.setAnimation(params.lottieFilePath);
            lottie.setRepeatCount(params.lottieRepeatCount);
            lottie.playAnimation();
        } else if (params.imageRes != null) {
            ImageView image = findViewById(R.id.scene_image);
            image.setVisibility(View.VISIBLE);
            image.setImageResource(params.imageRes);
        }

        TextView button = findViewById(R.id.scene_button);
        button.setText(params.buttonText);
        button.setTextColor(params.buttonTextColor);
        button.setBackgroundResource(params.buttonBackgroundRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutCommonActivity.openApp(CMAlertActivity.this, "alert", params.sceneId);
                finish();
            }
        });

        AlertCallback callback = SceneManager.getInstance().createInstance(AlertController.class).getAlertCallback();
        if (callback != null) {
            callback.onAlertShow(params);
            showAd(callback.getAlertViewAdKey(params.sceneId), findViewById(R.id.scene_ad));
        }
    }

    /**
     * Shows the alert's ad slot when an ad is ready, else requests one for the next alert.
     */
    public void showAd(String adKey, ViewGroup container) {
        if (TextUtils.isEmpty(adKey)) {
            return;
        }
        AdFactory adFactory = AdManager.getInstance().createInstance(AdFactory.class);
        if (adFactory != null && !adFactory.showAd(adKey, container)) {
            adFactory.requestAd(adKey, params.sceneId);
        }
    }
}
