/*
 * Links the five @BindView fields of FaceIdActivity to views found by ID and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. findRequiredViewAsType
 * throws when a view is missing or has the wrong type, and its third argument names the field in
 * that error.
 */
package rs.seldedex.mBanking.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class FaceIdActivity_ViewBinding implements Unbinder {
  private FaceIdActivity target;

  public FaceIdActivity_ViewBinding(FaceIdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceIdActivity_ViewBinding(FaceIdActivity target, View source) {
    this.target = target;

    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, StringLookup.get(50901), FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, StringLookup.get(50902), ProgressWheel.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, StringLookup.get(50903), Toolbar.class);
    target.loadingMessage = Utils.findRequiredViewAsType(source, R.id.loadingMessage, StringLookup.get(50904), TextView.class);
    target.faceIdVerified = Utils.findRequiredViewAsType(source, R.id.faceIdVerified, StringLookup.get(50905), ImageView.class);
  }

  @Override
  public void unbind() {
    FaceIdActivity target = this.target;
    // Throws on a second unbind. The reference to the activity is dropped first, then each view
    // field is set to null so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException(StringLookup.get(50906));
    this.target = null;

    target.mFragmentContainer = null;
    target.loadingView = null;
    target.toolbar = null;
    target.loadingMessage = null;
    target.faceIdVerified = null;
  }
}
