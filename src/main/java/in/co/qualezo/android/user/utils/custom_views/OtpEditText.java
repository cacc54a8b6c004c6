/*
 * A single-line text field drawn as a row of underlined slots, one character per slot, for
 * entering a short code. Construction converts the dp defaults to pixels, sets the slot count from
 * the maximum length, and installs an internal click handler. onDraw then splits the padded width
 * into equal slots separated by a fixed gap. It draws an underline for each slot and centres the
 * typed character above it. Any click listener set from outside runs after the internal handler
 * has moved the cursor to the end.
 */
package in.co.qualezo.android.user.utils.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import in.co.qualezo.android.user.R;

public class OtpEditText  extends AppCompatEditText {

    private Paint mLinesPaint;

    /**
     * A negative value would switch onDraw to a layout where each gap is as wide as a slot.
     */
    private float mSpace = 24; //24 dp by default, space between the lines

    /**
     * Overwritten in init with mMaxLength, so the default of 4 is not used for drawing.
     */
    private float mNumChars = 4;
    private float mLineSpacing = 8; //8dp by default, height of the text from our lines

    private int mMaxLength = 6;

    private float mLineStroke = 2; //2dp by default

    private android.view.View.OnClickListener mClickListener;

    public OtpEditText(Context context) {
        super(context);
        init(context, null);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The attrs argument is not read here, so XML attributes cannot change these defaults.
     */
    private void init(Context context, AttributeSet attrs) {

        float multi = context.getResources().getDisplayMetrics().density;
        mLineStroke = multi * mLineStroke;

        // The line paint copies the text paint, so changing its stroke and colour does not change
        // how the characters are drawn.
        mLinesPaint = new Paint(getPaint());
        mLinesPaint.setStrokeWidth(mLineStroke);
        mLinesPaint.setColor(getResources().getColor(R.color.colorPrimaryDark));
        // Removing the background drops the default edit-text underline, so only the slot lines
        // appear.
        setBackgroundResource(0);

            mSpace = multi * mSpace; //convert to pixels for our density
            mLineSpacing = multi * mLineSpacing; //convert to pixels for our density

                // The slot count follows mMaxLength, so six slots are drawn.
                mNumChars = mMaxLength;

        // The handler is registered on the superclass because the override below only stores the
        // caller's listener, so it cannot replace this one.
        super.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                // When tapped, move cursor to end of text.
                setSelection(getText().length());
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });

    }

    @Override
    public void setOnClickListener(android.view.View.OnClickListener l) {
        // This listener runs after the cursor has been moved to the end of the text.
        mClickListener = l;
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // Any caller that sets a selection action-mode callback gets an exception.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        float mCharSize;
        if (mSpace < 0) {
            mCharSize = (availableWidth / (mNumChars * 2 - 1));
        } else {
            // Example at density 2 with 600px of usable width: the gap is 48px, so each slot is
            // (600 − 48 × 5) / 6 = 60px.
            mCharSize = (availableWidth - (mSpace * (mNumChars - 1))) / mNumChars;
        }

        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        Editable text = getText();
        int textLength = text.length();

        // Each glyph's own width lets it be centred within its slot rather than left-aligned.
        float[] textWidths = new float[textLength];
        getPaint().getTextWidths(getText(), 0, textLength, textWidths);

        // Characters beyond the slot count are never drawn.
        for (int i = 0; i < mNumChars; i++) {

            canvas.drawLine(startX, bottom, startX + mCharSize, bottom, mLinesPaint);

            if (getText().length() > i) {
                float middle = startX + mCharSize / 2;
                // The baseline sits mLineSpacing above the underline. With the 60px slots above,
                // the first character is centred at paddingLeft + 30.
                canvas.drawText(text, i, i + 1, middle - textWidths[i] / 2, bottom - mLineSpacing, getPaint());
            }

            if (mSpace < 0) {
                startX += mCharSize * 2;
            } else {
                startX += mCharSize + mSpace;
            }
        }
    }

}
