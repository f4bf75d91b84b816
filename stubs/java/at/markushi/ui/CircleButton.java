// Stand-in for the circlebutton library's CircleButton (not served here): a round button filled
// with its colour, its content description written on it.
package at.markushi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleButton extends ImageView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        circlePaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, circlePaint);
        super.onDraw(canvas);
        // Writes the content description as text on the button; the library's CircleButton draws
        // only its circle and image, no text.
        if (getContentDescription() != null) {
            String text = getContentDescription().toString();
            textPaint.setTextSize(getHeight() * 0.4f);
            float width = textPaint.measureText(text);
            if (width > getWidth() * 0.85f) {
                textPaint.setTextSize(textPaint.getTextSize() * getWidth() * 0.85f / width);
            }
            canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
        }
    }
}
