/*
 * Gathers the distinct files of one finding and keeps their combined size. That size changes only
 * through refreshFileSize or setSize; adding files leaves it as it was.
 */
package com.zaltano.cleanlib.item;

import com.zaltano.cleanlib.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One scan finding: the files of one description (category 0 ad junk, 1 residual files) and
 * their total size.
 */
public class CleanItem {
    private int mCategory;
    private String mDescription;
    private final List<File> mFileList = new ArrayList<>();
    private long mSize;

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int category) {
        mCategory = category;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void putFile(File file) {
        // Skips null and any file already in the list, compared with File.equals on the path, so
        // each path is summed once.
        if (file != null && !mFileList.contains(file)) {
            mFileList.add(file);
        }
    }

    public void putFiles(List<File> files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            putFile(file);
        }
    }

    public List<File> getFileList() {
        // This is the item's own list, not a copy.
        return mFileList;
    }

    public void refreshFileSize() {
        long size = 0L;
        for (File file : mFileList) {
            // Sums Utils.getFileSize over the current list; an empty list gives 0.
            size += Utils.getFileSize(file);
        }
        mSize = size;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }
}
