package com.software.malataedu.homeworkdog.common;

/**
 * 文件元素信息
 */
public final class ItemInfo
{
  public String name;    //名称
  public String path;    //文件路径
  public String url;     //文件URL
  public String type;    //类型
  /**
   * Stored as int, so sizes above 2^31-1 bytes cannot be held.
   */
  public int size;       //文件大小
}
