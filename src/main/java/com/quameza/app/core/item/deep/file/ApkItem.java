/*
 * Single-path item for an APK file. The stored path is what gets deleted, it is returned as the
 * only entry of getPathList, and it is read to load the package icon through AppInfoProvider with
 * the application context.
 */
package com.quameza.app.core.item.deep.file;

import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

import androidx.annotation.NonNull;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.item.deep.BaseDeepItem;
import com.quameza.app.core.item.deep.IDeepItem;

import lib.base.utils.AppInfoProvider;
import lib.base.utils.FileDeleter;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

public class ApkItem extends BaseDeepItem implements IDeepItem {

    public String mPath;

    @Override
    public void addPath(String path) {
        this.mPath = path;
    }

    @Override
    public Drawable getIcon() {
        return AppInfoProvider.getApkIcon(MyFactory.getApplication(), mPath);
    }

    @Override
    public void clean() {
        FileDeleter.deleteFile(mPath, false);
    }


    @Override
    public List<String> getPathList() {
        return Collections.singletonList(mPath);
    }

    @Override
    @NonNull
    public String toString() {
        // Produces text like "name:<describe>,size<formatted size>", where
        // Formatter.formatFileSize formats the size for the application's locale.
        return MessageFormat.format("name:{0},size{1}", getDescribe(), Formatter.formatFileSize(MyFactory.getApplication(),getSize()));
    }

}
