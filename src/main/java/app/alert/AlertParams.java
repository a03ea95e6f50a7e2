/*
 * Holds every value an alert screen needs as one serializable object, which
 * AlertServiceImpl.showWithConfig fills and passes to the activity start call; boxed fields may be
 * null.
 */
package app.alert;

import java.io.Serializable;

public class AlertParams implements Serializable {

    public String  sceneId;
    public String  alertTitle;
    public Integer alertType;

    public Integer backgroundRes;
    public Integer closeIconRes;

    public String titleText;
    public Integer titleColor;

    public String  contentText;
    public Integer contentColor;

    public Integer imageRes;

    public String  buttonText;
    public Integer buttonBackgroundRes;
    public Integer buttonTextColor;

    public boolean animated;

    public String  lottieFilePath;
    public String  lottieImageFolder;
    public int     lottieRepeatCount;
}
