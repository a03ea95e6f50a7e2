/*
 * Wraps a CleanItem's file list as a clean list child. setSourceData copies the item's description
 * and size and marks it selected. clean passes each file's absolute path to
 * CleanUtil.cleanFileAndEmptyDirectory and logs each file.
 */
package com.quameza.app.core.item.clean;

import android.util.Log;

import com.quameza.app.utils.CleanUtil;
import com.zaltano.cleanlib.item.CleanItem;

import java.io.File;
import java.util.List;

/**
 * @describe 垃圾清理对应的子Item
 */
public class FileChildItem extends BaseChildItem<CleanItem> {

    public List<File> mFileList;

    @Override
    public void clean() {
        //1.删除空文件
        //2.删除文件
        if (mFileList == null || mFileList.isEmpty()) {
            // Nothing to do when no file list was set or it is empty.
            return;
        }
        for (File item : mFileList) {
            CleanUtil.cleanFileAndEmptyDirectory(item.getAbsolutePath());
            Log.d(CleanChildItem.class.getSimpleName(), "removeAllFile: fileName=" + item.getName() + ",size=" + item.getFreeSpace());
        }
    }

    @Override
    public void setSourceData(CleanItem cleanItem) {
        setSelected(true);
        setDescribe(cleanItem.getDescription());
        setSize(cleanItem.getSize());
        mFileList = cleanItem.getFileList();
    }

}
