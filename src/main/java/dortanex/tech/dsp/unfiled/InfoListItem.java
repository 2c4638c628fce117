/*
 * Holds one list row's text, icon and click listener in public final fields, which the constructor
 * sets once.
 */
package dortanex.tech.dsp.unfiled;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One row of InfoListAdapter.
 */
public final class InfoListItem {

  public final String text;
  public final Drawable icon;
  public final View.OnClickListener clickListener;

  public InfoListItem(String text, Drawable icon, View.OnClickListener clickListener) {
    this.text = text;
    this.icon = icon;
    this.clickListener = clickListener;
  }
}
