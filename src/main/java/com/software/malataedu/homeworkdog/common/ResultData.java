package com.software.malataedu.homeworkdog.common;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Web API请求返回数据
 */
public final class ResultData
{
  public boolean success = false;  //是否成功
  public String code;              //返回码
  public String message;           //提示信息
  
  public JSONArray json;           //返回的JSON数据
  public ArrayList list;           //返回列表数据
  
  /**
   * Defaults to 0 when not filled; success starts false until set.
   */
  public int total;                //完成总数
  public int pageIndex;            //当前页索引
}
