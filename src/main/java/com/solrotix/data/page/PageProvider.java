/*
 * Fetches a page from a URL as an Rx Single of Page. It first seeds the cookie jar with identity
 * cookies for that URL, then either chains a DSS session token lookup before the inherited
 * requestContentSingle call or calls it directly. Both paths unwrap the parsed PageResponse to its
 * page and, on success, copy the A/B test cookie from the jar into the mediator. A failed token
 * lookup never fails the request; it falls back to an empty token, which leaves the header out.
 */
package com.solrotix.data.page;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solrotix.core.dssdk.DssSession;
import com.solrotix.data.baseprovider.BaseProvider;
import com.solrotix.data.page.model.Page;
import com.solrotix.data.page.model.PageHeader;
import com.solrotix.logging.LogUtils;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class PageProvider extends BaseProvider {

    private static final String TAG = LogUtils.makeLogTag(PageProvider.class);
    private static final Function<PageResponse, Page> pageResponsePageFunction = r -> r.page;
    /**
     * Fallback for a failed token lookup; being empty, it fails the isEmpty check in requestPage,
     * so the request is sent without the session header.
     */
    private static final String DEFAULT_DSS_SESSION_TOKEN = "";
    private final DssSession dssSession;
    private final PageApiMediator pageApiMediator;
    private final CookieJar cookieJar;
    private static final String SWID_FORMAT = "SWID=%s;";
    private static final String S2_FORMAT = "espn_s2=%s;";
    private static final String XP13N_AUTH_FORMAT = "x-p13n-auth=%s";
    private static final String XP13N_SWID_FORMAT = "x-p13n-swid=%s";

    public PageProvider(
            OkHttpClient baseClient,
            CookieJar cookieJar,
            Gson gson,
            DssSession dssSession,
            PageApiMediator pageApiMediator
    ) {
        super(baseClient, gson);
        this.dssSession = dssSession;
        this.cookieJar = cookieJar;
        this.pageApiMediator = pageApiMediator;
    }

    public Single<Page> requestPage(String url) {
        return requestPage(url, true);
    }

    public Single<Page> requestPage(String url, boolean useSessionToken) {
        PageHeader pageHeader = pageApiMediator.getPageHeader();
        Map<String, String> dssSessionToken = new HashMap<>();

        // HttpUrl.parse returns null for a malformed URL; then no cookies are written and
        // refreshTestCookieValue returns early, but the request itself is still attempted.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            // The S2 value is only seeded when both continue-watching flags are on and it is
            // non-empty.
            if (pageApiMediator.getContinueWatchingProgressUIEnabled() && pageApiMediator.getContinueWatchingRowEnabled() &&
                    !TextUtils.isEmpty(pageApiMediator.getOneIdS2Cookie())) {
                // both espn_s2 and x-p13n-auth cookies get the same value
                String espnS2Cookie = pageApiMediator.getOneIdS2Cookie();
                parseAndSaveCookie(httpUrl, S2_FORMAT, espnS2Cookie);
                parseAndSaveCookie(httpUrl, XP13N_AUTH_FORMAT, espnS2Cookie);
            }

            String currentSwid = null;
            String oneIdSwid = pageApiMediator.getOneIdSwid();
            String dssSwid = pageApiMediator.getSwid();

            // The OneId SWID wins over the DSS SWID; if both are null or empty, no SWID cookie is
            // written.
            if (!TextUtils.isEmpty(oneIdSwid)) {
                currentSwid = oneIdSwid;
            } else if (!TextUtils.isEmpty(dssSwid)) {
                currentSwid = dssSwid;
            }

            if (currentSwid != null) {
                parseAndSaveCookie(httpUrl, SWID_FORMAT, currentSwid);
                parseAndSaveCookie(httpUrl, XP13N_SWID_FORMAT, currentSwid);
            }
        }


        // The token is fetched first and, if non-empty, put into the header map under the
        // configured header key before the request is made; otherwise the map stays empty, as on
        // the direct path below.
        if (useSessionToken && pageHeader != null && pageHeader.isEnabled()) {
            return getDssSessionToken()
                    .flatMap(token -> {
                        if (!TextUtils.isEmpty(token)) {
                            dssSessionToken.put(pageHeader.getHeaderKey(), token);
                        }
                        return requestContentSingle(url, PageResponse.class, dssSessionToken);
                    })
                    .map(pageResponsePageFunction)
                    .doOnSuccess(page -> refreshTestCookieValue(httpUrl));
        }
        return requestContentSingle(url, PageResponse.class, dssSessionToken)
                .map(pageResponsePageFunction)
                .doOnSuccess(page -> {
                    refreshTestCookieValue(httpUrl);
                });
    }

    /**
     * Fills the format with the value, for example SWID_FORMAT with abc gives SWID=abc;, and
     * parses it against the URL so the cookie is scoped to that host; an unparseable string yields
     * null and nothing is stored.
     */
    private void parseAndSaveCookie(HttpUrl httpUrl, String format, String cookieValue) {
        Cookie cookie = Cookie.parse(httpUrl, String.format(format, cookieValue));
        if (cookie != null) {
            cookieJar.saveFromResponse(httpUrl, Collections.singletonList(cookie));
        }
    }

    /**
     * Scans the cookies the jar would send to this URL and hands the value of the first one named
     * userab_1 to the mediator; if none matches, nothing is saved.
     */
    private void refreshTestCookieValue(@Nullable HttpUrl url) {
        if (url == null) {
            return;
        }
        List<Cookie> availableCookies = cookieJar.loadForRequest(url);
        for (Cookie cookie : availableCookies) {
            if (cookie.name().equals("userab_1")) {
                String cookieValue = cookie.value();
                pageApiMediator.saveAbTestCookieString(cookieValue);
                break;
            }
        }
    }

    /**
     * Errors are logged and then replaced by the empty default token, so a session failure does
     * not reach the page request.
     */
    private Single<String> getDssSessionToken() {
        return dssSession.getSessionTokenRx()
                .doOnSuccess(token -> LogUtils.LOGD(TAG, "Successfully Received Token: " + token))
                .doOnError((error) -> LogUtils.LOGE(TAG, "Error Getting DSS Session Token", error))
                .onErrorReturnItem(DEFAULT_DSS_SESSION_TOKEN);
    }

}
