// Stand-in for the maker's cloud-config SDK locator: creates the shared ConfigManager and ChannelReporter.
package sdk.cloud;

import android.content.Context;

import java.util.HashMap;

import lib.cm.core.impl.CMFactory;
import lib.core.api.FactoryObject;
import sdk.cloud.core.channel.ChannelReporter;
import sdk.cloud.core.channel.ChannelReporterImpl;
import sdk.cloud.core.config.impl.ConfigManagerImpl;
import sdk.cloud.core.config.intf.ConfigManager;

public class ConfigServiceLocator extends CMFactory {

    private static volatile ConfigServiceLocator sInstance;
    private static Context sApplication;

    public ConfigServiceLocator() {
        mCMFactoryInterfaceMap = new HashMap<>();
        mCMFactoryInterfaceMap.put(ConfigManager.class,
                new ImplEntry(new Class[]{ConfigManagerImpl.class}, new FactoryObject[]{null}));
        mCMFactoryInterfaceMap.put(ChannelReporter.class,
                new ImplEntry(new Class[]{ChannelReporterImpl.class}, new FactoryObject[]{null}));
    }

    public static ConfigServiceLocator getInstance() {
        if (sInstance == null) {
            synchronized (ConfigServiceLocator.class) {
                if (sInstance == null) {
                    sInstance = new ConfigServiceLocator();
                }
            }
        }
        return sInstance;
    }

    public static void setApplication(Context context) {
        sApplication = context;
    }

    public static Context getApplication() {
        return sApplication;
    }
}
