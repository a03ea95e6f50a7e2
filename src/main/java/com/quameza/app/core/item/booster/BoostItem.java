/*
 * Describes a running app process for the booster. It is identified by package name, adds its own
 * memory size to the sizes of child process items, and kills background work by package name. Two
 * items with the same package name are equal and hash alike, so they match in lists and sets.
 * CleanChildItem wraps one of these to show it in the clean list.
 */
package com.quameza.app.core.item.booster;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.quameza.app.core.item.BaseItem;
import com.quameza.app.utils.UtilsProcess;

import lib.base.utils.AppInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class BoostItem extends BaseItem implements IBoostItem {

    //子进程Pid列表
    public List<IBoostItem> mIBoostItems = new ArrayList<>();

    //Pid文件相关大小
    public long mMemorySize;

    /**
     * Hides BaseItem's mIsSelected; isSelected and setSelected below use this field.
     */
    public boolean mIsSelected;

    public int mPid;

    @Override
    public void addProcessItem(IBoostItem boostItem) {
        mIBoostItems.add(boostItem);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof IBoostItem) {
            // Any IBoostItem with the same package name counts as equal, including two null names,
            // since TextUtils.equals treats two nulls as equal.
            return TextUtils.equals(getPackageName(), ((IBoostItem) obj).getPackageName());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Matches equals: the package name decides.
        return TextUtils.isEmpty(getPackageName()) ? 0 : getPackageName().hashCode();
    }

    @Override
    public String getAppName(Context mContext) {
        if (TextUtils.isEmpty(getPackageName())) {
            // The literal string "Null" is returned when there is no package name or no context.
            return "Null";
        }
        if (mContext != null) {
            return AppInfoProvider.getAppName(mContext, getPackageName());
        }
        return "Null";
    }

    @Override
    public int getPid() {
        return mPid;
    }

    @Override
    public long getProcessMemorySize(Context mContext) {
        long totalSize = 0;
        if (!mIBoostItems.isEmpty()) {
            for (IBoostItem boostItem : mIBoostItems) {
                // Children add their plain size, not their process memory size. Example: children
                // of size 10 and 20 with mMemorySize 5 give 35.
                totalSize += boostItem.getSize();
            }
        }
        totalSize += mMemorySize;
        return totalSize;
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void killProcess(Context mContext) {
        if (mContext == null) {
            return;
        }
        if (!TextUtils.isEmpty(getPackageName())) {
            UtilsProcess.killBackgroundProcess(mContext, getPackageName());
        }

    }

    @Override
    public void setPid(int pid) {
        this.mPid = pid;
    }

    @Override
    public void setProcessMemorySize(long size) {
        this.mMemorySize = size;
    }

    @Override
    public void setSelected(boolean selected) {
        this.mIsSelected = selected;
    }
}
