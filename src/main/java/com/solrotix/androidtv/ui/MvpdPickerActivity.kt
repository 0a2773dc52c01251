/*
 * Shows the grid of TV providers (MVPDs) and runs the sign-in through AdobeAccessEnabler, then
 * hands any pending listing, stream or deep link to the auth player. onCreate loads translated
 * strings, reads the caller's extras and checks whether the user is already authenticated. If so,
 * it finalizes the provider and upstream user ID and finishes. If not, it fetches the provider
 * list into a cache and fills the grid. Picking a grid item, or a result from the list picker,
 * starts the login. Two disposables, the cached list and a pending-fetch flag are shared across
 * the lifecycle callbacks, so an interrupted provider fetch is retried on the next onStart.
 */
package com.solrotix.androidtv.ui

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.solrotix.account.AccountRepository
import com.solrotix.account.Provider
import com.solrotix.alexa.AlexaUtils
import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.account.AccountProviderUpdatedEvent
import com.solrotix.androidtv.R
import com.solrotix.androidtv.analytics.ApplicationTracker
import com.solrotix.androidtv.auth.adobepass.AdobeAccessEnabler
import com.solrotix.androidtv.databinding.ActivityMvpdPickerBinding
import com.solrotix.androidtv.databinding.CardViewMvpdBinding
import com.solrotix.androidtv.ui.navigation.updateStreamPickerIntent
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Stream
import com.solrotix.data.player.StreamPickerData
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.debug
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.newrelic.NewRelicUtils
import com.solrotix.translations.TranslationsRepository
import com.solrotix.video.player.AuthExoPlayerActivity
import com.solrotix.video.streampicker.StreamPickerScreenActivity
import com.google.common.collect.Lists
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Hilt injects the fields below before onCreate runs, so none of them may be touched earlier.
 */
@AndroidEntryPoint
class MvpdPickerActivity : Hilt_MvpdPickerActivity(), Loggable {
    @Inject
    lateinit var analyticsEventTracker: AnalyticsEventTracker

    @Inject
    lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var translationsRepository: TranslationsRepository

    @Inject
    lateinit var alexaUtils: AlexaUtils

    @Inject
    lateinit var accessEnabler: AdobeAccessEnabler

    @Inject
    lateinit var authorizationConfigRepository: AuthorizationConfigRepository

    @Inject
    lateinit var applicationTracker: ApplicationTracker

    @Inject
    lateinit var newRelicUtils: NewRelicUtils

    /**
     * Error Strings
     */
    private lateinit var errorDialogTitle: String
    /**
     * These strings are filled in onCreate from the translations repository and read by the
     * showError overloads, so showError must not run before onCreate.
     */
    private lateinit var errorDialogMessageDefault: String
    private lateinit var errorDialogMessageInitialization: String
    private lateinit var errorDialogMessageWithContext: String
    private lateinit var errorDialogButton: String

    private lateinit var binding: ActivityMvpdPickerBinding
    /**
     * Holds both the authentication check and every login subscription, and is disposed only in
     * onDestroy. Once disposed, any further add is disposed at once, so no login can start after
     * the activity is destroyed.
     */
    private val startLoginDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Replaced on each provider fetch and disposed in onStop, which cancels a request still in
     * flight when the activity leaves the screen.
     */
    private var providersDisposable: Disposable = Disposables.empty()
    /**
     * Set to true when a fetch starts and cleared when it succeeds or fails. If onStop cancels the
     * fetch first, the flag stays true and onStart runs the fetch again.
     */
    private var providersFetchPending = false

    /**
     * listing and stream: the incoming selection which is passed on
     * to the auth player once the login is finished.
     */
    private var listing: Listing? = null
    private var stream: Stream? = null
    private var streamPickerData: StreamPickerData? = null

    /**
     * deepLink
     * Passed on to the player once the login is finished.
     */
    private var deepLink: String? = null

    /**
     * Return Intent
     * Returns the user to the previous activity while maintaining state.
     */
    private var returnIntent: Intent? = null

    /**
     * Provider List:
     * Cache of the list of MVPDs so the provider list doesn't have
     * to be loaded again before displaying the grid.
     */
    private var providerList: List<Provider> = emptyList()

    /**
     * Only a successful result for REQUEST_CODE starts a login, so a cancelled list picker leaves
     * this screen unchanged. The id can be null if the extra is absent, and it is passed to
     * startLogin as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onActivityResult: $resultCode")
        }
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            val mvpdId = data?.getStringExtra(RESULT_MVPD_EXTRA)
            startLogin(mvpdId)
        }
    }

    /**
     * Resumes a provider fetch that onStop cancelled before it delivered a result.
     */
    override fun onStart() {
        super.onStart()
        if (providersFetchPending) {
            fetchMvpds()
        }
    }

    override fun onStop() {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "onStop")
        }
        // Disposing here leaves providersFetchPending untouched, which is what makes the retry in
        // onStart happen.
        providersDisposable.dispose()
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMvpdPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /**
         * Load All Strings
         */
        binding.textView.text =
            translationsRepository.getStringSynchronous(CHOOSE_PROVIDER)
        binding.textView2.text =
            translationsRepository.getStringSynchronous(CHOOSE_PROVIDER_MESSAGE)
        binding.moreProvidersButton.text =
            translationsRepository.getStringSynchronous(MORE_PROVIDERS)
        errorDialogTitle = translationsRepository.getStringSynchronous(LOGIN_ERROR_TITLE)
        errorDialogMessageDefault =
            translationsRepository.getStringSynchronous(LOGIN_ERROR_MESSAGE_DEFAULT)
        errorDialogMessageInitialization =
            translationsRepository.getStringSynchronous(ERROR_MESSAGE_INITIALIZE)
        errorDialogMessageWithContext =
            translationsRepository.getStringSynchronous(ERROR_MESSAGE_WITH_CONTEXT)
        errorDialogButton =
            translationsRepository.getStringSynchronous(CLOSE_BUTTON)

        /**
         * Gather incoming information from player to maintain
         * stateful data between pages.
         */
        listing = intent.getParcelableExtra(EXTRA_LISTING)
        stream = intent.getParcelableExtra(EXTRA_STREAM)
        deepLink = intent.getStringExtra(EXTRA_DEEP_LINK)
        streamPickerData = intent.getParcelableExtra(EXTRA_STREAM_PICKER_DATA)
        returnIntent = intent.getParcelableExtra(EXTRA_RETURN_INTENT)

        applicationTracker.trackAuthenticationStart()
        applicationTracker.trackSignInPage(intent.getStringExtra(EXTRA_NAV_METHOD))
        // Adding the check to the composite lets onDestroy cancel it if the activity closes before
        // the check answers.
        startLoginDisposable.add(checkAuthenticationStatus())

        binding.moreProvidersButton.setOnClickListener { onClick() }
    }

    override fun onDestroy() {
        // Records whether an MVPD account is signed in at the moment the screen goes away, whether
        // or not a login ran here.
        applicationTracker.trackAuthenticationComplete(accountRepository.isMvpdAccountLoggedIn)
        startLoginDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Chooses one of three exits. With both picker URLs present it goes back to the stream picker.
     * Otherwise it restarts returnIntent if one was given, and otherwise it uses the default back
     * behaviour. For example, pickerUrl "x" with an empty backgroundUrl skips the stream picker
     * and tries returnIntent.
     */
    override fun onBackPressed() {
        val pickerUrl = streamPickerData?.pickerUrl.orEmpty()
        val backgroundUrl = streamPickerData?.backgroundUrl.orEmpty()
        val listingName = listing?.name.orEmpty()

        /*
         * Condition if streamPicker Data Exists
         * Route to Stream Picker
         */
        if (pickerUrl.isNotEmpty() && backgroundUrl.isNotEmpty()) {
            val intent = Intent(this, StreamPickerScreenActivity::class.java).apply {
                updateStreamPickerIntent(this, pickerUrl, backgroundUrl, listingName, returnIntent)
            }
            val options = ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
            this@MvpdPickerActivity.startActivity(intent, options)
            this@MvpdPickerActivity.finishAfterTransition()
        } else {
            /*
             * Condition if returnIntent is set.
             * Return user to the previous screen with preserved state.
             */
            val returnIntent = this.returnIntent
            if (returnIntent != null) {
                this@MvpdPickerActivity.startActivity(returnIntent)
                this@MvpdPickerActivity.finishAfterTransition()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Runs the login first, then reads the selected provider and runs the two finalize steps at
     * the same time. Completable.merge completes only after both do. Subscribe returns before any
     * work finishes, so setLoading(true) below shows the spinner while the chain runs. Success
     * finishes the activity, a cancel hides the spinner again, and every other error leaves
     * through showError.
     */
    private fun startLogin(mvpd: String?) {
        startLoginDisposable.add(
            accessEnabler.startLogin(mvpd)
                .andThen(accessEnabler.selectedProvider)
                .flatMapCompletable { provider ->
                    Completable.merge(
                        Lists.newArrayList(
                            finalizeProviderStatus(provider),
                            finalizeUpstreamUserId()
                        )
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (isLoggableBuildType()) {
                            println(LogLevel.DEBUG, loggingTag, "Start Login Completed")
                        }
                        finishLogIn()
                    },
                    { throwable ->
                        debug(this@MvpdPickerActivity, "Start Login Failed", throwable)
                        // Maps each failure to its own result. A user cancel keeps the picker open
                        // with focus back on the grid. An AccessEnabler error shows its opCode and
                        // errorCode. An init failure shows the initialization message. Any other
                        // error is reported to New Relic and shows the default message.
                        if (throwable is AdobeAccessEnabler.LoginCancelledException) {
                            if (isLoggableBuildType()) {
                                println(LogLevel.DEBUG, loggingTag, "Login Cancelled")
                            }
                            setLoading(false)
                        } else if (throwable is AdobeAccessEnabler.AdobeAccessEnablerException) {
                            if (isLoggableBuildType()) {
                                println(LogLevel.DEBUG, loggingTag, "AdobeAccessEnablerException Received: $throwable")
                            }
                            showError(throwable.opCode, throwable.errorCode)
                        } else if (throwable is AdobeAccessEnabler.AdobeAccessEnablerInitializeException) {
                            if (isLoggableBuildType()) {
                                println(LogLevel.DEBUG, loggingTag, "AdobeAccessEnablerInitializeException Received: $throwable")
                            }
                            showError(errorDialogMessageInitialization)
                        } else {
                            newRelicUtils.recordHandledException(throwable)
                            showError()
                        }
                    }
                )
        )
        setLoading(true)
    }

    /**
     * Retrieve authentication status from AccessEnabler with a Disposable
     * so we can have a persistent subscription to the Completable/Single
     * that the AccessEnabler has to respond.
     *
     * When the user is authenticated, the chained Completables finalize
     * the provider status and the upstream user ID; otherwise the
     * provider list is fetched for use in populateMvpdGrid.
     */
    private fun checkAuthenticationStatus(): Disposable {
        // Uses the same chain as startLogin, but starts from the authentication check. The
        // finalize steps turn their own stream errors into completion, so an error reaching the
        // subscriber comes from the check or from the provider lookup. Any such error is treated
        // as "not authenticated" and leads to the provider grid.
        val completable = accessEnabler.checkAuthentication()
            .andThen(accessEnabler.selectedProvider)
            .flatMapCompletable { provider ->
                Completable.merge(
                    Lists.newArrayList(
                        finalizeProviderStatus(provider),
                        finalizeUpstreamUserId()
                    )
                )
            }
            .observeOn(AndroidSchedulers.mainThread())

        return completable.subscribe(
            {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "User is Authenticated")
                }
                finishLogIn()
            },
            {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "User is Not Authenticated")
                }
                fetchMvpds()
            }
        )
    }

    /**
     * The Alexa flag and the logged-in provider are set as soon as this method is called, inside
     * flatMapCompletable, before the returned Completable is subscribed. The provider information
     * request then runs on the IO dispatcher.
     */
    private fun finalizeProviderStatus(provider: String): Completable {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Finalize Provider Status: $provider")
        }
        alexaUtils.enableAlexa(true)
        accountRepository.setLoggedInProvider(provider)
        // Errors from the request are logged and then swallowed by onErrorComplete. A failed
        // lookup therefore never blocks the merge, and so it never blocks finishing the login. The
        // analytics event fires only on real success.
        return rxCompletable(appCoroutineDispatchers.io) {
            accountRepository.fetchProviderInformation(authorizationConfigRepository.getAdobePassProviderListUrl(provider))
        }
            .doOnComplete {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Received Providers Response")
                }
                analyticsEventTracker.trackEvent(AccountProviderUpdatedEvent)
            }
            .doOnError {
                error(this, "Error Getting Provider Information", it)
            }
            .onErrorComplete()
    }

    /**
     * Reads the upstream user ID and stores it in the account repository. The Completable is used
     * only to sequence this step inside the merge.
     */
    private fun finalizeUpstreamUserId(): Completable {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Finalize Upstream User ID")
        }
        return accessEnabler.upstreamUserId
            .doOnError {
                error(this, "Error Getting Upstream User ID", it)
                newRelicUtils.recordHandledException(it)
            }
            .onErrorReturnItem(UUID.randomUUID().toString())
            .flatMapCompletable { upstreamUserId ->
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "Received Upstream User ID: $upstreamUserId")
                }
                accountRepository.upstreamUserId = upstreamUserId
                Completable.complete()
            }
    }

    /**
     * Fetch the provider list from the AccountRepository with a Disposable,
     * unless it is already cached, and populate the grid with it.
     */
    private fun fetchMvpds() {
        // An empty cache triggers a network fetch, and otherwise the cached list is shown at once.
        // An empty result or a failure leaves the cache empty, so the next call fetches again.
        // After a failure the grid is not populated.
        if (providerList.isEmpty()) {
            providersFetchPending = true
            // rxSingle runs the suspend call on the app's IO dispatcher, and observeOn brings the
            // result back to the main thread before any view is touched.
            providersDisposable = rxSingle(appCoroutineDispatchers.io) {
                accountRepository.fetchProviders(authorizationConfigRepository.adobePassProviderListUrl)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (isLoggableBuildType()) {
                            println(LogLevel.DEBUG, loggingTag, "Received Providers Response")
                        }
                        providersFetchPending = false
                        providerList = it
                        populateMvpdGrid()
                    },
                    {
                        error(this, "Error Receiving Providers Response", it)
                        providersFetchPending = false
                        providerList = emptyList()
                    }
                )
        } else {
            populateMvpdGrid()
        }
    }

    /**
     * Shows only the providers whose first component, membershipType, equals 1. For types [1, 2,
     * 1], the grid gets two cards. blockingGet returns at once here, because fromIterable walks
     * the in-memory list on the calling thread.
     */
    private fun populateMvpdGrid() {
        val mvpdList =
            Observable.fromIterable(providerList).filter { (membershipType): Provider -> membershipType == 1 }
                .toList().blockingGet()
        val mvpdViewAdapter = MvpdViewAdapter(mvpdList, authorizationConfigRepository)

        binding.mvpdGridView.adapter = mvpdViewAdapter
        binding.mvpdGridView.onItemClickListener = onItemClickListener
        // Focus and selection on the first card let a remote user pick a provider straight away
        // without moving focus first.
        binding.mvpdGridView.requestFocusFromTouch()
        binding.mvpdGridView.setSelection(0)
    }

    /**
     * Takes the third component of the clicked Provider as the id passed to startLogin. This
     * depends on the order of Provider's component functions.
     */
    private val onItemClickListener =
        AdapterView.OnItemClickListener { parent: AdapterView<*>, _: View?, position: Int, _: Long ->
            val (_, _, mvpdId) = parent.getItemAtPosition(position) as Provider
            startLogin(mvpdId)
        }

    /**
     * Opens the list picker for a result. Its answer returns through onActivityResult under
     * REQUEST_CODE.
     */
    @SuppressLint("RestrictedApi")
    private fun onClick() {
        val intent = Intent(this, MvpdListPickerActivity::class.java)
        startActivityForResult(
            intent,
            REQUEST_CODE,
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        )
    }

    /**
     * The player gets listing and stream only when both are present. Otherwise it gets the deep
     * link if there is one. With neither, no player starts. In all cases this activity finishes.
     */
    private fun finishLogIn() {
        if (listing != null && stream != null) {
            // Login is done, hand the selected listing and stream to the auth player.
            val intent = Intent(this, AuthExoPlayerActivity::class.java).apply {
                putExtra(EXTRA_LISTING, listing)
                putExtra(EXTRA_STREAM, stream)
                // streamPickerData is forwarded even when it is null, so the player receives the
                // same picker state the caller passed in.
                putExtra(EXTRA_STREAM_PICKER_DATA, streamPickerData)
            }
            startActivity(intent)
        } else if (deepLink != null) {
            val intent = Intent(this, AuthExoPlayerActivity::class.java).apply {
                putExtra(EXTRA_DEEP_LINK, deepLink)
                putExtra(EXTRA_STREAM_PICKER_DATA, streamPickerData)
            }
            startActivity(intent)
        }
        finish()
    }

    /**
     * The translated template receives opCode and errorCode as its first and second format
     * arguments.
     */
    private fun showError(opCode: Int, errorCode: String) {
        val errorMessage = String.format(errorDialogMessageWithContext, opCode, errorCode)
        showError(errorMessage)
    }

    /**
     * Shows the error in DialogActivity and finishes, so the user does not come back to a picker
     * in a failed state. With no argument, the default login message is used.
     */
    private fun showError(errorMessage: String = errorDialogMessageDefault) {
        startActivity(
            DialogActivity.createIntent(this, errorDialogTitle, errorMessage, errorDialogButton)
        )
        finish()
    }

    /**
     * While loading, the spinner is visible and neither the button nor the grid can take focus.
     * Clearing the flag gives focus back to the grid.
     */
    private fun setLoading(loading: Boolean) {
        binding.loadingView.isVisible = loading
        binding.moreProvidersButton.isFocusable = !loading
        binding.mvpdGridView.isFocusable = !loading
        if (!loading) {
            binding.mvpdGridView.requestFocus()
        }
    }

    /**
     * Backs the grid with a fixed provider list. Each item's id is its position.
     */
    class MvpdViewAdapter(
        private val mvpdList: List<Provider>,
        private val authorizationConfigRepository: AuthorizationConfigRepository
    ) : BaseAdapter() {
        override fun getCount(): Int {
            return mvpdList.size
        }

        override fun getItem(i: Int): Any {
            return mvpdList[i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        /**
         * Reuses a recycled view and its tagged holder, or inflates a new card and tags a holder
         * onto it. Either way, the logo is loaded for the current position, so a reused card never
         * keeps the previous provider's image.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val mvpdViewHolder: MvpdViewHolder
            val mvpdGridItemView: View = if (convertView == null) {
                val itemView = LayoutInflater.from(parent?.context)
                    .inflate(R.layout.card_view_mvpd, parent, false)
                mvpdViewHolder = MvpdViewHolder(itemView)
                itemView.tag = mvpdViewHolder
                itemView
            } else {
                // Recycled views keep their holder but still need the logo for this position
                mvpdViewHolder = convertView.tag as MvpdViewHolder
                convertView
            }
            Glide.with(mvpdGridItemView)
                .load(
                    authorizationConfigRepository.getAdobePassProvidorLogoUrl(
                        mvpdList[position].abbreviation.orEmpty(),
                        true,
                        "200"
                    )
                )
                .into(mvpdViewHolder.binding.mvpdImage)
            return mvpdGridItemView
        }

        /**
         * The card binding is made once per inflated view and then kept through the view's tag.
         */
        class MvpdViewHolder(itemView: View) {
            val binding: CardViewMvpdBinding = CardViewMvpdBinding.bind(itemView)
        }
    }

    companion object {
        /**
         * RESULT_MVPD_EXTRA is the key that onActivityResult reads the chosen provider id from.
         */
        const val REQUEST_CODE = 1
        const val RESULT_MVPD_EXTRA = "mvpd"

        /**
         * Intent Extras
         */
        private const val EXTRA_LISTING = "extra_listing"
        private const val EXTRA_NAV_METHOD = "extra_nav_method"
        private const val EXTRA_STREAM = "extra_stream"
        private const val EXTRA_DEEP_LINK = "extra_deep_link"
        private const val EXTRA_STREAM_PICKER_DATA = "extra_stream_picker_data"
        private const val EXTRA_RETURN_INTENT = "extra_return_intent"

        /**
         * Translation String Keys
         */
        private const val CHOOSE_PROVIDER = "ott.choose.provider"
        private const val CHOOSE_PROVIDER_MESSAGE = "ott.choose.provider.message"
        private const val MORE_PROVIDERS = "ott.more.providers"
        private const val LOGIN_ERROR_TITLE = "ott.error.mvpd.login.title"
        private const val LOGIN_ERROR_MESSAGE_DEFAULT = "ott.error.mvpd.login.message.default"
        private const val ERROR_MESSAGE_INITIALIZE = "ott.error.mvpd.message.initialize"
        private const val ERROR_MESSAGE_WITH_CONTEXT = "ott.error.mvpd.message.with.context"
        private const val CLOSE_BUTTON = ""

        /**
         * Writes every extra that onCreate reads back, under the same keys. Any of them may be
         * null.
         */
        @JvmStatic
        fun buildIntent(
            context: Context,
            listing: Listing?,
            stream: Stream?,
            navMethod: String?,
            deepLink: String?,
            streamPickerData: StreamPickerData?,
            returnIntent: Intent?
        ): Intent {
            val intent = Intent(context, MvpdPickerActivity::class.java)
            intent.putExtra(EXTRA_LISTING, listing)
            intent.putExtra(EXTRA_DEEP_LINK, deepLink)
            intent.putExtra(EXTRA_STREAM, stream)
            intent.putExtra(EXTRA_NAV_METHOD, navMethod)
            intent.putExtra(EXTRA_STREAM_PICKER_DATA, streamPickerData)
            intent.putExtra(EXTRA_RETURN_INTENT, returnIntent)
            return intent
        }

        /**
         * Without a listing, stream or deep link, a successful login here just finishes the
         * activity and starts no player.
         */
        fun buildIntent(context: Context, navMethod: String?): Intent {
            return buildIntent(
                context = context,
                listing = null,
                stream = null,
                navMethod = navMethod,
                deepLink = null,
                streamPickerData = null,
                returnIntent = null
            )
        }
    }
}
