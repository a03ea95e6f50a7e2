package com.quameza.app;

import androidx.annotation.Nullable;

import app.config.AlertUiConfig;

import java.util.Random;

public class CleanAlertConfig implements AlertUiConfig {

    @Nullable
    @Override
    public String getTitleText() {
        return "卸载有残留";
    }

    @Nullable
    @Override
    public Integer getTitleColor() {
        return null;
    }

    @Nullable
    @Override
    public String getContentText() {
        Random random = new Random();
        int uninstallFileCount = random.nextInt(42) + 7;
        int garbageSize = (int) ((random.nextInt(7) + 5) / 10f * uninstallFileCount);
        return "卸载的软件有" + uninstallFileCount + "个残留文件,立即清理可释放" + garbageSize + "MB存储空间";
    }

    @Nullable
    @Override
    public Integer getContentColor() {
        return null;
    }

    @Nullable
    @Override
    public String getButtonText() {
        return "立即清理";
    }

    @Nullable
    @Override
    public Integer getButtonTextColor() {
        return null;
    }

    @Nullable
    @Override
    public Integer getButtonBackgroundRes() {
        return null;
    }

    @Nullable
    @Override
    public Integer getImageRes() {
        return R.drawable.icon_alert_uninstall;
    }

    @Nullable
    @Override
    public Integer getCloseIconRes() {
        return null;
    }

    @Nullable
    @Override
    public Integer getBackgroundRes() {
        return null;
    }

    @Nullable
    @Override
    public Boolean isAnimation() {
        return null;
    }

    @Nullable
    @Override
    public String getLottieFilePath() {
        return null;
    }

    @Nullable
    @Override
    public String getLottieImageFolder() {
        return null;
    }

    @Nullable
    @Override
    public Integer getLottieRepeatCount() {
        return null;
    }
}
