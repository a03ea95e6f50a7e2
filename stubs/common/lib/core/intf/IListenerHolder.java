// Stand-in for the maker's in-house listener holder interface (not published).
package common.lib.core.intf;

/**
 * A manager that listeners register with.
 */
public interface IListenerHolder<T> {

    void addListener(T listener);

    void removeListener(T listener);

    void removeAllListener();

    /**
     * What notifyListener does to each registered listener.
     */
    interface ListenerAction<T> {
        void onAction(T listener);
    }
}
