package app.scene;

/**
 * The app's config source as the scene engine sees it.
 */
public interface SceneConfigListener {

    boolean isConfigLoaded();

    boolean loadConfig();

    void requestConfig();

    boolean canShowAlert(String adPosName);
}
