/*
 * Converts text to upper-case, toneless pinyin through pinyin4j, one character at a time, and
 * derives from it the key that contacts are sorted and grouped by. The shared output format is set
 * once in the static block, before any call can use it.
 */
package contactdata;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/** Names as pinyin, for sorting and searching contacts. */
public final class PinyinUtils {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        // Upper case without tones gives readings such as "ZHONG", which is what getSortKey's A to
        // Z test expects.
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private PinyinUtils() {
    }

    /** The text in capitals, each Chinese character as its (first) pinyin, without spaces. */
    public static String toPinyin(String text) {
        StringBuilder pinyin = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // When pinyin4j returns null or throws for a character, the code falls through and
                // keeps the character itself.
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (Exception e) {
                // not a Chinese character
            }
            if (readings != null && readings.length > 0) {
                // A character with several readings uses only the first one.
                pinyin.append(readings[0]);
            } else if (!Character.isWhitespace(c)) {
                // Spaces are dropped and other non-Chinese characters kept in upper case, so "Li
                // Ming" gives "LIMING".
                pinyin.append(Character.toUpperCase(c));
            }
        }
        return pinyin.toString();
    }

    /** The key a name sorts by: its pinyin, behind "#" when it does not start with a letter. */
    public static String getSortKey(String name) {
        String pinyin = toPinyin(name == null ? "" : name);
        // For example, "anna" gives the key "ANNA", "3D" gives "#3D", and a null or empty name
        // gives "#".
        return pinyin.length() > 0 && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z' ? pinyin : "#" + pinyin;
    }
}
