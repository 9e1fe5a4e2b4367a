// Stand-in for Fragmentation's ExtraTransaction (me.yokeyword.fragmentation).
package me.yokeyword.fragmentation;

/**
 * The app only passes this type around, so it carries no options.
 */
public class ExtraTransaction {
}
