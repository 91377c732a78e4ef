package com.software.malataedu.homeworkdog.common;

/**
 * 键值对元素
 */
public final class KeyValue
{
  public String key;     //键
  /**
   * Plain holder; key is not checked for null or uniqueness.
   */
  public String value;   //值
}
