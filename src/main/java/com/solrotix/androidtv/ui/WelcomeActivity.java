/*
 * Shows a welcome screen whose title, subtitle and alphabetically sorted bullet list come from the
 * injected feature config repository, with an activate button and a skip button that grow while
 * focused. onCreate reports the page, inflates the layout through its binding, fills the views,
 * wires the focus and click listeners and gives the activate button first focus. Both clicks end
 * this activity: activate opens the affiliate login on top of the page controller, while skip
 * opens only the page controller. The injected fields are read only after super.onCreate has run.
 */
package com.solrotix.androidtv.ui;

import android.app.TaskStackBuilder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotix.androidtv.databinding.ActivityWelcomeBinding;
import com.solrotix.androidtv.databinding.WelcomeBulletItemViewBinding;
import com.solrotix.androidtv.ui.navigation.NavigationUtils;
import com.solrotix.configuration.feature.FeatureConfigRepository;
import com.solrotix.logging.LogUtils;
import com.solrotix.newrelic.NewRelicUtils;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@AndroidEntryPoint
public class WelcomeActivity extends Hilt_WelcomeActivity {

    /**
     * Page name passed to NewRelicUtils.displayPage each time the screen is created.
     */
    private static final String PAGE_NAME_WELCOME = "Welcome";

    private static final String TAG = LogUtils.makeLogTag(WelcomeActivity.class);

    /**
     * Assigned in onCreate and null before it; every view access goes through this binding.
     */
    private ActivityWelcomeBinding binding;

    /**
     * Source of the title, subtitle and bullet strings shown on screen.
     */
    @Inject
    FeatureConfigRepository featureConfigRepository;

    /**
     * Builds the intents that both buttons launch.
     */
    @Inject
    NavigationUtils navigationUtils;

    /**
     * Scales a button up while it has focus and back down when it loses focus.
     */
    static final class ButtonOnFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(final View view, final boolean hasFocus) {
            // A view Animation still attached would run alongside the property animation below, so
            // it is cancelled before the new scale starts.
            final Animation animation = view.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            // Focused views grow to 1.2 times their size and unfocused ones return to 1.0; for
            // example, a 200 px wide button is drawn 240 px wide while focused. Each call starts a
            // new 150 ms animation from the current scale, so quick focus changes carry on from
            // wherever the last one stopped.
            final float scale = hasFocus ? 1.2f : 1.0f;
            view.animate()
                .setDuration(150L)
                .scaleX(scale)
                .scaleY(scale);
        }
    }

    /**
     * Shows one bullet row per string, in the order the constructor sorts the list into.
     */
    static final class BulletStringAdapter extends RecyclerView.Adapter<BulletStringAdapter.ViewHolder> {

        final static class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Resolved once when the holder is made, so binding a row only sets its text.
             */
            final WelcomeBulletItemViewBinding binding;

            public ViewHolder(final View view) {
                super(view);
                binding = WelcomeBulletItemViewBinding.bind(view);
            }
        }

        private final List<String> mBulletList;

        /**
         * Sorts the given list itself, not a copy, in natural String order where upper case comes
         * first ("Zebra" before "apple"). The caller's list is reordered, and a list that does not
         * allow changes can make Collections.sort throw UnsupportedOperationException.
         */
        public BulletStringAdapter(final List<String> keyList) {
            this.mBulletList = keyList;
            Collections.sort(mBulletList);
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Inflated without attaching, because RecyclerView adds the row to itself; the parent
            // is still passed so the row's layout params are resolved against it.
            final View view = LayoutInflater.from(parent.getContext())
                .inflate(com.solrotix.androidtv.R.layout.welcome_bullet_item_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.binding.bulletText.setText(mBulletList.get(position));
        }

        @Override
        public int getItemCount() {
            return mBulletList.size();
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        NewRelicUtils.displayPage(PAGE_NAME_WELCOME);
        super.onCreate(savedInstanceState);

        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.welcomeTitle.setText(featureConfigRepository.getWelcomeTitle());
        binding.welcomeSubtitle.setText(featureConfigRepository.getWelcomeSubTitle());

        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full layout pass for them.
        binding.bulletRecyclerView.setHasFixedSize(true);
        binding.bulletRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.bulletRecyclerView.setAdapter(new BulletStringAdapter(featureConfigRepository.getWelcomeMessages()));

        binding.activateButton.setOnFocusChangeListener(new ButtonOnFocusChangeListener());
        binding.skipButton.setOnFocusChangeListener(new ButtonOnFocusChangeListener());

        // Requesting focus fires the focus listener, so the activate button starts at the enlarged
        // scale.
        binding.activateButton.requestFocus();

        binding.activateButton.setOnClickListener(view -> activateButtonClick());
        binding.skipButton.setOnClickListener(view -> skipButtonClick());

    }

    /**
     * The page controller sits below the affiliate login in the built stack, so backing out of
     * login lands on the page controller; finish() keeps this screen out of that back path.
     */
    private void activateButtonClick() {
        LogUtils.LOGD(TAG, "Activate Button Click");
        TaskStackBuilder.create(this)
            .addNextIntent(navigationUtils.buildPageControllerIntent(this, null))
            .addNextIntent(navigationUtils.buildAffiliateLoginIntent(this))
            .startActivities();
        finish();
    }

    private void skipButtonClick() {
        LogUtils.LOGD(TAG, "Skip Button Click");

        // Only the Activate Button leads into the authentication flow.
        startActivity(navigationUtils.buildPageControllerIntent(this, null));
        // Finishing means back from the page controller does not return to the welcome screen.
        finish();
    }
}
