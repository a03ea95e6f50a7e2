/*
 * Builds the display data for feature cards. generateItem fills a card's title, description,
 * action text and icon from string and drawable resources for one Optimize type code.
 * getCardItemByTypes turns a list of type codes into cards in the same order, then colors each one
 * through setBgResAndTextColor by its index. Fields are public and also reachable through getters
 * and setters that check nothing. generateItem sets neither bgRes nor textColor, so a card built
 * only by it keeps 0 in both until setBgResAndTextColor runs.
 */
package com.quameza.app.bean;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.quameza.app.R;
import com.quameza.app.constants.Optimize;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 卡片数据模型
 */

public class CardItem {


    /**
     * 类型
     *
     * @see Optimize
     */
    public int type;

    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public String content;
    /**
     * 执行字符串
     */
    public String excuteString;
    /**
     * icon
     */
    public
    @DrawableRes
    int iconRes;
    /**
     * 背景资源
     */
    public
    @DrawableRes
    int bgRes;

    /**
     * 文字颜色
     */
    public @ColorInt int textColor;

    /**
     * Leaves every int field at 0 and every String field null; generateItem and
     * setBgResAndTextColor are what fill them.
     */
    public CardItem() {
    }

    /**
     * Stores type first, so even an unknown code such as 42 is kept. That code falls to default,
     * leaving title, content and excuteString null and iconRes 0. Each of the nine known cases
     * sets the same action text, card_content_go, and differs only in title, content and icon.
     * Strings are resolved through the given context at call time, so they follow that context's
     * current language.
     */
    public static CardItem generateItem(int type, @NonNull Context context) {
        CardItem item = new CardItem();
        item.setType(type);
        switch (type) {
            case Optimize.TYPE_CLEAN:
                item.setTitle(context.getString(R.string.clean_text));
                item.setContent(context.getString(R.string.card_content_clean));
                item.setExcuteString(context.getString(R.string.card_content_go));
                item.setIconRes(R.drawable.icon_app_jieguo);
                break;
            case Optimize.TYPE_BOOSTER:
                item.setTitle(context.getString(R.string.card_title_booster));
                item.setContent(context.getString(R.string.card_content_booster));
                item.setExcuteString(context.getString(R.string.card_content_go));
                item.setIconRes(R.drawable.icon_boost_jieguo);
                break;

            case Optimize.TYPE_COOLDOWN:
                item.setTitle(context.getString(R.string.card_title_cooldown));
                item.setContent(context.getString(R.string.card_content_cooldown));
                item.setExcuteString(context.getString(R.string.card_content_go));
                item.setIconRes(R.drawable.icon_cool_jieguo);
                break;

            case Optimize.TYPE_SAVE_BATTERY:
                item.setTitle(context.getString(R.string.card_title_battery));
                item.setContent(context.getString(R.string.card_content_battery));
                item.setExcuteString(context.getString(R.string.card_content_go));
                item.setIconRes(R.drawable.icon_bartery_jieguo);
                break;
            case Optimize.TYPE_DEEP_CLEAN:
                item.setTitle(context.getString(R.string.card_title_deep_clean));
                item.setContent(context.getString(R.string.card_content_deep_clean));
                item.setExcuteString(context.getString(R.string.card_content_go));
                item.setIconRes(R.drawable.icon_deepclean_jieguo);
                break;

            case Optimize.TYPE_DEEP_BOOST:
                item.setTitle(context.getString(R.string.card_title_deep_booster));
                item.setContent(context.getString(R.string.card_content_deep_booster));
                item.setExcuteString(context.getString(R.string.card_content_go));
                item.setIconRes(R.drawable.icon_deepboost_jieguo);
                break;
            case Optimize.TYPE_NETWORK:
                item.setTitle(context.getString(R.string.network_optimization));
                item.setContent(context.getString(R.string.card_content_network));
                item.setExcuteString(context.getString(R.string.card_content_go));
                item.setIconRes(R.drawable.ic_network_jieguo);
                break;
            case Optimize.TYPE_VIRUS:
                item.setTitle(context.getString(R.string.quick_scan));
                item.setContent(context.getString(R.string.card_content_virus_clean));
                item.setExcuteString(context.getString(R.string.card_content_go));
                item.setIconRes(R.drawable.icon_virus_clean_jieguo);
                break;
            case Optimize.TYPE_VIRUS_DEEP:
                item.setTitle(context.getString(R.string.card_title_virus_deep));
                item.setContent(context.getString(R.string.card_content_virus_deep));
                item.setExcuteString(context.getString(R.string.card_content_go));
                item.setIconRes(R.drawable.icon_quanpan);
                break;
            default:
                break;
        }
        // The card is returned without background or text color; getCardItemByTypes adds them
        // afterwards.
        return item;
    }

    /**
     * Returns a new list of the same size and order as types, so an empty list gives an empty list
     * and a repeated type gives two separate cards. Each element is unboxed to int when passed to
     * generateItem, so a null element throws NullPointerException. For example, [TYPE_VIRUS,
     * TYPE_CLEAN] yields a virus-scan card at index 0 and a clean card at index 1.
     */
    public static List<CardItem> getCardItemByTypes(List<Integer> types, @NonNull Context context) {
        List<CardItem> cardItems = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {

            CardItem cardItem = generateItem(types.get(i), context);
            // Colors come from the loop index i, not from the type, so reordering types changes
            // each card's colors while its text and icon stay the same; in the example above the
            // virus card gets the green pair and the clean card the yellow pair.
            setBgResAndTextColor(i, cardItem, context);
            cardItems.add(cardItem);
        }
        return cardItems;
    }

    /**
     * Picks background and text color by the card's position in the list, not by its type.
     * Positions 0 to 7 each get their own pair; position 8 onward, and any negative index, all
     * share card_left_5 and colorCard5. For example, the third card (position = 2) is blue whatever its
     * type.
     */
    public static void setBgResAndTextColor(int position, CardItem cardItem, @NonNull Context context) {
        Resources resources = context.getResources();

        int bgRes;
        int colorRes;

        // Both bgRes and colorRes are assigned on every branch, default included, which Java's
        // definite-assignment rule requires before they are used below.
        switch (position) {
            case 0:
                bgRes = R.drawable.card_left_green;
                colorRes = R.color.colorGreen;
                break;
            case 1:
                bgRes = R.drawable.card_left_yellow;
                colorRes = R.color.colorYellow;
                break;
            case 2:
                bgRes = R.drawable.card_left_blue;
                colorRes = R.color.colorBlue;
                break;
            case 3:
                bgRes = R.drawable.card_left_7;
                colorRes = R.color.colorCard7;
                break;
            case 4:
                bgRes = R.drawable.card_left_4;
                colorRes = R.color.colorCard4;
                break;
            case 5:
                bgRes = R.drawable.card_left_1;
                colorRes = R.color.colorCard1;
                break;
            case 6:
                bgRes = R.drawable.card_left_3;
                colorRes = R.color.colorCard3;
                break;
            case 7:
                bgRes = R.drawable.card_left_2;
                colorRes = R.color.colorCard2;
                break;
            default:
                bgRes = R.drawable.card_left_5;
                colorRes = R.color.colorCard5;
                break;
        }

        cardItem.setBgRes(bgRes);
        // Only the color is resolved to its actual ARGB value here; the background stays a
        // drawable resource id, so getTextColor returns a color while getBgRes returns an id for
        // the view to load.
        cardItem.setTextColor(resources.getColor(colorRes));

    }

    /**
     * Returns a drawable resource id, 0 until setBgResAndTextColor has run.
     */
    public int getBgRes() {
        return bgRes;
    }

    public String getContent() {
        return content;
    }

    public String getExcuteString() {
        return excuteString;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Returns the value already resolved in setBgResAndTextColor, or 0, which as an ARGB color is
     * fully transparent, if that was never called.
     */
    public @ColorInt
    int getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExcuteString(String excuteString) {
        this.excuteString = excuteString;
    }

    public void setIconRes(int icon) {
        this.iconRes = icon;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * No check against the Optimize codes; generateItem already calls this, so calling it again
     * later changes type without changing the text or icon chosen for the old type.
     */
    public void setType(int type) {
        this.type = type;
    }
}
