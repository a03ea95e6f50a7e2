package app.ads.adapter;

/**
 * Baidu source: no ad format is served through it, so every load answers "not supported".
 */
public class BaiduAdapter extends BaseAdAdapter {

    @Override
    public String getSourceName() {
        return "baidu";
    }
}
