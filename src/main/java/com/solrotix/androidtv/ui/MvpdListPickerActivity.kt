/*
 * Shows a searchable list of TV providers fetched from a remote list URL and returns the chosen
 * provider's abbreviation to the caller as the "mvpd" result extra. Each onStart runs the
 * suspending fetch inside an Rx Single and delivers the result on the main thread. There it builds
 * a fresh adapter, attaches it to the list and only then hooks the text watcher, so typing filters
 * the list. onStop unhooks the watcher and disposes the subscription, so the fetch runs again
 * every time the activity returns to the foreground.
 */
package com.solrotix.androidtv.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.LinearLayout
import android.widget.TextView

import com.solrotix.account.AccountRepository
import com.solrotix.account.Provider
import com.solrotix.androidtv.R
import com.solrotix.androidtv.databinding.ActivityMvpdListPickerBinding
import com.solrotix.configuration.authorization.AuthorizationConfigRepository
import com.solrotix.coroutines.AppCoroutineDispatchers
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.rx2.rxSingle

@AndroidEntryPoint
class MvpdListPickerActivity : Hilt_MvpdListPickerActivity(), Loggable {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var authorizationConfigRepository: AuthorizationConfigRepository

    @Inject
    lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

    private lateinit var binding: ActivityMvpdListPickerBinding
    /**
     * Stays null until the first successful fetch, so the watcher's safe call makes typing a no-op
     * before then.
     */
    private var mvpdListArrayAdapter: MvpdListArrayAdapter? = null
    /**
     * Holds the last fetched list and is reset to empty on a failed fetch.
     */
    private var providerList = emptyList<Provider>()
    /**
     * Starts as an empty disposable so onStop can always dispose it; it is replaced on every
     * onStart.
     */
    private var providersDisposable: Disposable = Disposables.empty()

    /**
     * The position indexes the adapter's filtered list, because the adapter's getItem reads
     * filteredData, so the clicked row and the returned provider match what is on screen.
     */
    private val onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
        val mvpd = (parent.getItemAtPosition(position) as Provider).abbreviation
        val data = Intent()
        data.putExtra("mvpd", mvpd)

        // Leaving without a click never reaches this, so the caller gets the default result and no
        // "mvpd" extra.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private val editSelectedProviderTextChangedListener: TextWatcher = object :
        TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // The whole current text is passed, not just the changed part, so each keystroke
            // re-filters from the full provider list.
            mvpdListArrayAdapter?.filter?.filter(charSequence)
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMvpdListPickerBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        binding.mvpdList.onItemClickListener = onItemClickListener
    }

    override fun onStart() {
        super.onStart()

        // rxSingle runs the suspending repository call on the injected io dispatcher and emits its
        // list, or its exception, to the Single.
        providersDisposable = rxSingle(appCoroutineDispatchers.io) {
            accountRepository.fetchProviders(authorizationConfigRepository.adobePassProviderListUrl)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { providers: List<Provider> ->
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, loggingTag, "Received Providers Response")
                    }
                    providerList = providers
                    // A new adapter is built on every successful fetch, so it starts unfiltered
                    // even if the search field already holds text, until that text changes.
                    mvpdListArrayAdapter =
                        MvpdListArrayAdapter(this, R.layout.card_view_mvpd_list, providerList)
                    binding.mvpdList.adapter = mvpdListArrayAdapter
                    mvpdListArrayAdapter?.notifyDataSetChanged()
                    // The watcher is attached only after an adapter exists; after a failed fetch
                    // it is not attached, so typing does nothing.
                    binding.editMvpdId.addTextChangedListener(editSelectedProviderTextChangedListener)
                },
                { throwable: Throwable ->
                    error("Error Receiving Providers Response", throwable)
                    providerList = emptyList()
                }
            )
    }

    override fun onStop() {
        super.onStop()

        binding.editMvpdId.removeTextChangedListener(editSelectedProviderTextChangedListener)
        // Disposing drops a response that arrives after the activity has stopped, so the callbacks
        // never touch the stopped UI.
        providersDisposable.dispose()
    }

    /**
     * The list is also passed to ArrayAdapter, but getCount and getItem are overridden to read
     * filteredData, which the filter replaces.
     */
    class MvpdListArrayAdapter(
        context: Context, private val resource: Int,
        private var filteredData: List<Provider>
    ) : ArrayAdapter<Provider?>(context, resource, filteredData) {

        /**
         * Never changes after construction, so deleting characters from the query widens the
         * results again.
         */
        private val originalData: List<Provider> = filteredData

        override fun getCount(): Int {
            return filteredData.size
        }

        override fun getItem(position: Int): Provider {
            return filteredData[position]
        }

        /**
         * The id is the row's position in the current filtered list, so one provider's id changes
         * as the filter changes.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // Only the second component of the Provider is shown on the row.
            val (_, mvpdName) = getItem(position)

            // A recycled row is reused as is; a new row is a LinearLayout wrapping the inflated
            // card layout, which is attached to it as a child so that R.id.mvpd_name is found
            // inside it.
            val linearLayout: LinearLayout = (convertView
                ?: LinearLayout(context).apply {
                    (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(
                            resource,
                            this,
                            true
                        )
                }) as LinearLayout

            linearLayout.findViewById<TextView>(R.id.mvpd_name).text = mvpdName
            return linearLayout
        }

        /**
         * Created lazily by getFilter and then reused for every query.
         */
        private var mvpdFilter: Filter? = null

        override fun getFilter(): Filter {
            return mvpdFilter ?: object : Filter() {
                @Suppress("UNCHECKED_CAST")
                override fun publishResults(
                    charSequence: CharSequence,
                    results: FilterResults
                ) {
                    // Runs on the main thread after performFiltering and swaps in the new list
                    // before the list is redrawn.
                    filteredData = results.values as List<Provider>
                    notifyDataSetChanged()
                }

                // Runs on a background thread. For example, the query "CAB" becomes "cab" and
                // matches a provider named "Metro Cable". An empty query matches every provider
                // with a non-null name, and providers with a null name never match.
                override fun performFiltering(charSequence: CharSequence): FilterResults {
                    // Case-insensitive match of the query against provider names
                    val query = charSequence.toString().lowercase(Locale.getDefault())
                    val results = FilterResults()
                    val filteredData = originalData.filter {
                        it.name?.lowercase(Locale.getDefault())?.contains(query) ?: false
                    }
                    results.values = filteredData
                    results.count = filteredData.size

                    return results
                }
            }.also { mvpdFilter = it }
        }
    }
}
