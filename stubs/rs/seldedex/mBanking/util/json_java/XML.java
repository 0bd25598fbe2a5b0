/*
 * STAND-IN (outside code): the XML converter of the JSON-java library that the app ships under
 * util.json_java, called members only. An element becomes a key; repeated elements become an
 * array; attributes become keys of the element's object; text of an element that also has
 * attributes or children goes under "content". Values stay text (org.json converts them on
 * getInt/getBoolean), so no leading zero or long number is lost.
 */
package rs.seldedex.mBanking.util.json_java;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;

public class XML {

    private static final String CONTENT = "content";

    private XML() {
    }

    public static JSONObject toJSONObject(String xml) {
        JSONObject result = new JSONObject();
        if (xml == null || xml.trim().isEmpty()) {
            return result;
        }
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    accumulate(result, name, readElement(parser));
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            throw new JSONException(e);
        }
        return result;
    }

    /** Reads the element the parser stands on, up to its end tag. */
    private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            accumulate(object, parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                accumulate(object, name, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
            event = parser.next();
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content;
        }
        if (!content.isEmpty()) {
            accumulate(object, CONTENT, content);
        }
        return object;
    }

    private static void accumulate(JSONObject object, String key, Object value) {
        Object existing = object.opt(key);
        if (existing == null) {
            object.put(key, value);
        } else if (existing instanceof org.json.JSONArray) {
            ((org.json.JSONArray) existing).put(value);
        } else {
            JSONArray array = new JSONArray();
            array.put(existing);
            array.put(value);
            object.put(key, array);
        }
    }

    public static String toString(Object object) {
        return toString(object, null);
    }

    public static String toString(Object object, String tagName) {
        StringBuilder sb = new StringBuilder();
        if (object instanceof org.json.JSONObject) {
            org.json.JSONObject json = (org.json.JSONObject) object;
            if (tagName != null) {
                sb.append('<').append(tagName).append('>');
            }
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.opt(key);
                if (CONTENT.equals(key)) {
                    if (value instanceof org.json.JSONArray) {
                        org.json.JSONArray array = (org.json.JSONArray) value;
                        for (int i = 0; i < array.length(); i++) {
                            if (i > 0) {
                                sb.append('\n');
                            }
                            sb.append(escape(String.valueOf(array.opt(i))));
                        }
                    } else {
                        sb.append(escape(String.valueOf(value)));
                    }
                } else if (value instanceof org.json.JSONArray) {
                    org.json.JSONArray array = (org.json.JSONArray) value;
                    for (int i = 0; i < array.length(); i++) {
                        sb.append(toString(array.opt(i), key));
                    }
                } else if (value == null || "".equals(value) || value == org.json.JSONObject.NULL) {
                    sb.append('<').append(key).append("/>");
                } else {
                    sb.append(toString(value, key));
                }
            }
            if (tagName != null) {
                sb.append("</").append(tagName).append('>');
            }
            return sb.toString();
        }
        if (object instanceof org.json.JSONArray) {
            org.json.JSONArray array = (org.json.JSONArray) object;
            for (int i = 0; i < array.length(); i++) {
                sb.append(toString(array.opt(i), tagName == null ? "array" : tagName));
            }
            return sb.toString();
        }
        String text = object == null ? "null" : escape(object.toString());
        return tagName == null ? "\"" + text + "\"" : "<" + tagName + ">" + text + "</" + tagName + ">";
    }

    public static String escape(String string) {
        StringBuilder sb = new StringBuilder(string.length());
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
