// Stand-in for the maker's in-house factory base (not published): interface -> implementation registry.
package lib.cm.core.impl;

import android.util.Log;

import common.lib.core.intf.EventReporter;
import lib.core.api.FactoryObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * Subclasses fill mCMFactoryInterfaceMap in their constructor. createInstance gives one shared
 * instance per implementation class for managers (keys assignable to EventReporter) and a new
 * object on every call for everything else; an unregistered key gives null.
 */
public class CMFactory {

    private static final String TAG = "CMFactory";
    /**
     * One lock for all factories, so constructors that create from another factory cannot
     * deadlock across threads.
     */
    private static final Object LOCK = new Object();

    protected Map<Class<?>, ImplEntry> mCMFactoryInterfaceMap;

    /**
     * The implementation classes of one key; slot i keeps the shared instance of classes[i].
     */
    public static class ImplEntry {
        public final Class<?>[] mClasses;
        public final FactoryObject[] mInstances;

        public ImplEntry(Class<?>[] classes, FactoryObject[] instances) {
            mClasses = classes;
            mInstances = instances;
        }
    }

    /**
     * The registered interfaces (ConfigManager hands the config to their JSON singletons).
     */
    public java.util.Set<Class<?>> getInterfaces() {
        return mCMFactoryInterfaceMap == null ? java.util.Collections.<Class<?>>emptySet()
                : mCMFactoryInterfaceMap.keySet();
    }

    /**
     * Same as createInstance(iface, first registered implementation).
     */
    public <T> T createInstance(Class<T> iface) {
        return createInstance(iface, null);
    }

    /**
     * impl picks one of the registered implementations of iface (null: the first one); an impl that
     * is not registered for iface gives null.
     */
    @SuppressWarnings("unchecked")
    public <T> T createInstance(Class<T> iface, Class<?> impl) {
        if (iface == null || mCMFactoryInterfaceMap == null) {
            return null;
        }
        synchronized (LOCK) {
            ImplEntry entry = mCMFactoryInterfaceMap.get(iface);
            if (entry == null || entry.mClasses == null || entry.mClasses.length == 0) {
                return null;
            }
            int index = impl == null ? 0 : -1;
            for (int i = 0; index < 0 && i < entry.mClasses.length; i++) {
                if (entry.mClasses[i] == impl) {
                    index = i;
                }
            }
            if (index < 0) {
                return null;
            }
            boolean shared = EventReporter.class.isAssignableFrom(iface)
                    && entry.mInstances != null && index < entry.mInstances.length;
            if (shared && entry.mInstances[index] != null) {
                return (T) entry.mInstances[index];
            }
            Object object;
            try {
                Constructor<?> constructor = entry.mClasses[index].getDeclaredConstructor();
                constructor.setAccessible(true);
                object = constructor.newInstance();
            } catch (InvocationTargetException e) {
                // The constructor itself failed: let its error reach the caller.
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "cannot create " + entry.mClasses[index], e);
                return null;
            }
            if (shared && object instanceof FactoryObject) {
                entry.mInstances[index] = (FactoryObject) object;
            }
            return (T) object;
        }
    }
}
