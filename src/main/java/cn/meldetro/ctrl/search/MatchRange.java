/*
 * Span of the last match: start inclusive, end exclusive.
 */
package cn.meldetro.ctrl.search;

class MatchRange
{
	public int start;
	public int end; 
}
