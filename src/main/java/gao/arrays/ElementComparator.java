package gao.arrays;


/**
 * Same sign rules as Comparator: negative, zero or positive.
 */
public interface ElementComparator { int compare(Object o1, Object o2);
                                                }
