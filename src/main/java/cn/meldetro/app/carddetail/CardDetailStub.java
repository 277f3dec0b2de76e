/*
 * Declares an empty package-private class with no members.
 */
package cn.meldetro.app.carddetail;

class CardDetailStub {
}
