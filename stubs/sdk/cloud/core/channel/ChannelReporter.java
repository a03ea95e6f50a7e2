// Stand-in for the maker's channel reporter interface: records the install channel and campaign.
package sdk.cloud.core.channel;

import common.lib.core.intf.EventReporter;

public interface ChannelReporter extends EventReporter {

    void reportChannel(String channel, String campaign);

    void uploadChannel(String channel, String campaign);
}
