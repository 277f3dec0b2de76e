/*
 * Empty package-private class with no fields or methods.
 */
package gao.imageloader;

class TrackerStub {
}
