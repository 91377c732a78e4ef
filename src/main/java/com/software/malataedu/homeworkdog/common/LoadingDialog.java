/*
 * Themed progress dialog whose message text is chosen before it is shown and then written into the
 * layout's message view when the dialog is created.
 */
package com.software.malataedu.homeworkdog.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.R;

/**
 * 进度提示对话框
 */
public final class LoadingDialog 
  extends AlertDialog
{
  private String message = null;
  
  /**
   * 初始化
   * @param context 上下文环境
   */
  public LoadingDialog(Context context) 
  {
    super(context, R.style.WaitingDialog);
  }
  
  /**
   * 创建时调用
   */
  @Override
  protected final void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.dialog_loading);
    
    TextView tView = (TextView) findViewById(android.R.id.message);
    // The message is read only here, so calling setMessage or setDefaultMessage after creation
    // does not change the shown text. A null or empty message keeps the layout's own text.
    if(!TextUtils.isEmpty(message)) {
      tView.setText(message);
    }
  }
  
  /**
   * 设置默认提示文本
   */
  public final void setDefaultMessage()
  {
    // Loads the app's data-loading string from resources for the next onCreate.
    message = this.getContext().getResources().getString(R.string.data_loading_text);
  }
  
  /**
   * 设置提示消息
   * @param message 消息内容
   */
  public final void setMessage(String message)
  {
    this.message = message;
  }
}
