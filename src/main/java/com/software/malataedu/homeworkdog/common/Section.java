package com.software.malataedu.homeworkdog.common;

import java.util.ArrayList;

/**
 * ListView上下滚动Section
 */
public final class Section
{
  public String title;       //标题
  public String subtitle;    //次标题
  public String url;         //图片路径
  public ArrayList entries;  //子项列表
  /**
   * Kept apart from entries; nothing here keeps it equal to entries.size().
   */
  public int count;          //子项个数
}
