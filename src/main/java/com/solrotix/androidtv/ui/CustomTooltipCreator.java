/*
 * Shows tooltip messages in two ways. displayTooltip builds a floating Tooltip bubble anchored to
 * a view and attached to the topmost ViewGroup above the container; it returns a holder that is
 * later passed to dismiss or hide. show fills an existing tooltip_msg TextView inside a container,
 * makes the container visible and schedules it to be hidden. Messages are parsed as HTML, and
 * hideTimers is the only state shared between show calls, so each container has at most one
 * pending hide.
 */
package com.solrotix.androidtv.ui;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.fenchtose.tooltip.Tooltip;
import com.fenchtose.tooltip.TooltipAnimation;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CustomTooltipCreator {

    /**
     * When the parsed message contains this word, show puts the settings drawable right after its
     * first occurrence.
     */
    private static final String SETTINGS_KEYWORD = "Settings";

    /**
     * Weak keys let a container that is no longer referenced elsewhere drop out of the map along
     * with its entry.
     */
    private final Map<ViewGroup, Disposable> hideTimers = new WeakHashMap<>();

    @Inject
    public CustomTooltipCreator() {
    }

    public TooltipHolder displayTooltip(View anchor, ViewGroup container, String tooltipText, int duration) {
        View view = createView(container);
        TextView tooltipMsg = view.findViewById(R.id.tooltip_msg);
        tooltipMsg.setText(Html.fromHtml(tooltipText));

        // The duration goes to autoCancel so the bubble closes itself after that time; the other
        // builder values fix the anchor position, 50 padding and a 20 by 20 coloured tip.
        Tooltip tooltip = new Tooltip.Builder(anchor.getContext())
                .anchor(anchor, 3)
                .content(view)
                .into(getTooltipParent(container))
                .withPadding(50)
                .withTip(new Tooltip.Tip(20, 20, 0xFF007AFF))
                .animate(new TooltipAnimation())
                .autoCancel(duration)
                .show();

        return new TooltipHolder(tooltip);
    }

    public void show(ViewGroup container, String message, int duration) {
        TextView tooltipMsg = container.findViewById(R.id.tooltip_msg);

        // Containers without a tooltip_msg view are skipped silently, with no visibility change
        // and no timer.
        if (tooltipMsg == null) {
            return;
        }

        Spanned spanned = Html.fromHtml(message);
        SpannableStringBuilder spannableMessage = new SpannableStringBuilder(spanned);

        String spannedStr = spanned.toString();

        // Place the settings icon right after the "Settings" keyword
        if (spannedStr.contains(SETTINGS_KEYWORD)) {
            // Example: for "Open Settings now" the keyword starts at 5, so startIndex is 5 + 8 =
            // 13. Two spaces are inserted at 13 and the icon spans 14 to 15, replacing the second
            // space. The result is one space, the icon, then the original " now".
            int startIndex = spannedStr.indexOf(SETTINGS_KEYWORD) + SETTINGS_KEYWORD.length();
            ImageSpan imageSpan = new ImageSpan(container.getContext(), R.drawable.settings, ImageSpan.ALIGN_BOTTOM);
            spannableMessage.insert(startIndex, "  ");
            spannableMessage.setSpan(imageSpan, startIndex + 1, startIndex + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tooltipMsg.setText(spannableMessage);
        container.setVisibility(View.VISIBLE);

        // Hides the container after duration milliseconds on the main thread, but only if it is
        // still shown at that moment. A pending hide from an earlier call is cancelled first.
        Disposable previousTimer = hideTimers.remove(container);
        if (previousTimer != null) {
            previousTimer.dispose();
        }
        hideTimers.put(container, Completable.timer(duration, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // The entry is removed first so the map never keeps a timer that has already
                    // fired.
                    hideTimers.remove(container);
                    // isShown also checks every ancestor, so a container already hidden directly
                    // or through a hidden parent is left alone.
                    if (container.isShown()) {
                        container.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Closes the bubble through Tooltip's own dismiss, whereas hide below only sets its visibility
     * to GONE.
     */
    public void dismiss(TooltipHolder holder) {
        holder.getTooltip().dismiss();
    }

    public void hide(TooltipHolder holder) {
        holder.getTooltip().setVisibility(View.GONE);
    }

    private View createView(ViewGroup container) {
        // Inflated with no parent, so the layout's root is returned detached and the Tooltip
        // builder attaches it.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.view_tooltip, null);
    }

    /**
     * Recurses up the parents until the parent is not a ViewGroup, returning the highest
     * ViewGroup. This lets the bubble be added at the top of the view tree rather than inside the
     * container.
     */
    private ViewGroup getTooltipParent(ViewGroup viewGroup) {
        ViewParent viewParent = viewGroup.getParent();
        if (viewParent instanceof ViewGroup) {
            return getTooltipParent((ViewGroup) viewParent);
        }
        return viewGroup;
    }

    /**
     * Inner class, so each holder also keeps a reference to its creator. Its getter is protected,
     * so code outside the package passes the holder back to dismiss or hide instead of reaching
     * the Tooltip.
     */
    public class TooltipHolder {

        private Tooltip tooltip;

        protected TooltipHolder(Tooltip tooltip) {
            this.tooltip = tooltip;
        }

        protected Tooltip getTooltip() {
            return tooltip;
        }
    }
}
