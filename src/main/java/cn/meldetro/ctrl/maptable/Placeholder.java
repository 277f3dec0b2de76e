/*
 * Declares an empty package-private class with no members.
 */
package cn.meldetro.ctrl.maptable;

class Placeholder
{

}
