/* Stand-in for the ACProgress library's ACProgressFlower: a small modal "loading" dialog. It shows
 * an indeterminate android.widget.ProgressBar tinted with the theme colour on a rounded box of the
 * fade colour. setCanceledOnTouchOutside, show and dismiss are android.app.Dialog's own. */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Context context, int themeColor, int fadeColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (24 * density);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        if (Build.VERSION.SDK_INT >= 21) {
            spinner.setIndeterminateTintList(ColorStateList.valueOf(themeColor));
        }

        GradientDrawable box = new GradientDrawable();
        box.setColor(fadeColor);
        box.setCornerRadius(12 * density);
        FrameLayout content = new FrameLayout(context);
        content.setBackground(box);
        content.setPadding(padding, padding, padding, padding);
        content.addView(spinner);
        setContentView(content);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static class Builder {
        private final Context context;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;

        public Builder(Context context) {
            this.context = context;
        }

        /** Spin direction of the original's petals; the platform spinner has one direction, so the value is not used. */
        public Builder direction(int direction) {
            return this;
        }

        /** Colour of the spinner. */
        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        /** Colour of the box behind the spinner. */
        public Builder fadeColor(int color) {
            fadeColor = color;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(context, themeColor, fadeColor);
        }
    }
}
