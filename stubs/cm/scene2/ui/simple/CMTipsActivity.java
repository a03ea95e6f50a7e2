// Stand-in for the maker's scene tips screen: the same screen as CMAlertActivity for scenes that are not alerts.
package cm.scene2.ui.simple;

public class CMTipsActivity extends CMAlertActivity {
}
