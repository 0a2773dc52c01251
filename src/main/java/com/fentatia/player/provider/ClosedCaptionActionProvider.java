/*
 * Supplies a caption toggle for a menu. The first onCreateActionView call that gets a menu item
 * builds an icon view, hides the item and wires both to the engine. The view's activated state
 * follows caption-change events. A click flips captions on the player, saves the new value to
 * preferences and reports it as a click event. Captions-exist events set the item's visibility.
 * setPlaybackEngine must run before the view is created, because each engine access requires a
 * non-null engine.
 */
package com.fentatia.player.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

import timber.log.Timber;

/**
 * ClosedCaptionActionProvider supply a closed captions menu options
 *
 * To use this {@link ActionProvider} you will need to initialize its state with
 * a {@link PlaybackEngine}, This is done by calling
 * {@link ClosedCaptionActionProvider#setPlaybackEngine(PlaybackEngine)}
 */
@Deprecated
public class ClosedCaptionActionProvider extends PlaybackEngineActionProvider {

    View view;
    private MenuItem menuItem;
    private Disposable disposable;

    public ClosedCaptionActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // Only the MenuItem overload is supported, because building the view needs the item's
        // icon.
        throw new UnsupportedOperationException("This method should not be called anymore");
    }

    @Override
    public View onCreateActionView(MenuItem item) {
        // Throws NullPointerException when no engine was set, even if the view was already built.
        Objects.requireNonNull(engine);

        // Builds and wires the view once. Later calls, or a call with a null item, return the
        // cached view, which is null if it was never built.
        if (view == null && item != null) {
            this.menuItem = item;
            // menuItem must be assigned first, because initializeView reads its icon.
            view = initializeView(LayoutInflater.from(context));
            // Stays hidden until a captions-exist event sets it visible.
            menuItem.setVisible(false);

            attachToEngine();
        }
        return view;
    }

    private void attachToEngine() {
        setupClosedCaptionClickListener();
        setDefaultState();
        setupActivatedState();
        setupTrackList();
    }

    private void setupClosedCaptionClickListener() {
        Objects.requireNonNull(engine);
        // Reads the player's current flag at click time, and the handler applies its inverse.
        view.setOnClickListener(v -> onClosedCaptionClicked(engine.getVideoPlayer().isClosedCaptionsEnabled()));
    }

    @SuppressLint("CheckResult")
    private void setupActivatedState() {
        Objects.requireNonNull(engine);

        // Each emitted flag sets the view's activated state, and stream errors go to Timber.e.
        engine.getEvents().onClosedCaptionsChanged().subscribe(enabledChange -> {
            if (this.view != null) {
                view.setActivated(enabledChange);
            }
        }, Timber::e);
    }

    @SuppressLint("CheckResult")
    private void setupTrackList() {
        Objects.requireNonNull(engine);
        // Each emitted flag sets the menu item's visibility directly.
        engine.getEvents().onCaptionsExist()
                .subscribe(menuItem::setVisible, e -> Timber.e(e));
    }

    private void setDefaultState() {
        Objects.requireNonNull(engine);
        boolean initialValue = engine.getPreferences().areCaptionsEnabled();
        view.setActivated(initialValue);
        // Pushes the saved preference to the player, so the player and the icon agree from the
        // start.
        engine.getVideoPlayer().setClosedCaptionsEnabled(initialValue);
    }

    void onClosedCaptionClicked(boolean enabledChange) {
        Objects.requireNonNull(engine);
        // Example: enabledChange true turns captions off, saves false and reports false as the
        // click value.
        engine.getVideoPlayer().setClosedCaptionsEnabled(!enabledChange);
        engine.getPreferences().setCaptionsEnabled(!enabledChange);
        engine.getEvents().clicks().closedCaptionsClicked(!enabledChange);
    }

    @Override
    public boolean onPerformDefaultAction() {
        return true;
    }

    protected View initializeView(LayoutInflater inflater) {
        ImageView v = new ImageView(context);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v.setImageDrawable(menuItem.getIcon());
        return v;
    }
}
