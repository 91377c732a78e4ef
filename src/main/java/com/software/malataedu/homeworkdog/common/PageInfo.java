package com.software.malataedu.homeworkdog.common;

import java.util.ArrayList;

/**
 * 页面信息
 */
public final class PageInfo
{
  /**
   * Flags and sizes only; nothing here checks them against each other.
   */
  public boolean hasY;        //是否有Y轴
  public boolean hasX;        //是否有X轴
  public int height;          //高度
  public int width;           //宽度
  public ArrayList items;     //文件列表
}
