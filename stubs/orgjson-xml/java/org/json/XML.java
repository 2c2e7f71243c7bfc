// Stand-in for org.json.XML (artifact org.json:json). The whole artifact would shadow Android's own
// org.json classes, so only this converter is added: XML text to a JSONObject in org.json's way
// (elements become keys, repeated elements arrays, attributes keys, text "content" beside other
// keys; "true"/"false" and plain numbers become values of those types). Only the member the app calls.
package org.json;

public class XML {

    public static JSONObject toJSONObject(String xml) throws JSONException {
        JSONObject result = new JSONObject();
        Reader reader = new Reader(xml);
        while (reader.skipToTag()) {
            reader.readElement(result);
        }
        return result;
    }

    private static Object stringToValue(String text) {
        if (text.equals("true")) return Boolean.TRUE;
        if (text.equals("false")) return Boolean.FALSE;
        // Numbers of more than eighteen digits, and the text "null", stay strings here, whereas
        // org.json turns them into number values and JSONObject.NULL.
        if (text.matches("-?(0|[1-9][0-9]{0,17})")) return Long.valueOf(text);
        if (text.matches("-?(0|[1-9][0-9]*)\\.[0-9]+")) return Double.valueOf(text);
        return text;
    }

    private static final class Reader {
        private final String s;
        private int pos;

        Reader(String s) {
            this.s = s == null ? "" : s;
        }

        /** Moves to the next element start tag, skipping declarations, comments and text. */
        boolean skipToTag() throws JSONException {
            while (true) {
                int lt = s.indexOf('<', pos);
                if (lt < 0) return false;
                pos = lt;
                if (s.startsWith("<?", pos)) pos = end("?>");
                else if (s.startsWith("<!--", pos)) pos = end("-->");
                else if (s.startsWith("<!", pos)) pos = end(">");
                else return true;
            }
        }

        private int end(String marker) throws JSONException {
            int e = s.indexOf(marker, pos);
            if (e < 0) throw new JSONException("Unclosed " + marker + " at " + pos);
            return e + marker.length();
        }

        /** Reads the element at pos (which is at '<') and accumulates it into parent. */
        void readElement(JSONObject parent) throws JSONException {
            int close = s.indexOf('>', pos);
            if (close < 0) throw new JSONException("Unclosed tag at " + pos);
            boolean empty = s.charAt(close - 1) == '/';
            String head = s.substring(pos + 1, empty ? close - 1 : close).trim();
            pos = close + 1;
            int sp = 0;
            while (sp < head.length() && !Character.isWhitespace(head.charAt(sp))) sp++;
            String name = head.substring(0, sp);
            JSONObject element = new JSONObject();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("([\\w:.-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')").matcher(head.substring(sp));
            while (m.find()) {
                String value = unescape(m.group(3) != null ? m.group(3) : m.group(4));
                element.accumulate(m.group(1), stringToValue(value));
            }
            StringBuilder text = new StringBuilder();
            if (!empty) {
                while (true) {
                    int lt = s.indexOf('<', pos);
                    if (lt < 0) throw new JSONException("Missing close tag for " + name);
                    text.append(unescape(s.substring(pos, lt)));
                    pos = lt;
                    if (s.startsWith("</", pos)) {
                        pos = end(">");
                        break;
                    } else if (s.startsWith("<![CDATA[", pos)) {
                        int e = s.indexOf("]]>", pos);
                        if (e < 0) throw new JSONException("Unclosed CDATA");
                        text.append(s, pos + 9, e);
                        pos = e + 3;
                    } else if (s.startsWith("<!--", pos)) {
                        pos = end("-->");
                    } else if (s.startsWith("<?", pos)) {
                        pos = end("?>");
                    } else {
                        readElement(element);
                    }
                }
            }
            String content = text.toString().trim();
            if (element.length() == 0) {
                parent.accumulate(name, content.isEmpty() ? "" : stringToValue(content));
            } else {
                if (!content.isEmpty()) element.accumulate("content", stringToValue(content));
                parent.accumulate(name, element);
            }
        }

        /**
         * Only these five named entities are decoded; numeric character references stay as
         * written, unlike org.json, which decodes them.
         */
        private static String unescape(String t) {
            return t.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&apos;", "'").replace("&amp;", "&");
        }
    }
}
