/*
 * Passes only status 200. For any other status it appends the url, the code, the body text if
 * readable, and the exception message to sbMessage, then returns false.
 */
package cn.meldetro.ctrl.download;

import java.io.InputStream;

import cn.meldetro.module.util.FileUtil;

public class ResponseChecker{
  public static boolean checkResponse(String url, int httpStatusCode,
        InputStream content,
        Exception error,
        StringBuilder sbMessage){
    if(httpStatusCode != 200){
      sbMessage.append("出错网址:").append(url).append("; 错误码:").append(httpStatusCode);
      if(content != null){
        byte[] bytes = FileUtil.readAllBytes(content);
        if(bytes != null){
          // The body is decoded with the platform default charset.
          String temp = new String(bytes);
          sbMessage.append("; 错误信息:").append(temp);
        }
      }
      if(error != null){
        sbMessage.append("; 异常:").append(error.getMessage());
      }
      return false;
    }
    return true;
  }
}
