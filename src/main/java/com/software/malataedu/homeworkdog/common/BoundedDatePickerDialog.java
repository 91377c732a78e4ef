/*
 * Date picker dialog that snaps the selection back into optional bounds whenever the user changes
 * the date. Both bounds are off at construction, and each is switched on by its own setter, which
 * must run before the user interacts. The upper bound is any date the caller gives; the lower
 * bound is fixed at 1950, month 0, day 1. onDateChanged compares year, then month, then day
 * against each active bound, and if one was crossed it pushes the corrected date back through
 * updateDate.
 */
package com.software.malataedu.homeworkdog.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 有日期范围限制的DatePickerDialog
 */
public final class BoundedDatePickerDialog
  extends DatePickerDialog
{
  int maxYear, maxMonth, maxDay;
  int minYear, minMonth, minDay;
  boolean hasMaxDate, hasMinDate;
  
  /**
   * 初始化
   * @param context               上下文环境
   * @param callBack              选择回调接口
   * @param year, monthOfYear, dayOfMonth  初始年月日
   */
  public BoundedDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth)
  {
    super(context, callBack, year, monthOfYear, dayOfMonth);
      
    // -1 marks an unset bound; the has flags, not these values, decide whether a bound is checked.
    this.maxYear = -1;
    this.maxMonth = -1;
    this.maxDay = -1;
    
    this.minYear = -1;
    this.minMonth = -1;
    this.minDay = -1;
      
    this.hasMaxDate = false;
    this.hasMinDate = false;
  }
  
  /**
   * 设置可选的最晚日期（超过时回退到该日期）
   * @param year, month, day  年月日
   */
  public final void setMaxDate(int year, int month, int day)
  {
    // Month uses the picker's zero-based numbering, the same way the default minimum uses month 0
    // for January.
    this.maxYear = year;
    this.maxMonth = month;
    this.maxDay = day;
    this.hasMaxDate = true;
  }
  
  /**
   * 设置默认的最早可选日期（1950年1月1日）
   */
  public final void setDefaultMinDate()
  {
    this.minYear = 1950;
    this.minMonth = 0;
    this.minDay = 1;
    this.hasMinDate = true;
  }
  
  /**
   * 年月日改变时触发
   */
  @Override
  public final void onDateChanged(DatePicker view, int year, int month, int day)
  {
    super.onDateChanged(view, year, month, day);
    
    boolean bValid = true; 
    
    //不允许晚于setMaxDate设置的日期
    if(this.hasMaxDate) {
      // Crossing by year replaces the whole date with the bound. Crossing by month keeps the year
      // and takes the bound's month and day. For example, a max of month 5 day 15 with a pick in
      // month 7 of the same year gives month 5 day 15.
      if(this.maxYear < year) {
        bValid = false;
        
        year = this.maxYear;
        month = this.maxMonth;
        day = this.maxDay;
      } else if(this.maxYear == year) {
        if(this.maxMonth < month) {
          bValid = false;
          
          month = this.maxMonth;
          day = this.maxDay;
        } else if(this.maxMonth == month) {
          if(this.maxDay < day) {
            bValid = false;
            
            day = this.maxDay;
          }
        }
      }
    }
    
    //不允许早于setDefaultMinDate设置的日期
    if(this.hasMinDate) {
      // This check runs after the max check, so if the minimum lies after the maximum, the result
      // ends at the minimum.
      if(this.minYear > year) {
        bValid = false;
        
        year = this.minYear;
        month = this.minMonth;
        day = this.minDay;
      } else if(this.minYear == year) {
        if(this.minMonth > month) {
          bValid = false;
          
          month = this.minMonth;
          day = this.minDay;
        } else if(this.minMonth == month) {
          if(this.minDay > day) {
            bValid = false;
            
            day = this.minDay;
          }
        }
      }
    }
    
    //如果不匹配，则更改为合理的值
    if(!bValid) {
      // Only out-of-range picks are written back, so an in-range change stays as the user made it.
      super.updateDate(year, month, day);
    }
  }
  
  /**
   * 更新时间值
   */
  @Override
  public final void updateDate(int year, int month, int day)
  {
    super.updateDate(year, month, day);
  }
}
