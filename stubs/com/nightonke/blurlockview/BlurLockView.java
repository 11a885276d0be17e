/*
 * Small working replacement for the PIN pad library (com.nightonke.blurlockview), not served here:
 * a title, one dot per digit entered, keys 0-9 and a left and a right button, built in code.
 * No blur or animation is drawn.
 */
package com.nightonke.blurlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.blurlockview.Directions.ShowType;
import com.nightonke.blurlockview.Eases.EaseType;

public class BlurLockView extends LinearLayout {

    public interface OnLeftButtonClickListener {
        void onClick();
    }

    public interface OnPasswordInputListener {
        void correct(String inputPassword);

        void incorrect(String inputPassword);

        void input(String inputPassword);
    }

    private final TextView title, dots;
    private final Button leftButton, rightButton;
    private String correctPassword = "";
    private String entry = "";
    private OnLeftButtonClickListener onLeftButtonClickListener;
    private OnPasswordInputListener onPasswordInputListener;

    public BlurLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setTextSize(22);
        addView(title);
        dots = new TextView(context);
        dots.setTextSize(22);
        addView(dots);
        LinearLayout row = null;
        for (int key = 1; key <= 10; key++) {
            if (key % 3 == 1) {
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER);
                addView(row);
            }
            final String digit = String.valueOf(key % 10);
            Button button = new Button(context);
            button.setText(digit);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(digit);
                }
            });
            row.addView(button);
        }
        leftButton = new Button(context);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftButtonClickListener != null) {
                    onLeftButtonClickListener.onClick();
                }
            }
        });
        rightButton = new Button(context);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setEntry("");
            }
        });
        row.addView(leftButton, 0);
        row.addView(rightButton);
    }

    private void press(String digit) {
        setEntry(entry + digit);
        if (onPasswordInputListener != null) {
            onPasswordInputListener.input(entry);
        }
        if (correctPassword.length() > 0 && entry.length() >= correctPassword.length()) {
            String inputPassword = entry;
            setEntry("");
            if (onPasswordInputListener != null) {
                if (inputPassword.equals(correctPassword)) {
                    onPasswordInputListener.correct(inputPassword);
                } else {
                    onPasswordInputListener.incorrect(inputPassword);
                }
            }
        }
    }

    private void setEntry(String entry) {
        this.entry = entry;
        dots.setText(new String(new char[entry.length()]).replace('\0', '\u25CF'));
    }

    /**
     * Does nothing in this stub, so no blur is ever drawn, while the library blurs the given view
     * behind the pad.
     */
    public void setBlurredView(View blurredView) {
    }

    public void setCorrectPassword(String correctPassword) {
        this.correctPassword = correctPassword;
        setEntry("");
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftButton(String text) {
        leftButton.setText(text);
        leftButton.setVisibility(text.length() == 0 ? GONE : VISIBLE);
    }

    public void setRightButton(String text) {
        rightButton.setText(text);
        rightButton.setVisibility(text.length() == 0 ? GONE : VISIBLE);
    }

    /**
     * Both arguments are ignored here, so the pad only ever has digit keys, while the library
     * switches between a number pad and a text keyboard by this type.
     */
    public void setType(Password type, boolean animation) {
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        onLeftButtonClickListener = listener;
    }

    public void setOnPasswordInputListener(OnPasswordInputListener listener) {
        onPasswordInputListener = listener;
    }

    /**
     * Only makes the pad visible and ignores the duration, direction and ease, while the library
     * animates the pad in with them.
     */
    public void show(int duration, ShowType showType, EaseType easeType) {
        setVisibility(VISIBLE);
    }
}
