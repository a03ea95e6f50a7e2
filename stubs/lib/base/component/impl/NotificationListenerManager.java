// Stand-in for the maker's in-house listener manager base class (not published).
package lib.base.component.impl;

import common.lib.core.intf.IListenerHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of a manager and calls them on the caller's thread.
 */
public class NotificationListenerManager<T> implements IListenerHolder<T> {

    private final List<T> mListeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(T listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeListener(T listener) {
        mListeners.remove(listener);
    }

    @Override
    public void removeAllListener() {
        mListeners.clear();
    }

    /**
     * Runs the action for each listener registered when the call starts; a listener may remove
     * itself meanwhile.
     */
    public void notifyListener(IListenerHolder.ListenerAction<T> action) {
        if (action == null) {
            return;
        }
        for (T listener : mListeners) {
            action.onAction(listener);
        }
    }
}
