/*
 * Orders by each element's own compareTo; compareNullable ensures only non-null values reach it.
 */
package gao.arrays;

class NaturalComparator implements ElementComparator {
    public  int compareValues(Comparable o1, Comparable o2) {
        return o1.compareTo(o2);           
        }
    
    @Override
    public int compare(final Object a, final Object b) {
        return compareValues((Comparable) a, (Comparable) b);
        }
}
