/*
 * Base for Weibo API callbacks: turns the raw JSON reply into an object of responseType and hands
 * it, or the failure, to onResult. Parse and I/O problems are logged under one tag, and subclasses
 * only implement onResult.
 */
package cn.meldetro.ctrl.weibo;

import cn.meldetro.module.log.Logger;

import gao.mapper.FallbackResolver;
import gao.mapper.FieldInfo;
import gao.mapper.ObjectMapper;
import json.parser.JsonNode;
import json.parser.JsonParser;
import json.parser.MismatchException;
import json.parser.ObjectNode;
import json.parser.ShortInputException;
import gao.weibo.exception.WeiboException;
import gao.weibo.interfaces.RequestListener;
import gao.weibo.models.ModWeiboTags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class WeiboCallback
  implements ResultListener, FallbackResolver, RequestListener
{
  /**
   * Target class for ObjectMapper.decode, such as a Tag array for tag replies.
   */
  Class<?> responseType;
  
  public WeiboCallback(Class<?> paramClass)
  {
    this.responseType = paramClass;
  }
  
  // A tag's name is the value of its first member whose key starts with a digit
  @Override
  public JsonNode resolveFallback(Class paramClass, FieldInfo paramFieldInfo, ObjectNode paramObjectNode)
  {
    // Applies only to Tag.tagName; every other field resolves to null here. With members {"4521":
    // "music", "weight": 3}, tagName takes "music".
    if ((ModWeiboTags.Tag.class.equals(paramClass)) && ("tagName".equals(paramFieldInfo.field.getName())))
    {
      Iterator localIterator = paramObjectNode.getMembers().keySet().iterator();
      while (localIterator.hasNext())
      {
        String str = (String)localIterator.next();
        char c = str.charAt(0);
        if ((c >= '0') && (c <= '9')) {
          return paramObjectNode.getMember(str);
        }
      }
    }
    return null;
  }
  
  @Override
  public void onComplete(String paramString)
  {
    Object localObject;
    if ((paramString != null) && (paramString.length() > 0))
    {
      try
      {
        JsonParser localJsonParser = new JsonParser();
        localJsonParser.feed(paramString);
        List localList = new ArrayList();
        JsonNode localJsonNode = null;
        // Calls parseStep until the list holds exactly one entry, keeping the node returned by the
        // final step.
        while (localList.size() != 1) {
          localJsonNode = localJsonParser.parseStep(localList);
        }
        if (localJsonNode != null) {
          // Passes this object as the resolver, so resolveFallback can fill in tag names.
          localObject = ObjectMapper.decode(this.responseType, localJsonNode, this);
        } else {
          localObject = null;
        }
      }
      catch (ShortInputException localShortInputException)
      {
        // Incomplete or mismatched JSON ends as a null result.
        Logger.logWithTag("ApiBack", localShortInputException.toString());
        localObject = null;
      }
      catch (MismatchException localMismatchException)
      {
        Logger.logWithTag("ApiBack", localMismatchException.toString());
        localObject = null;
      }
    }
    else
    {
      localObject = null;
    }
    // Parse failures and empty bodies reach onResult with null in both arguments, so subclasses
    // must treat a null result as a failure.
    onResult(localObject, null);
  }
  
  @Override
  public void onError(WeiboException paramWeiboException)
  {
    Logger.logWithTag("ApiBack", paramWeiboException.toString());
    // API errors arrive as a null result together with the exception.
    onResult(null, paramWeiboException);
  }
  
  @Override
  public void onIOException(IOException paramIOException)
  {
    Logger.logWithTag("ApiBack", paramIOException.toString());
    onResult(null, paramIOException);
  }
}
