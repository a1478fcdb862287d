/*
 * Returns text made by running a keyed bar string through KeyEncoder.parse, then
 * KeyEncoder.decode.
 */
package app.bartext;

import app.encoding.KeyEncoder;

import com.zalravo.core.strings.bar.BarStrings;

public class BarTextProvider {
    public static String getBarText() {
        return new String(KeyEncoder.decode(KeyEncoder.parse(BarStrings.instance.getBarString9("get.bar.string.40"))));
    }
}
