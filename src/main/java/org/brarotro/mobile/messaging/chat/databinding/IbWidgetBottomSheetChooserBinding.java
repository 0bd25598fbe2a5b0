/*
 * Binds the bottom sheet chooser layout, inflated straight into a caller's parent, to its list and
 * title views. inflate rejects a null parent, inflates into it and binds the parent. bind returns
 * the binding when both children exist, and otherwise throws naming the first missing id.
 */
package org.brarotro.mobile.messaging.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.brarotro.mobile.messaging.chat.R;

import StringLookup.StringTable;

public final class IbWidgetBottomSheetChooserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView ibLcChooserList;

  @NonNull
  public final TextView ibLcChooserTitle;

  private IbWidgetBottomSheetChooserBinding(@NonNull View rootView,
      @NonNull RecyclerView ibLcChooserList, @NonNull TextView ibLcChooserTitle) {
    this.rootView = rootView;
    this.ibLcChooserList = ibLcChooserList;
    this.ibLcChooserTitle = ibLcChooserTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IbWidgetBottomSheetChooserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      // Stops early because bind is given parent, not the inflated view, and could not search a
      // null.
      throw new NullPointerException(StringTable.get(41652));
    }
    // The two-argument form attaches the content to parent.
    inflater.inflate(R.layout.ib_widget_bottom_sheet_chooser, parent);
    return bind(parent);
  }

  @NonNull
  public static IbWidgetBottomSheetChooserBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // The list is looked up before the title, so when both are missing the list's id is the one
    // reported.
    missingId: {
      id = R.id.ib_lc_chooserList;
      RecyclerView ibLcChooserList = ViewBindings.findChildViewById(rootView, id);
      if (ibLcChooserList == null) {
        break missingId;
      }

      id = R.id.ib_lc_chooserTitle;
      TextView ibLcChooserTitle = ViewBindings.findChildViewById(rootView, id);
      if (ibLcChooserTitle == null) {
        break missingId;
      }

      return new IbWidgetBottomSheetChooserBinding(rootView, ibLcChooserList, ibLcChooserTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is a StringTable prefix joined with the full resource name.
    throw new NullPointerException(StringTable.get(41651).concat(missingId));
  }
}
