/* Stand-in for the old AMap SDK's obfuscated point holder "bk". */
package com.amap.mapapi.map;

public class bk {
	public int a;
	public int b;
}
