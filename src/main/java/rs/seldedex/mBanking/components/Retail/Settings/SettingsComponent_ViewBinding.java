/*
 * Binds SettingsComponent's view fields to views in its inflated layout. ButterKnife.bind
 * constructs this class, and unbind releases the references again. Each field is looked up by id
 * and cast to its declared type.
 */
package rs.seldedex.mBanking.components.Retail.Settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import StringLookup.StringLookup;

public class SettingsComponent_ViewBinding implements Unbinder {
  private SettingsComponent target;

  /**
   * Utils.findRequiredViewAsType throws IllegalStateException, naming the looked-up description,
   * when the id is absent or the view has another class. A layout that drops any of these ids
   * therefore fails at bind time.
   */
  public SettingsComponent_ViewBinding(SettingsComponent target, View source) {
    this.target = target;

    target.mSwitchPushNotification = Utils.findRequiredViewAsType(source, R.id.checkPush, StringLookup.StringLookup(35265), Switch.class);
    target.mSwitchFaceId = Utils.findRequiredViewAsType(source, R.id.checkFaceId, StringLookup.StringLookup(35266), Switch.class);
    target.mDeepLinkTextView = Utils.findRequiredViewAsType(source, R.id.deepLinkNotification, StringLookup.StringLookup(35267), TextView.class);
    target.mThemeRadioGroup = Utils.findRequiredViewAsType(source, R.id.themeRadioGroup, StringLookup.StringLookup(35268), RadioGroup.class);
    target.mLightRadioButton = Utils.findRequiredViewAsType(source, R.id.lightRadioButton, StringLookup.StringLookup(35269), RadioButton.class);
    target.mDarkRadioButton = Utils.findRequiredViewAsType(source, R.id.darkRadioButton, StringLookup.StringLookup(35270), RadioButton.class);
    target.mThemeContainer = Utils.findRequiredViewAsType(source, R.id.themeContainer, StringLookup.StringLookup(35271), ConstraintLayout.class);
    target.mPushNotificationTextView = Utils.findRequiredViewAsType(source, R.id.pushNotificationTextView, StringLookup.StringLookup(35272), TextView.class);
    target.mPushNotificationBreakLine = Utils.findRequiredViewAsType(source, R.id.pushNotificationBreakLine, StringLookup.StringLookup(35273), TextView.class);
    target.mPushNotificationLayout = Utils.findRequiredViewAsType(source, R.id.pushNotificationLayout, StringLookup.StringLookup(35274), LinearLayout.class);
  }

  /**
   * target is cleared before the fields, so a second call finds it null and throws. After
   * unbinding, the component's view fields are null and must not be used.
   */
  @Override
  public void unbind() {
    SettingsComponent target = this.target;
    if (target == null) throw new IllegalStateException(StringLookup.StringLookup(35275));
    this.target = null;

    target.mSwitchPushNotification = null;
    target.mSwitchFaceId = null;
    target.mDeepLinkTextView = null;
    target.mThemeRadioGroup = null;
    target.mLightRadioButton = null;
    target.mDarkRadioButton = null;
    target.mThemeContainer = null;
    target.mPushNotificationTextView = null;
    target.mPushNotificationBreakLine = null;
    target.mPushNotificationLayout = null;
  }
}
