/*
 * Declares an empty package-private class with no members.
 */
package cn.meldetro.app.timeline;

class TimelinePlaceholder {}
