// Stand-in for the maker's in-house manager marker (not published): factory-made singletons.
package common.lib.core.intf;

import lib.core.api.FactoryObject;

/**
 * Marks a manager: CMFactory hands out one shared instance per implementation class.
 */
public interface EventReporter extends FactoryObject {
}
