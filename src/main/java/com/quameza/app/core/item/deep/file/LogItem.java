/*
 * Item that can cover many files. Each addPath appends a path, clean deletes every collected path
 * one by one, and toString reports the formatted size and the path count.
 */
package com.quameza.app.core.item.deep.file;

import android.text.format.Formatter;

import androidx.annotation.NonNull;

import com.quameza.app.core.MyFactory;
import com.quameza.app.core.item.deep.BaseDeepItem;
import com.quameza.app.core.item.deep.IDeepItem;

import lib.base.utils.FileDeleter;

import java.util.ArrayList;
import java.util.List;

public class LogItem extends BaseDeepItem implements IDeepItem {

    /**
     * Duplicates are kept. getPathList returns this same list, so edits made by callers change
     * what clean deletes.
     */
    public List<String> mListPath = new ArrayList<>();

    @Override
    public void addPath(String path) {
        mListPath.add(path);
    }

    @Override
    public void clean() {
        for (String path : mListPath) {
            FileDeleter.deleteFile(path, false);
        }
    }

    @Override
    public List<String> getPathList() {
        return mListPath;
    }

    @Override
    @NonNull
    public String toString() {
        return "size:" + Formatter.formatFileSize(MyFactory.getApplication(), getSize()) + ",count:" + mListPath.size();
    }
}
