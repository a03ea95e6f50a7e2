package app.config;

import android.net.Uri;

/**
 * Texts, colours, resources and mode of one scene's notification. A null value means "use the
 * default". Mode 0 posts nothing, 1 a silent notification, any other value one with sound.
 */
public interface NotificationConfig {

    String getTitle();

    String getContentText();

    String getButtonText();

    Integer getTitleColor();

    Integer getImageRes();

    Boolean isLogoVisible();

    Boolean isButtonVisible();

    Integer getButtonBackgroundRes();

    Integer getButtonTextColor();

    Integer getBackgroundRes();

    Integer getMode();

    Integer getContentColor();

    Uri getSoundUri();

    long[] getVibratePattern();
}
