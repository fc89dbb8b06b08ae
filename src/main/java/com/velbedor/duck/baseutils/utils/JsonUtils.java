/*
 * Wraps one shared Gson instance, which reads and writes dates as yyyy-MM-dd HH:mm:ss, to turn
 * JSON text into an object or a list and an object back into JSON text. It also reads a UTF-8 file
 * into a single string that can then be passed to these converters. Each converter catches
 * JsonSyntaxException, logs it and returns a fallback instead of throwing: null from fromJson and
 * toJson, and from listFromJson the list as built so far.
 */
package com.velbedor.duck.baseutils.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * GSON 封装工具类
 */
public abstract class JsonUtils
{
  // 日期格式为 yyyy-MM-dd HH:mm:ss 的 GSON 实例
  public static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

  /**
   * Json 字符串转 Bean
   */
  public static Object fromJson(Class<?> tClass, String json)
  {
    try
    {
      if (gson != null)
      {
        // A null json makes Gson return null rather than throw.
        return gson.fromJson(json, tClass);
      }
    } catch (JsonSyntaxException jse)
    {
      Log.e("\u7383\u8ec1\u5feb\u73d9\u5567\u945c\u7246\u7562", "Json cast Bean Json format exception:" + jse);
    }
    return null;
  }

  /**
   * Json 字符串转 List 集合
   */
  public static <T> ArrayList<T> listFromJson(Class<? extends T> tClass, String json)
  {
    ArrayList<T> tList = new ArrayList<>();
    if (gson != null)
    {
      try
      {
        // A root that is not an array makes getAsJsonArray throw IllegalStateException, which is
        // not a JsonSyntaxException and so reaches the caller.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement elem : array)
        {
          T t = gson.fromJson(elem, tClass);
          // Primitives.wrap maps a primitive class to its boxed type so the cast succeeds, e.g.
          // tClass int.class and element 5 give Integer 5.
          tList.add(com.google.gson.internal.Primitives.wrap(tClass).cast(t));
        }
      } catch (JsonSyntaxException jse)
      {
        // Elements converted before the failing one stay in the list that is returned.
        Log.e("\u7383\u8ec1\u5feb\u73d9\u5567\u945c\u7246\u7562", "Json cast List Json format exception:" + jse);
      }
    }
    // Never null: an empty list when the array has no elements or its first element fails.
    return tList;
  }

  /**
   * Bean 对象转 Json 字符串
   */
  public static String toJson(Object tBean)
  {
    String json = null;
    try
    {
      if (gson != null)
      {
        // A null tBean is written as the text "null".
        json = gson.toJson(tBean);
      }
    } catch (JsonSyntaxException jse)
    {
      Log.e("\u7383\u8ec1\u5feb\u73d9\u5567\u945c\u7246\u7562", "Bean cast Json format exception:" + jse);
    }
    return json;
  }

  /**
   * 读取文件内容为字符串（按 UTF-8，各行直接拼接）
   *
   * @param file_absolute_path 文件路径
   * @return 文件内容；读取失败时返回已读到的部分（可能为空字符串）
   */
  public static String readFileAsString(String file_absolute_path)
  {
    StringBuffer stringBuffer = new StringBuffer();
    // A null or empty path returns "" without opening any file.
    if (TextUtils.isEmpty(file_absolute_path))
    {
      return stringBuffer.toString();
    }
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file_absolute_path), StandardCharsets.UTF_8)))
    {
      String line;
      // readLine strips line endings and none are added back, so a file holding "a", newline, "b"
      // yields "ab".
      while ((line = reader.readLine()) != null)
      {
        stringBuffer.append(line);
      }
    } catch (FileNotFoundException e)
    {
      Log.e("\u7383\u8ec1\u5feb\u73d9\u5567\u945c\u7246\u7562", "readStrFromFile FileNotFoundException");
    } catch (IOException e)
    {
      // On a read error the lines read so far are still returned.
      Log.e("\u7383\u8ec1\u5feb\u73d9\u5567\u945c\u7246\u7562", "readStrFromFile IOException");
    }
    return stringBuffer.toString();
  }
}
