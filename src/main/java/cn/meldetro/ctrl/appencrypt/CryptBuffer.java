/*
 * Holds a native crypt call's status code and its output bytes.
 */
package cn.meldetro.ctrl.appencrypt;

//加解密后的结构. result表示结果，等于0成功, data为处理后的数据
public class CryptBuffer {
	public int result;
	public byte [] data;
	
	public CryptBuffer(int size){
		result=0;
		data=new byte[size];
	}
}
