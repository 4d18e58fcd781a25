package com.alsanex.lipsync.utils

object LogFormatUtil {
    /**
     * 字符的个数
     * @param num  int
     */
    private fun addSpace(sb: StringBuilder, num: Int) {
        // A zero or negative count appends nothing, so extra closing brackets do not throw here.
        for (i in 0 until num) {
            sb.append('\t')
        }
    }

    /**
     * 格式化json字符串
     * @param jsonStr  String
     */
    fun formatJson(jsonStr: String?): String {
        if (jsonStr == null || jsonStr.isEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        var last: Char = '\u0000'
        var current: Char = '\u0000'
        var indent = 0
        try {
            // For {"a":1} the loop produces "{", a newline and one tab, then "a":1, a newline and
            // "}". Indent rises to 1 at the opening brace and drops back to 0 before the closing
            // one.
            for (i in 0 until jsonStr.length) {
                last = current
                current = jsonStr[i]
                //遇到{ [换行，且下一行缩进
                when (current) {
                    '{', '[' -> {
                        sb.append(current)
                        sb.append('\n')
                        indent++
                        addSpace(sb, indent)
                    }

                    //遇到} ]换行，当前行缩进
                    '}', ']' -> {
                        sb.append('\n')
                        indent--
                        addSpace(sb, indent)
                        sb.append(current)
                    }

                    //遇到,换行
                    ',' -> {
                        sb.append(current)
                        // A comma that directly follows a backslash gets no line break.
                        if (last != '\\') {
                            sb.append('\n')
                            addSpace(sb, indent)
                        }
                    }

                    else -> sb.append(current)
                }
            }
        } catch (e: Exception) {
            // On any exception the unformatted input is returned.
            return jsonStr
        }
        var formattedString = sb.toString()

        val regex = Regex("(\\\\u(\\p{XDigit}{4}))")

        // 替换所有匹配项
        regex.findAll(formattedString).forEach { matchResult ->
            val matchedText = matchResult.groupValues[1]
            val charString = matchResult.groupValues[2]
            val replacementChar = charString.toInt(16).toChar().toString()
            formattedString = formattedString.replace(matchedText, replacementChar)
        }
        return formattedString
    }
}
