/*
 * Binds one chooser row layout, a LinearLayout root holding a single text view. inflate builds the
 * row and optionally adds it to a parent, then hands the root to bind, which returns the binding
 * or throws naming the missing id.
 */
package org.brarotro.mobile.messaging.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.brarotro.mobile.messaging.chat.R;

import StringLookup.StringTable;

public final class IbWidgetBottomSheetChooserRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ibLcText;

  private IbWidgetBottomSheetChooserRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ibLcText) {
    this.rootView = rootView;
    this.ibLcText = ibLcText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IbWidgetBottomSheetChooserRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached row with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IbWidgetBottomSheetChooserRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching waits for the step below, so the row is added
    // at most once.
    View root = inflater.inflate(R.layout.ib_widget_bottom_sheet_chooser_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IbWidgetBottomSheetChooserRowBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.ib_lc_text;
      TextView ibLcText = ViewBindings.findChildViewById(rootView, id);
      if (ibLcText == null) {
        break missingId;
      }

      // Reached only after the ib_lc_text child was found.
      return new IbWidgetBottomSheetChooserRowBinding((LinearLayout) rootView, ibLcText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringTable.get(22398).concat(missingId));
  }
}
