/*
 * Declares an empty package-private class with no members.
 */
package cn.meldetro.ctrl.assistant;

class AssistantMarker {
}
