/*
 * Base for items that hold one file path and belong to a group. addPath replaces the stored path
 * rather than adding to it, clean deletes that path through FileDeleter, and getPathList wraps it
 * in a one-element list.
 */
package com.quameza.app.core.item.deep;

import com.quameza.app.core.item.BaseItem;

import lib.base.utils.FileDeleter;

import java.util.Collections;
import java.util.List;

public abstract class BaseDeepItem extends BaseItem implements IDeepItem {

    public String mPath;
    public IGroupDeepBean mParent;

    @Override
    public void addPath(String path) {
        mPath = path;
    }

    @Override
    public void clean() {
        FileDeleter.deleteFile(mPath, false);
    }

    @Override
    public IGroupDeepBean getParent() {
        return this.mParent;
    }

    @Override
    public List<String> getPathList() {
        return Collections.singletonList(mPath);
    }

    @Override
    public void setParent(IGroupDeepBean parent) {
        this.mParent = parent;
    }

    @Override
    public void setSelected(boolean selected, boolean notifyParent) {
        this.setSelected(selected);
        // With notifyParent true, the owning group recounts its children. An item without a parent
        // only changes itself.
        if (notifyParent && getParent() != null) {
            getParent().notifySelectState();
        }
    }
}
