package app.config;

/**
 * Texts, colours and resources of one scene's alert. A null value means "use the default".
 */
public interface AlertUiConfig {

    String getTitleText();

    Integer getTitleColor();

    String getContentText();

    Integer getContentColor();

    String getButtonText();

    Integer getButtonTextColor();

    Integer getButtonBackgroundRes();

    Integer getImageRes();

    Integer getCloseIconRes();

    Integer getBackgroundRes();

    Boolean isAnimation();

    String getLottieFilePath();

    String getLottieImageFolder();

    Integer getLottieRepeatCount();
}
