/*
 * Empty package-private class with no members.
 */
package cn.meldetro.app.maptable;

class MapTablePlaceholder
{
}
