// Stand-in for com.fenchtose.tooltip.TooltipAnimation (fenchtose tooltip library, not served here).
// Not the real library: a fade-in, the only animation this app asks for.
package com.fenchtose.tooltip;

import android.view.View;

public class TooltipAnimation {

    private static final long DURATION_MS = 300L;

    public TooltipAnimation() {
    }

    void animateIn(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(DURATION_MS).start();
    }
}
