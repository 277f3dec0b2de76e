package cn.meldetro.app.welcome;

/**
 * Has no members.
 */
class UnusedPlaceholder {}
