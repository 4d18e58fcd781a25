/*
 * Extracts the trade_token value from a semicolon-separated result string.
 */
package app.player.support;

import android.text.TextUtils;

public class TradeTokenParser
{
    /**
     * Each ";" segment of the form result={...} loses its 8-character "result={" prefix and
     * closing brace, and the rest is split on "&". A quoted token drops its 13-character prefix
     * and closing quote, and an unquoted one drops 12 characters. A later match overwrites an
     * earlier one, and null means no match or empty input. For example,
     * result={a=1&trade_token="T9"} gives T9.
     */
    public static String parseTradeToken(String resultInfo) {
        String token = null;
        if (TextUtils.isEmpty(resultInfo)) {
            return null;
        }

        String[] strArray = resultInfo.split(";");
        for (int i = 0; i < strArray.length; i++) {
            if (strArray[i].startsWith("result={") && strArray[i].endsWith("}")) {
                String result = strArray[i];
                result = result.substring(8, result.length() - 1);

                String[] resultArray = result.split("&");
                for (int j = 0; j < resultArray.length; j++) {
                    if (resultArray[j].startsWith("trade_token=\"") && resultArray[j].endsWith("\"")) {
                        String r = resultArray[j];
                        token = r.substring(13, r.length() - 1);
                        break;
                    } else if (resultArray[j].startsWith("trade_token=")) {
                        token = resultArray[j].substring(12);
                        break;
                    }

                }
            }
        }

        return token;
    }
}
