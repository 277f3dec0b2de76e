/*
 * Scratch view of one field's text and pinyin bytes, with indexes into them.
 */
package cn.meldetro.ctrl.search;

class SearchKey
{
	public String text;
	public byte[] pinyin;
	int pinyinLen;
	int pinyinOffset;
	int pinyinEnd;
	int pinyinMid;
}
