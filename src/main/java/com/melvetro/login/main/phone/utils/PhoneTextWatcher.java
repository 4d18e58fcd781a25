/*
 * Formats a phone number as the user types by inserting spaces after the third and seventh digits,
 * giving a 3-4-4 layout such as "138 1234 5678". afterTextChanged builds the spaced copy, and
 * setContent writes it back and moves the cursor to the end.
 */
package com.melvetro.login.main.phone.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class PhoneTextWatcher implements TextWatcher {
    private EditText editText;

    public PhoneTextWatcher(EditText editText) {
        this.editText = editText;
    }

    private void setContent(StringBuffer str) {
        if (editText != null) {
            editText.setText(str.toString());
            try {
                // Wrapped so that a selection error is only logged. The setText call above also
                // re-enters afterTextChanged with the new text.
                editText.setSelection(str.length());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            StringBuffer strSB = new StringBuffer(s);
            //下面的代码，保证前三个字母后边添加一个空格，前7个位置后添加一个空格
            if (s.length() >= 4
                    && s.toString().toCharArray()[3] != ' ') {
                strSB.insert(3, ' ');
                setContent(strSB);
            }
            if (s.length() >= 9
                    && s.toString().toCharArray()[8] != ' ') {
                strSB.insert(8, ' ');
                setContent(strSB);
            }
        }
    }
}
