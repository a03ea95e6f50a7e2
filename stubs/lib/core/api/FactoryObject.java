// Stand-in for the maker's in-house factory object marker (not published): a type the factories create.
package lib.core.api;

/**
 * Marks a type that a CMFactory registers. Types that also extend EventReporter are managers and
 * get one instance per implementation class; all others get a new object per createInstance call.
 */
public interface FactoryObject {
}
