// STAND-IN (outside code): missing SDK class, written from its callers (SecureMessagingSDKClient, TransactionData and the Cronto signature screen).
package com.cyvevex.message.model;

/** A text of a message with its font table index; the clear text has the control characters removed. */
public class FormattedText {
    private String formattedText = "";
    private String clearText = "";
    private int fontTableIndex;

    public FormattedText() {
    }

    public static FormattedText parseText(String text, int fontTableIndex) {
        FormattedText ft = new FormattedText();
        ft.formattedText = text == null ? "" : text;
        StringBuilder clear = new StringBuilder();
        for (int i = 0; i < ft.formattedText.length(); i++) {
            char c = ft.formattedText.charAt(i);
            if (c >= 0x20 || c == '\n') {
                clear.append(c);
            }
        }
        ft.clearText = clear.toString();
        ft.fontTableIndex = fontTableIndex;
        return ft;
    }

    public String getFormattedText() {
        return formattedText;
    }

    public String getClearText() {
        return clearText;
    }

    public int getFontTableIndex() {
        return fontTableIndex;
    }
}
