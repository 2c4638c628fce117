/*
 * Binds each InfoListItem to one list row, showing the item's text, start icon and click listener
 * on a single Button. Rows come from a layout resource, info_list_item by default, and recycled
 * rows are reused rather than inflated again.
 */
package dortanex.tech.dsp.unfiled;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import java.util.ArrayList;

import dortanex.tech.dsp.R;

public final class InfoListAdapter extends ArrayAdapter<InfoListItem> {

  private final int layoutResId;

  public InfoListAdapter(Context context, ArrayList<InfoListItem> infoListItems) {
    this(context, R.layout.info_list_item, infoListItems);
  }

  /**
   * The layout must contain a Button with id info_list_item_button, or getView fails when it uses
   * the missing view.
   */
  public InfoListAdapter(Context context, int layoutResId, ArrayList<InfoListItem> infoListItems) {
    super(context, layoutResId, infoListItems);
    this.layoutResId = layoutResId;
  }

  @Override
  public View getView(int pos, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) getContext()
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A recycled row is reused as is; attachToRoot is false because the list adds the row to the
    // parent itself.
    if (convertView == null) {
      convertView = inflater.inflate(layoutResId, parent, false);
    }
    Button button = convertView.findViewById(R.id.info_list_item_button);
    InfoListItem infoListItem = getItem(pos);
    // When getItem returns null, the button keeps whatever it already shows.
    if (infoListItem != null) {
      button.setText(infoListItem.text);
      // Puts the icon at the start side (left in left-to-right, right in right-to-left), sized to
      // its intrinsic bounds.
      button.setCompoundDrawablesRelativeWithIntrinsicBounds(infoListItem.icon, null, null, null);
      button.setOnClickListener(infoListItem.clickListener);
    }
    return convertView;
  }
}
