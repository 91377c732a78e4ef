/*
 * List adapter that places a configurable number of leading rows before the items of a LinkedList
 * and shifts every item by that offset. setOffset sets the offset used by both getCount and
 * getItem, so it must be called before the list asks for rows. With no call, the offset is 0 and
 * positions map straight to items. Views come from a ViewProvider that is given only the raw
 * position.
 */
package com.software.malataedu.homeworkdog.common;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;

/**
 * 用于带HeaderView的ListView的ListAdapter
 */
public final class OffsetListAdapter
  extends BaseAdapter
{
  private LinkedList items = null;
  private ViewProvider viewProvider = null;
  
  private int headerPosition = -1;
  private int offset = 0;
  
  /**
   * 用于提供ListView每项的View对象
   */
  public static interface ViewProvider
  {
    public abstract View createView(int position);
  }

  /**
   * 初始化
   * @param items     List元素
   * @param provider  ListView的ItemView创建处理对象
   */
  public OffsetListAdapter(LinkedList items, ViewProvider provider)
  {
    this.items = items;
    this.viewProvider = provider;
  }
  
  /**
   * 设置列表元素前的偏移量（index + 1）
   */
  public final void setOffset(int index)
  {
    // The argument is the index of the last leading row: setOffset(2) gives offset 3, leading rows
    // at positions 0 to 2, and the first item at position 3.
    this.offset = index + 1;
  }
  
  /**
   * 设置元素是否可用
   */
  @Override
  public final boolean isEnabled(int position)
  {
    return position == this.headerPosition ? false : super.isEnabled(position);
  }
  
  /**
   * 获取元素总数
   */
  @Override
  public final int getCount()
  {
    // Null items gives 0 rows. Otherwise the count is size plus offset, so 5 items with offset 3
    // give 8 rows, and an empty list still keeps its leading rows.
    int count = 0;
    
    if(this.items != null) {
      count = this.items.size();
      if(count > 0) {
        count += this.offset;
      } else if(count == 0) {
        count = this.offset;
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
      Log.d("dev", "getItem==" + (position - this.offset));
      // Position minus offset: with offset 3, position 4 returns items.get(1). LinkedList.get
      // walks the list, so the cost grows with the index.
      object = this.items.get(position - this.offset);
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
      // No recycled view is passed on, so the provider decides whether to reuse anything.
      view = this.viewProvider.createView(position);
    }
    
    return view;
  }
}
