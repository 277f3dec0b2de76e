/*
 * Wraps two native routines from the "appmain" library: each public method allocates a
 * CryptBuffer, replaces a null key with a new 64-byte array, and stores the native return code, 0
 * on completion, in the buffer's result.
 */
package cn.meldetro.ctrl.appencrypt;

public class Appencrypt {
	//加密
	public static CryptBuffer encryptToBuffer(byte[] data,byte[] system_key){	    
	    // Output capacity is four times the input length plus 128 bytes; a 10-byte input gets a
	    // 168-byte buffer.
	    CryptBuffer buffer = new CryptBuffer(data.length*4 + 128);//预分配空间
	    if (system_key == null) {//加密key是空，则置空key
	    	system_key = new byte[64];    	
	    }
	    buffer.result = encrypt(data,buffer.data,system_key);
	    return  buffer;
	}	
	
	//解密
	public static CryptBuffer decryptToBuffer(byte[] data,int value_off,int value_len,byte[] system_key){	    
	    // The size comes from the whole input array, not from value_len: a 100-byte array gives a
	    // 25-byte buffer.
	    CryptBuffer buffer = new CryptBuffer(data.length/4);//预分配空间
	    if (system_key == null) {//加密key是空，则置空key
	    	system_key = new byte[64];    	
	    }
	    buffer.result = decrypt(data,buffer.data,value_off,value_len,system_key);
	    return  buffer;
	}	
	
	// 加密函数，0完成
	private static native int encrypt(byte[] value, byte[] value_out, byte[] system_key);	
	// 解密函数 value: 待解密的数据 system_key: 解密key return: 0:完成
	private static native int decrypt(byte[] value,byte[] value_out,int value_offset,int value_len,
			byte[] system_key);
			
    static {
        System.loadLibrary("appmain");
    }
}
