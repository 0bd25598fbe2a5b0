package rs.seldedex.mBanking.FormsEngine.Controllers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldBaseView;
import rs.seldedex.mBanking.FormsEngine.Models.FormData;
import rs.seldedex.mBanking.FormsEngine.Models.FormDynamicField;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.FormsEngine.Models.FormFieldBase;
import rs.seldedex.mBanking.FormsEngine.Utils.FieldComparator;
import rs.seldedex.mBanking.FormsEngine.Utils.FormsConstants;
import rs.seldedex.mBanking.FormsEngine.controls.FormUploadControl;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

/**
 * Main class that parses specified json form to {@code FormFieldBase} objects.
 */
public class FormParser {
    // region Properties
    private ArrayList<FormFieldBase> fields;
    private ArrayList<String> dynamicFields;
    private String correlationId;
    private String operationId;
    private JSONObject layoutTemplate;
    private String currentLanguage;
    private int counter;
    private JSONObject data;
    private String Id;
    // endregion

    /**
     * Parses specified {@link FormData data} to {@code FormFieldBase} objects and reads the layout template for form.
     * @param data {@link FormData Data} to be parsed to FormFieldBase objects.
     * @return {@link ArrayList ArrayList} of field objects represent {@link FormData data}.
     */
    public ArrayList<FormFieldBase> getFormFields(FormData data) {
        // All per-parse state is replaced first, so fields and dynamic names from an earlier call
        // never carry into this one.
        String fieldType = StringLookup.get(86817);
        String layouts = StringLookup.get(86818);
        this.fields = new ArrayList<FormFieldBase>();
        this.dynamicFields = new ArrayList<String>();
        this.layoutTemplate = null;
        this.setOperationId(data.getInstanceId());
        this.setId(data.getId().toString());
        this.counter = 0;
        // Any parse failure ends parsing quietly. The caller then gets the fields collected so
        // far, possibly none, and layoutTemplate stays null.
        try {
            // Each of the three entries is itself a JSON string, so it is parsed a second time
            // rather than read with getJSONObject.
            JSONObject jsonData = new JSONObject(data.getContent());
            JSONObject schema = new JSONObject(jsonData.getString(StringLookup.get(86819)));
            JSONObject values = new JSONObject(jsonData.getString(StringLookup.get(86820)));
            this.data = new JSONObject(jsonData.getString(StringLookup.get(86821)));
            JSONObject temp = new JSONObject();
            retrieveFields(schema, values, this.data, StringLookup.get(86822), temp);

            // Sorting by order and then name runs only after the whole tree is walked, so the
            // result does not follow key iteration order, which org.json does not define.
            Collections.sort(this.fields, FieldComparator.getComparator(FieldComparator.ORDER_SORT, FieldComparator.NAME_SORT));
            // The template is read only when both nested keys exist, otherwise it keeps the null
            // set above.
            if (schema.has(layouts) && schema.getJSONObject(layouts).has(fieldType))
                this.layoutTemplate = schema.getJSONObject(layouts).getJSONObject(fieldType);
        } catch (Exception ex) {
        }
        return this.fields;
    }

    /**
     * Does actual retrieving of {@code FormFieldBase} objects from {@link FormData data}.<br>Retrieves fields by distinguish is current field container, group field or pure field field.
     * @param json {@link JSONObject} data.
     * @param layout JSONObject form data layout to distinguish field type, or {@code null} if none specified.
     * @param values JSONObject form data values.
     * @param fieldName Specifies name of current {@link JSONObject}.
     * @param innerValues JSONObject field values.
     */
    private void retrieveFields(JSONObject json, JSONObject layout, JSONObject values, String fieldName, JSONObject innerValues) {
        String content = StringLookup.get(86805);
        String data = StringLookup.get(86806);
        String properties = StringLookup.get(86807);
        String element = StringLookup.get(86808);

        Iterator<String> iter = json.keys();
        try {
            while (iter.hasNext()) {
                String key = iter.next();
                Object currentData = json.get(key);
                // Key under which the layout keeps the children of the current node
                String layoutProperties = StringLookup.get(86809);
                // The properties entry adds no path segment, so fieldName is passed on unchanged.
                // Its layout comes from the current layout node or, failing that, from the layout
                // entry named after the current path.
                if (key.equals(properties)) {
                    JSONObject currentLayout = null;
                    if (layout.has(layoutProperties))
                        currentLayout = layout.getJSONObject(layoutProperties);
                    else if (!fieldName.isEmpty() && layout.has(fieldName))
                        currentLayout = layout.getJSONObject(fieldName).getJSONObject(layoutProperties);

                    retrieveFields((JSONObject) currentData, currentLayout, values, fieldName, innerValues);
                    continue;
                }
                // Only object values can be fields; scalar schema attributes are passed over.
                if (!(currentData instanceof JSONObject))
                    continue;
                Object schema;
                // A schema key with no layout entry throws from get and is skipped, so the layout
                // decides which schema nodes can become fields.
                try {
                    schema = layout.get(key);
                } catch (Exception ex) {
                    continue;
                }
                String containerDefinition = StringLookup.get(86810);
                // innerValues is one object shared by the whole walk, so the element and container
                // name written here stay in effect for later siblings and descendants until
                // another node overwrites them.
                if (((JSONObject) schema).has(element)) {
                    innerValues.put(element, (((JSONObject) schema).getString(element) != null ? ((JSONObject) schema).getString(element) : null));
                    if (((JSONObject) schema).getString(element).equals(containerDefinition)) {
                        // The container name is the layout's data entry if present, otherwise the
                        // key itself.
                        innerValues.put(StringLookup.get(86811), (((JSONObject) schema).has(data) ? ((JSONObject) schema).getString(data) : key));
                    }
                    else if (((JSONObject) schema).has(element)) {
                        // This element kind nests its children under content and then properties
                        // in both schema and layout. They are walked with this key added to the
                        // path, and the node itself never becomes a field, hence the continue.
                        if (((JSONObject) schema).getString(element).equals(StringLookup.get(86812))) {
                            innerValues.put(StringLookup.get(86811), key);
                            retrieveFields(((JSONObject) currentData).getJSONObject(content).getJSONObject(properties),
                                    ((JSONObject) schema).getJSONObject(content).getJSONObject(layoutProperties),
                                    values,
                                    getFieldPath(fieldName, key),
                                    innerValues);
                            continue;
                        }
                    }
                }
                // Drill deeper
                retrieveFields((JSONObject) currentData, layout, values, getFieldPath(fieldName, key), innerValues);
                if (!key.equals(properties)) {
                    // A container node contributes only its children. Any other node, including
                    // one whose layout has no element, becomes a field after its subtree.
                    if (!((JSONObject) schema).has(element) || (!((JSONObject) schema).getString(element).equals(containerDefinition))) {
                        // Form field is found, finally parse it and put it into the list
                        createFormField(getFieldPath(fieldName, key),
                                (JSONObject) currentData,
                                (JSONObject) schema,
                                values, innerValues);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Creates new {@code FormFieldBase} object.
     * @param fieldName Name of current field.
     * @param data values data of current {@code FormFieldBase} object being created.
     * @param layout layout data of current {@code FormFieldBase} object being created.
     * @param allData all data object
     * @param richValues field values
     */
    private void createFormField(String fieldName, JSONObject data, JSONObject layout, JSONObject allData, JSONObject richValues) {
        // Nodes marked dynamic in the shared values are grouped by their data name. The first node
        // with a name creates a FormDynamicField, and later ones are added to the field whose
        // container title matches. A dynamic node with a missing or empty data name is not added
        // at all.
        String element = StringLookup.get(86800);
        String data2 = StringLookup.get(86801);

        try {
            if (richValues.has(element) && richValues.getString(element).equals(StringLookup.get(86802))) {
                if (richValues.has(data2) && !richValues.getString(data2).isEmpty()) {
                    if (!getDynamicField(richValues.getString(data2))) {
                        this.dynamicFields.add(richValues.getString(data2));
                        FormDynamicField field = new FormDynamicField(fieldName, data, allData, richValues, currentLanguage);
                        field.addField(fieldName, data, layout, allData, richValues, currentLanguage);
                        this.fields.add((FormFieldBase) field);
                    }
                    else {
                        // No field with this container title means the node is not added.
                        FormFieldBase field = getFieldWithParentName(richValues.getString(data2));
                        if (field != null) {
                            ((FormDynamicField) field).addField(fieldName, data, layout, allData, richValues, currentLanguage);
                        }
                    }
                }
            }
            else {
                FormField field = new FormField(fieldName, data, layout, allData, richValues, currentLanguage);
                this.fields.add(field);
            }
        } catch (JSONException ex) {
        }
    }

    /**
     * Search fields list for specific field which has specified data as its container title.
     * @param data Data to match field's container title.
     * @return {@code FormFieldBase} object if data match any of the stored object or {@code null} otherwise.
     */
    private FormFieldBase getFieldWithParentName(String data) {
        // The first field in list order with a matching title wins.
        for (int i = 0; i < this.fields.size(); i ++)
            if (this.fields.get(i).getContainerTitle() != null)
                if (this.fields.get(i).getContainerTitle().equals(data))
                    return this.fields.get(i);
        return null;
    }

    /**
     * Inspects field's name has been saved in {@link #dynamicFields}.
     * @param data Field name to inspect.
     * @return {@code true} for success and {@code false} otherwise.
     */
    private boolean getDynamicField(String data) {
        for (int i = 0; i < this.dynamicFields.size(); i ++)
            if (this.dynamicFields.get(i).equals(data))
                return true;
        return false;
    }

    /**
     * Combine field parents name to create a full field name.
     * @param parent All Parents name.
     * @param child Current field name.
     * @return Full field path name.
     */
    private String getFieldPath(String parent, String child) {
        // A parent equal to the root marker yields the child alone. Otherwise parent "a" and child
        // "b" give "a", the separator and then "b".
        return (parent.equals(StringLookup.get(86803)) ? child : (parent + StringLookup.get(86804) + child));
    }

    /**
     * Builds parameters for loading a property: entered form field data with two extra values, and the form id.
     * @param fields Form field views.
     * @param extra1 First extra value.
     * @param extra2 Second extra value.
     * @return Built parameters.
     */
    public JSONObject getLoadPropertyParams(ArrayList<FormFieldBaseView> fields, String extra1, String extra2) {
        JSONObject target = new JSONObject();

        try {
            JSONObject data = getFormFieldData(fields);
            // extra1 is written both inside the nested data and at the top level.
            data.put(StringLookup.get(86841), extra1);
            data.put(StringLookup.get(86842), extra2);
            target.put(StringLookup.get(86843), data);
            target.put(StringLookup.get(86844), this.getId());
            target.put(StringLookup.get(86845), extra1);
        } catch (Exception ex) {
        }
        return target;
    }

    /**
     * Creates {@link JSONObject full data} of form views.
     * @param fields {@code FormFieldBaseView} objects.
     * @return {@link JSONObject full data} of form views.
     */
    public JSONObject getFormFieldData(ArrayList<FormFieldBaseView> fields) {
        JSONObject json = new JSONObject();
        if (fields != null)
            if (fields.size() > 0)
                try {
                    for (FormFieldBaseView fiveld: fields) {
                        String name = fiveld.getField().getFieldName();
                        String value = fiveld.getInputedValue();
                        // Null or empty input leaves the key out. A later view with the same name
                        // replaces an earlier one.
                        if (value != null && !value.isEmpty())
                            json.put(name, value);
                    }
                } catch (Exception ex) {
                }
        return json;
    }

    /**
     * Retrieves {@link JSONObject data} from {@link FormFieldBaseView form views} by name and value pair.
     * @param fields {@link FormFieldBaseView form views}.
     * @return {@link JSONObject data} from {@link FormFieldBaseView form views}.
     */
    public JSONObject getFormData(ArrayList<FormFieldBaseView> fields) {
        String keyMatcher = StringLookup.get(86813);
        JSONObject result = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            if (fields != null && fields.size() > 0) {
                JSONObject container = new JSONObject();
                String containerName = StringLookup.get(86814);
                for (FormFieldBaseView field: fields) {
                    String name = field.getField().getFieldName();
                    String value = field.getInputedValue();
                    if (value != null && !value.isEmpty()) {
                        // split treats the matcher as a regular expression, and anything after the
                        // second segment is ignored.
                        if (name.contains(keyMatcher)) {
                            // Each matching field overwrites containerName, so all prefixed fields
                            // share one container named after the last prefix seen.
                            containerName = name.split(keyMatcher)[0];
                            container.put(name.split(keyMatcher)[1], value);
                        } else
                            data.put(name, value);
                    }
                }
                if (container.length() > 0)
                    data.put(containerName, container);
                // With null or no fields the result is an empty object without this key.
                result.put(StringLookup.get(86815), data);
            }
        } catch (Exception ex) {
            Helper.logError(StringLookup.get(86816), ex);
        }
        return result;
    }

    /**
     * Creates map of all {@link FormFieldBaseView form view fields} with specified name and value.
     * @param fields {@link FormFieldBaseView form view fields}.
     * @param formName Form's name.
     * @param formDescription Form's description.
     * @param organizationId Organization id.
     * @param formId Form's id.
     * @param description Additional form description.
     * @param phoneNumber Phone number.
     * @return Map of all {@link FormFieldBaseView form view fields} with specified name and value.
     */
    public JSONObject getFormParameters(ArrayList<FormFieldBaseView> fields, String formName, String
            formDescription, String organizationId, String formId, String description, String phoneNumber) {
        String key = StringLookup.get(86823);
        JSONObject target = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            JSONArray uploadData = new JSONArray();
            // With null or no fields the target stays empty, and none of the fixed entries are
            // written.
            if (fields != null && fields.size() > 0) {
                for (FormFieldBaseView field: fields){
                    String name = field.getField().getFieldName();
                    String value = field.getInputedValue();
                    if (field.getField().getType() != FormsConstants.FormFieldType.FormUploadType) {
                        // For the form named by key, the fields with that name or the second
                        // lookup name are left out of data.
                        if (formName.equals(key) && (field.getField().getFieldName().equals(key) ||
                                field.getField().getFieldName().equals(StringLookup.get(86824))))
                            continue;
                        // org.json drops the key when the value is null, so a field with no input
                        // is absent from data rather than null.
                        data.put(name, value);
                    } else {
                        JSONObject uploadItem = new JSONObject();
                        uploadItem.put(StringLookup.get(86825), name);
                        // Every upload-typed view must be a FormUploadControl for this cast to
                        // hold.
                        uploadItem.put(StringLookup.get(86826), ((FormUploadControl)(field)).getDocumentName());
                        uploadItem.put(StringLookup.get(86827), StringLookup.get(86828));
                        uploadItem.put(StringLookup.get(86829), value);
                        uploadData.put(uploadItem);
                    }
                }

                // These entries are written after the field loop, so a field with one of these
                // names is replaced by them.
                data.put(StringLookup.get(86830), organizationId);
                data.put(StringLookup.get(86831), formDescription);
                data.put(StringLookup.get(86832), description);
                data.put(StringLookup.get(86833), formId);
                data.put(StringLookup.get(86834), Id);
                data.put(StringLookup.get(86835), formName);

                // The phone number is added only when it is non-null and differs from the excluded
                // lookup value.
                if (phoneNumber != null && !phoneNumber.equals(StringLookup.get(86836)))
                    data.put(StringLookup.get(86837), phoneNumber);

                target.put(StringLookup.get(86838), data);

                // The uploads entry is present only when at least one upload field was seen.
                if (uploadData.length() > 0)
                    target.put(StringLookup.get(86839), uploadData);
            }
        } catch (Exception ex) {
            Helper.logError(StringLookup.get(86840), ex);
        }
        return target;
    }

    /**
     * Gets parsed form fields.
     * @return {@code ArrayList} of parsed form fields.
     */
    public ArrayList<FormFieldBase> getFields() {
        return fields;
    }

    /**
     * Sets parsed form fields.
     * @param fields Parsed form fields.
     */
    public void setFields(ArrayList<FormFieldBase> fields) {
        this.fields = fields;
    }

    /**
     * Correlation ID that is associated with {@link FormData data} with which current form is retrieved.
     * @return Correlation ID that is associated with {@link FormData data} with which current form is retrieved.
     */
    public String getCorrelationId() {
        return correlationId;
    }

    /**
     * Sets Correlation ID that is associated with {@link FormData data} with which current form is retrieved.
     * @param correlationId Correlation ID that is associated with {@link FormData data} with which current form is retrieved.
     */
    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    /**
     * Operation ID that is associated with {@link FormData data} with which current form is retrieved.
     * @return Operation ID that is associated with {@link FormData data} with which current form is retrieved.
     */
    public String getOperationId() {
        return operationId;
    }

    /**
     * Sets Operation ID that is associated with {@link FormData data} with which current form is retrieved.
     * @param operationId Operation ID that is associated with {@link FormData data} with which current form is retrieved.
     */
    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    /**
     * Sets Form Id.
     * @param id Form Id.
     */
    public void setId(String id){ Id = id;}

    /**
     * Returns Form Id.
     * @return Form Id
     */
    public String getId(){ return Id;}

    /**
     * Gets layout schema data from {@link FormData data} with which current form is retrieved.
     * @return {@link JSONObject} schema.
     */
    public JSONObject getLayoutTemplate() {
        return layoutTemplate;
    }

    /**
     * Sets layout schema data from {@link FormData data} with which current form is retrieved.
     * @param layoutTemplate {@link JSONObject} schema.
     */
    public void setLayoutTemplate(JSONObject layoutTemplate) {
        this.layoutTemplate = layoutTemplate;
    }

    /**
     * Gets current language.
     * @return Current language.
     */
    public String getCurrentLanguage() {
        return currentLanguage;
    }

    /**
     * Sets current language.
     * @param currentLanguage Current language.
     */
    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    /**
     * Content data from {@link FormData data} with which current form is retrieved.
     * @return {@link JSONObject} data.
     */
    public JSONObject getData() {
        return data;
    }
}
