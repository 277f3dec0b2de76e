/*
 * A positive result means o1 sorts after o2; zero means equal.
 */
package gao.arrays;


public interface ElementComparator<T> { int compare(T o1, T o2);
                                                }
