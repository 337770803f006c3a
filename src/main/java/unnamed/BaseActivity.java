/*
 * Any subclass reaches the ad manager through getAdManager, which returns AdManager.getInstance().
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's AppCompat screens: they share the ad manager that AdManager.initialize set up.
 */
public class BaseActivity extends AppCompatActivity {

    public AdManager getAdManager() {
        return AdManager.getInstance();
    }
}
