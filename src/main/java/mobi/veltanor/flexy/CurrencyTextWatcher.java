/*
 * Reformats the watched EditText after every edit so it always shows its digits as cents. All
 * non-digits are dropped, the rest is parsed as one whole number and shown as units, a comma and a
 * two-digit remainder. The field is rewritten only when the text differs from that form, and the
 * cursor is then moved to the end.
 */
package mobi.veltanor.flexy;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

/**
 * Keeps a price field as its digits read in cents, with two decimals and a comma: "0,00" then
 * the key 3 gives "0,03".
 */
public class CurrencyTextWatcher implements TextWatcher {
    private final EditText mEditText;

    public CurrencyTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll("\\D", "");
        // No digits at all, as after clearing the field, gives 0 and so "0,00". For "0,035": the
        // digits "0035" give 35, shown as "0,35".
        long cents = digits.isEmpty() ? 0 : Long.parseLong(digits);
        // Locale.US fixes the plain ASCII digits; the comma is literal in the pattern. 359 cents
        // gives 3 and 59, so "3,59".
        String price = String.format(Locale.US, "%d,%02d", cents / 100, cents % 100);
        // Text that is already formatted is left alone, which also stops the re-run that setText
        // would cause.
        if (!price.equals(s.toString())) {
            // Off while it rewrites the field, so its own change does not set it off again.
            mEditText.removeTextChangedListener(this);
            mEditText.setText(price);
            // The caret goes to the end so the next key adds a digit on the right.
            mEditText.setSelection(price.length());
            mEditText.addTextChangedListener(this);
        }
    }
}
