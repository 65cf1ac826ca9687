/*
 * Extends AlertDialog.Builder but sends title, message and button setters to one iphoneDialog made
 * in the constructor, and create returns that same instance instead of a framework AlertDialog.
 * Each setter returns this for chaining; int variants first resolve the string through the
 * context's resources. Setters not overridden here still reach the parent builder and never affect
 * the returned dialog.
 */
package com.cymeto.wisdomchinaqinghe.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class iphoneDialogBuilder
  extends AlertDialog.Builder
{
  /**
   * Built once per builder, so calling create twice hands back the same dialog.
   */
  private iphoneDialog md;
  private Context context;
  
  public iphoneDialogBuilder(Context context) {
    super(context);
    md = new iphoneDialog(context);
    this.context = context;
  }
  
  public iphoneDialogBuilder setMessage(int messageId)
  {
    md.setMessage(context.getResources()
      .getString(messageId));
    return this;
  }
  
  public iphoneDialogBuilder setMessage(CharSequence message)
  {
    md.setMessage(message);
    return this;
  }
  
  public iphoneDialogBuilder setTitle(int titleId)
  {
    md.setTitle(context.getResources()
      .getString(titleId));
    return this;
  }
  
  public iphoneDialogBuilder setTitle(CharSequence title)
  {
    md.setTitle(title);
    
    return this;
  }
  
  public iphoneDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener)
  {
    // Positive, neutral and negative map in order to setButton, setButton2 and setButton3.
    md.setButton(context.getResources().getString(textId), listener);
    return this;
  }
  
  public iphoneDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener)
  {
    md.setButton(text, listener);
    return this;
  }
  
  public iphoneDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener)
  {
    md.setButton2(context.getResources().getString(textId), listener);
    return this;
  }
  
  public iphoneDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener)
  {
    md.setButton2(text, listener);
    return this;
  }
  
  public iphoneDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener)
  {
    md.setButton3(context.getResources()
      .getString(textId), listener);
    return this;
  }
  
  public iphoneDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener)
  {
    md.setButton3(text, listener);
    return this;
  }
  
  /**
   * Builder.show calls create, so it also shows this same dialog.
   */
  public iphoneDialog create()
  {
    return md;
  }
}
