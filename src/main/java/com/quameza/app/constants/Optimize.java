/*
 * Defines the nine feature codes 0 to 8, a scene string for each, two numeric thresholds, and a
 * source-only Type annotation that lets lint flag ints outside those codes. getTypeCallback turns
 * a code into one call on an OnGetTypeListener, so callers branch on a feature through nine named
 * methods instead of writing their own switch.
 */
package com.quameza.app.constants;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Optimize {
    /**
     * 清理
     */
    public static final int TYPE_CLEAN = 0;
    /***
     * 手机加速
     */
    public static final int TYPE_BOOSTER = 1;
    /***
     *冷却电池
     */
    public static final int TYPE_COOLDOWN = 2;
    /***
     *省电
     */
    public static final int TYPE_SAVE_BATTERY = 3;
   /***
     *垃圾深度清理
     */
   public static final int TYPE_DEEP_CLEAN = 4;
/***
     *手机优化
     */
   public static final int TYPE_DEEP_BOOST = 5;


    /**
     * 网络优化
     */
    public static final int TYPE_NETWORK = 6;


    /***
     * 病毒快速查杀
     */
    public static final int TYPE_VIRUS = 7;

    /***
     * 病毒深度查杀
     */
    public static final int TYPE_VIRUS_DEEP = 8;

    /**
     * These are plain string values; VALUE_STRING_DEEP_BOOST holds "optimize" rather than a name
     * built from deep boost, so any matching on these strings must use the exact values.
     */
    public static final String VALUE_STRING_CLEAN_SCENE = "clean";
    public static final String VALUE_STRING_COOL_SCENE = "cool";
    public static final String VALUE_STRING_BATTERY_SCENE = "battery";
    public static final String VALUE_STRING_BOOST_SCENE = "boost";
    public static final String VALUE_STRING_DEEP_CLEAN = "deep_clean";
    public static final String VALUE_STRING_DEEP_BOOST = "optimize";
    public static final String VALUE_STRING_NETWORK = "network";
    public static final String VALUE_STRING_VIRUS_CLEAN = "virus";
    public static final String VALUE_STRING_VIRUS_CLEAN_DEEP = "virus_deep";



    public static final int VALUE_INT_BATTERY_TEMPATURE_OVERSTEP = 35;
    public static final int VALUE_INT_RAM_OVERSTEP = 60;


    /**
     * SOURCE retention means the annotation is gone after compilation: it only drives lint and IDE
     * checks, so an int outside 0 to 8 still compiles and, passed to getTypeCallback, reaches the
     * default branch.
     */
    @IntDef({Optimize.TYPE_CLEAN,
            Optimize.TYPE_BOOSTER,
            Optimize.TYPE_COOLDOWN,
            Optimize.TYPE_SAVE_BATTERY,
            Optimize.TYPE_DEEP_CLEAN,
            Optimize.TYPE_DEEP_BOOST,
            Optimize.TYPE_NETWORK,
            Optimize.TYPE_VIRUS,
            Optimize.TYPE_VIRUS_DEEP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * An implementer must define all nine methods; getTypeCallback calls at most one of them per
     * call.
     */
    public interface OnGetTypeListener {
        void onBoosterCallback();

        void onCleanCallback();

        void onCooldownCallback();

        void onSaveBatteryCallback();

        void onDeepCleanCallback();

        void onDeepBoostCallback();

        void onNetWorkCallback();


        void onVirusCallback();

        void onVirusDeepCallback();
    }


    /**
     * Runs the callback synchronously on the calling thread and returns nothing. A known code
     * calls exactly one method, for example TYPE_NETWORK (6) calls onNetWorkCallback. An unknown
     * code calls none and never touches listener, so a null listener throws NullPointerException
     * only for a known code.
     */
    public static void getTypeCallback(@Type int type, @NonNull OnGetTypeListener listener) {
        switch (type) {
            case Optimize.TYPE_BOOSTER:
                listener.onBoosterCallback();
                break;
            case Optimize.TYPE_CLEAN:
                listener.onCleanCallback();
                break;
            case Optimize.TYPE_COOLDOWN:
                listener.onCooldownCallback();
                break;
            case Optimize.TYPE_SAVE_BATTERY:
                listener.onSaveBatteryCallback();
                break;
            case Optimize.TYPE_DEEP_CLEAN:
                listener.onDeepCleanCallback();
                break;
            case Optimize.TYPE_DEEP_BOOST:
                listener.onDeepBoostCallback();
                break;
            case Optimize.TYPE_NETWORK:
                listener.onNetWorkCallback();
                break;
            case Optimize.TYPE_VIRUS:
                listener.onVirusCallback();
                break;
            case Optimize.TYPE_VIRUS_DEEP:
                listener.onVirusDeepCallback();
                break;


            default:
                break;
        }

    }

}
