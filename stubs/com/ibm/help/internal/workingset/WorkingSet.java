/*
 * Stand-in for the maker's help working set, which can't be had here: the tutorial gallery only
 * ever passes null for it.
 */
package com.ibm.help.internal.workingset;

public class WorkingSet {
}
