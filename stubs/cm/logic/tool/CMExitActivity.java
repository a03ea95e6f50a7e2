// Stand-in for the maker's exit screen base: shows the subclass's exit screen briefly, then finishes itself.
package cm.logic.tool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class CMExitActivity extends AppCompatActivity {

    public static final long EXIT_DELAY = 1500;

    public final Handler exitHandler = new Handler(Looper.getMainLooper());
    public final Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitHandler.postDelayed(exitRunnable, EXIT_DELAY);
    }

    @Override
    protected void onDestroy() {
        exitHandler.removeCallbacks(exitRunnable);
        super.onDestroy();
    }
}
