package in.co.qualezo.android.user.utils;

import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Input checks for the sign-up form. The context is taken for the callers' sake and not needed.
 */
public class Validation {

    public Validation(Context context) {
    }

    /**
     * True when the trimmed text is an email address. An empty field is valid only when it is not
     * required.
     */
    public boolean isEmailAddress(EditText editText, boolean required) {
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            return !required;
        }
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
