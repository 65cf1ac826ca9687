/*
 * Wraps one Toast built at construction and reuses it for every message, changing its duration and
 * text before each show, so a new message replaces the visible one.
 */
package com.cymeto.wisdomchinaqinghe.view;

import android.content.Context;
import android.widget.Toast;

public class MyToast
{
  Toast mToast;
  Context mContext;
  
  public MyToast(Context context)
  {
    mContext = context;
    mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
  }
  
  public void showShort(int resId)
  {
    // Resolving through getText keeps any styling in the string resource.
    showShort(mContext.getText(resId));
  }
  
  public void showShort(CharSequence s)
  {
    mToast.setDuration(Toast.LENGTH_SHORT);
    mToast.setText(s);
    mToast.show();
  }
  
  public void showLong(int resId)
  {
    showLong(mContext.getText(resId));
  }
  
  public void showLong(CharSequence s)
  {
    mToast.setDuration(Toast.LENGTH_LONG);
    mToast.setText(s);
    mToast.show();
  }
  
  public void cancel()
  {
    mToast.cancel();
  }
}
