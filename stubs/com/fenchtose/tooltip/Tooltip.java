// Stand-in for com.fenchtose.tooltip.Tooltip (the fenchtose tooltip library, not served here).
// Not the real library: a small working replacement with only the members this app calls.
package com.fenchtose.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A tooltip view: the given content placed next to an anchor view inside a parent. */
public class Tooltip extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private View anchor;
    private int position = BOTTOM;
    private ViewGroup parent;
    private int padding;
    private TooltipAnimation animation;
    private int autoCancelMs;
    private boolean dismissed;

    private Tooltip(Context context) {
        super(context);
    }

    /** Removes the tooltip from its parent; calling it again does nothing. */
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void place() {
        if (anchor == null || parent == null) {
            return;
        }
        int[] anchorXY = new int[2];
        int[] parentXY = new int[2];
        anchor.getLocationInWindow(anchorXY);
        parent.getLocationInWindow(parentXY);
        int x = anchorXY[0] - parentXY[0];
        int y = anchorXY[1] - parentXY[1];
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        switch (position) {
            case LEFT:
                setX(x - getMeasuredWidth() - padding);
                setY(y);
                break;
            case TOP:
                setX(x);
                setY(y - getMeasuredHeight() - padding);
                break;
            case RIGHT:
                setX(x + anchor.getWidth() + padding);
                setY(y);
                break;
            default:
                setX(x);
                setY(y + anchor.getHeight() + padding);
                break;
        }
    }

    /** The little arrow of the tooltip: its size and colour. */
    public static class Tip {
        /**
         * Width and height are stored but never read, and no arrow is drawn; in this stub only the
         * colour is used, as the content's background when it has none. The library itself draws
         * the tip as a small triangle of this size and colour next to the anchor.
         */
        private final int width;
        private final int height;
        private final int color;

        public Tip(int width, int height, int color) {
            this.width = width;
            this.height = height;
            this.color = color;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getColor() {
            return color;
        }
    }

    public static class Builder {
        private final Tooltip tooltip;
        private View content;
        private Tip tip;

        public Builder(Context context) {
            tooltip = new Tooltip(context);
        }

        public Builder anchor(View anchor, int position) {
            tooltip.anchor = anchor;
            tooltip.position = position;
            return this;
        }

        public Builder content(View content) {
            this.content = content;
            return this;
        }

        public Builder into(ViewGroup parent) {
            tooltip.parent = parent;
            return this;
        }

        public Builder withPadding(int padding) {
            tooltip.padding = padding;
            return this;
        }

        public Builder withTip(Tip tip) {
            this.tip = tip;
            return this;
        }

        public Builder animate(TooltipAnimation animation) {
            tooltip.animation = animation;
            return this;
        }

        /** Dismisses the tooltip after the given milliseconds; 0 or less keeps it. */
        public Builder autoCancel(int ms) {
            tooltip.autoCancelMs = ms;
            return this;
        }

        public Tooltip show() {
            final Tooltip t = tooltip;
            if (content != null) {
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                t.addView(content);
            }
            if (tip != null && content != null && content.getBackground() == null) {
                content.setBackgroundColor(tip.getColor() == 0 ? Color.TRANSPARENT : tip.getColor());
            }
            if (t.parent != null) {
                t.parent.addView(t, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                t.place();
            }
            if (t.animation != null) {
                t.animation.animateIn(t);
            }
            if (t.autoCancelMs > 0) {
                t.postDelayed(t::dismiss, t.autoCancelMs);
            }
            return t;
        }
    }
}
