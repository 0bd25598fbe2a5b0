/*
 * Creates the view for one form field. It first builds a control name from the field's type plus a
 * lookup-helper suffix, maps it through FormControlMapper, and constructs that class by
 * reflection. File fields also get the BaseComponent as a constructor argument. If that throws for
 * any reason, dynamic fields get a FormDynamicView, and other fields get a view chosen by a switch
 * over the field type, with unlisted types shown as a FormLabel.
 */
package rs.seldedex.mBanking.FormsEngine.Controllers;

import android.content.Context;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.FormsEngine.Fields.DateViews.FormDateField;
import rs.seldedex.mBanking.FormsEngine.Fields.FormDynamicView;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldBaseView;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Fields.PickerViews.FormPlainPicker;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormFieldCheckBox;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormFileField;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormFloatField;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormHiddenField;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormIntegerField;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormLabel;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormRadioButton;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormSliderRange;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormTextAreaField;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormTextField;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormUrlTextField;
import rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews.FormWebView;
import rs.seldedex.mBanking.FormsEngine.Fields.TimeViews.FormTimeField;
import rs.seldedex.mBanking.FormsEngine.Models.FormDynamicField;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.FormsEngine.Models.FormFieldBase;
import rs.seldedex.mBanking.FormsEngine.Utils.FormControlMapper;
import rs.seldedex.mBanking.FormsEngine.Utils.FormsConstants;
import rs.seldedex.mBanking.FormsEngine.controls.FormLoanDetailTypeControl;
import rs.seldedex.mBanking.FormsEngine.controls.FormUploadControl;

import StringLookup.StringLookup;

/**
 * Factory class for the creation of actual view for Form
 *
 */
public class FormFieldViewFactory {
  private static final String FORM_CONTROL_SUFFIX = null;

  // the string constants of this class are set up by the lookup helper
  static {
    StringLookup.initClass(FormFieldViewFactory.class, 1691);
  }

  public static FormFieldBaseView createField(Context context, FormFieldBase field, BaseComponent component) {
    try {
      // A null type throws here and is swallowed. The switch below then throws a
      // NullPointerException for it unless the field is a FormDynamicField.
      String controlName = field.getType().toString() + StringLookup.lookup(35865);

      if (controlName != null) {
        Class<?> fieldControl = Class.forName( FormControlMapper.getControlName(controlName) );

        // File fields need a (Context, FormField, BaseComponent) constructor and all others a
        // (Context, FormField) one. A class without the matching constructor, or an instance that
        // is not a FormFieldView, goes to the fallback below.
        if (field.getType().equals(FormsConstants.FormFieldType.FormFileType)) {
          return (FormFieldView) fieldControl
                  .getDeclaredConstructor(Context.class, FormField.class, BaseComponent.class)
                  .newInstance(context, field, component);
        } else {
          return (FormFieldView) fieldControl
                  .getDeclaredConstructor(Context.class, FormField.class)
                  .newInstance(context, field);
        }
      }
    } catch (Exception ignored) {}

    // Dynamic fields are checked before the switch, so they are handled whatever their type is.
    if (field instanceof FormDynamicField) {
      return new FormDynamicView(context, (FormDynamicField) field);
    }

    switch (field.getType()) {
      case FormPlainLabelType:
        return new FormLabel(context, (FormField)field);
      case FormPlainPickerType:
        return new FormPlainPicker(context, (FormField)field);
      case FormSliderInteger :
        return new FormSliderRange(context, (FormField)field);
      case FormFileType:
        // Without the system feature named by the lookup helper, a file field is downgraded. Its
        // type is changed to the plain label type on the model itself, so the change outlasts this
        // call, and a FormLabel is returned instead.
        if (!context.getPackageManager().hasSystemFeature(StringLookup.lookup(35866))) {
          field.setType(FormsConstants.FormFieldType.FormPlainLabelType);
          return new FormLabel(context, (FormField)field);
        }
        return new FormFileField(context, (FormField)field);
      case FormCheckBox:
        return new FormFieldCheckBox(context, (FormField)field);
      case FormRadioButton:
        return new FormRadioButton(context, (FormField)field);
      case FormPlainTextFieldType:
        return new FormTextField(context, (FormField)field);
      case FormDatePickerType:
        return new FormDateField(context, (FormField)field);
      case FormTimePickerType:
        return new FormTimeField(context, (FormField)field);
      case FormFloatType:
        return new FormFloatField(context, (FormField)field);
      case FormHiddenType:
        return new FormHiddenField(context, (FormField)field);
      case FormTextAreaType:
        return new FormTextAreaField(context, (FormField)field);
      case FormHtmlType:
        return new FormWebView(context, (FormField)field);
      case FormUrlType:
        return new FormUrlTextField(context, (FormField)field);
      // Both URL types share one view class.
      case FormUrlCustomType:
        return new FormUrlTextField(context, (FormField)field);
      case FormIntegerField:
        return new FormIntegerField(context, (FormField)field);
      case FormCustomType:
        return new FormLoanDetailTypeControl(context, (FormField)field);
      case FormUploadType:
        return new FormUploadControl(context, (FormField)field);
      default:
        // Any other type is shown as a label, using the same FormField cast as the cases above.
        return new FormLabel(context, (FormField)field);
    }
  }
}
