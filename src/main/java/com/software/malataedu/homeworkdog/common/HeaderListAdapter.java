/*
 * List adapter that reserves position 0 for a header row ahead of the items, so item i appears at
 * position i + 1. Row views come from a ViewProvider that receives the raw position, header
 * included. The provider must therefore build the header itself at position 0.
 */
package com.software.malataedu.homeworkdog.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 用于带HeaderView的ListView的ListAdapter
 */
public final class HeaderListAdapter
  extends BaseAdapter
{
  private ArrayList items = null;
  private ViewProvider viewProvider = null;
  
  private int headerPosition = -1;
  
  /**
   * 用于提供ListView每项的View对象
   */
  public static interface ViewProvider
  {
    public abstract View createView(int position, View convertView);
  }

  /**
   * 初始化
   * @param items     List元素
   * @param provider  ListView的ItemView创建处理对象
   */
  public HeaderListAdapter(ArrayList items, ViewProvider provider)
  {
    this.items = items;
    this.viewProvider = provider;
  }
  
  /**
   * 设置元素是否可用
   */
  @Override
  public final boolean isEnabled(int position)
  {
    // The row at headerPosition is reported as not selectable; every other row uses BaseAdapter's
    // answer.
    return position == this.headerPosition ? false : super.isEnabled(position);
  }
  
  /**
   * 获取元素总数
   */
  @Override
  public final int getCount()
  {
    // Null items gives 0 rows. Otherwise the count is size plus the header: 3 items give 4 rows,
    // and an empty list still gives 1 row for the header alone.
    int count = 0;
    
    if(this.items != null) {
      count = this.items.size();
      if(count > 0) {
        count++;
      } else if(count == 0) {
        count = 1;
      }
    }
    
    return count;
  }
  
  /**
   * 获取指定索引的元素
   * @param position 元素索引
   */
  @Override
  public final Object getItem(int position)
  {
    Object object = null;
    
    if(this.items != null) {
      // Shifts past the header, so position 1 returns items.get(0).
      object = this.items.get(position - 1);
    }
    
    return object;
  }

  /**
   * 获取指定索引的元素索引
   * @param position 元素索引
   */
  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  /**
   * 获取元素对应的View对象
   * @param position     元素索引
   * @param convertView  View对象
   * @param parent       父ViewGroup
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = null;
    
    if(this.viewProvider != null) {
      // Returns null when no provider was given.
      view = this.viewProvider.createView(position, convertView);
    }
    
    return view;
  }
}
