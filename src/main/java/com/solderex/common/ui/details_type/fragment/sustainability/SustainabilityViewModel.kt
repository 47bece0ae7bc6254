/*
 * Reduces a fetched sustainability page to its ESG block as a trimmed HTML string.
 * documentToString finds the element with id Col1-3-Sustainability-Proxy and rejects the page when
 * that element is absent or under 5,000 characters. It then drops the body and appends the block
 * before the closing html tag. Two spacing classes are swapped to their 0px forms, and labels are
 * translated in a fixed order through resources, each step working on the previous result.
 */
package com.solderex.common.ui.details_type.fragment.sustainability

import androidx.lifecycle.SavedStateHandle
import com.solderex.common.ui.details_type.fragment.details_type.DetailsTypeViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import org.jsoup.nodes.Document
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import app.markets.MarketDataSource
import okhttp3.OkHttpClient as ApiClient
import app.preferences.AppPreferences
import com.solderex.common.R.string as StringRes

@HiltViewModel
class SustainabilityViewModel @Inject constructor(
    private val client: ApiClient,
    private val resources: MarketDataSource,
    prefs: AppPreferences,
    eventBus: EventBus,
    args: SavedStateHandle
) : DetailsTypeViewModel(client, prefs, eventBus, args) {

    override val quotePath get() = "sustainability"

    override fun documentToString(document: Document): String? {
        // getElementById gives null when the id is missing, so such pages return null with the
        // document untouched.
        val elements = document.getElementById("Col1-3-Sustainability-Proxy") ?: return null

        if (elements.toString().length < 5_000) return null

        // The body is dropped so the serialized page keeps only its shell; the block is put back
        // as text below.
        document.body().remove()

        var messy = document.toString()

        // Only the sustainability block is kept, with its labels translated
        messy = messy.replace("</html>", "$elements</html>")

        // replaceFirst changes only the first smartphone_Mt(20px), while the next line changes
        // every smartphone_Px(20px).
        messy = messy.replaceFirst("smartphone_Mt(20px)", "smartphone_Mt(0px)")
        messy = messy.replace("smartphone_Px(20px)", "smartphone_Px(0px)")

        messy = replaceText(
            messy,
            "Environment, Social and Governance (ESG) Ratings",
            resources[StringRes.esg_ratings]
        )

        messy = replaceText(messy, "Average Performer", resources[StringRes.average_performer])
        messy = replaceText(messy, "Outperformer", resources[StringRes.outperformer])
        messy = replaceText(messy, "Total ESG score", resources[StringRes.total_esg_score])
        // The full ESG heading containing this word was swapped earlier, so the shorter word is
        // searched only after it; the same holds for "Social" and "Governance".
        messy = replaceText(messy, "Environment", resources[StringRes.environment])
        messy = replaceText(messy, "Social", resources[StringRes.social])
        messy = replaceText(messy, "Governance", resources[StringRes.governance])
        messy = messy.replace("ESG Performance vs", resources[StringRes.esg_performance_vs])
        messy = messy.replace("Peer Companies", resources[StringRes.peer_companies])
        messy = replaceText(messy, "ESG PERFORMANCE", resources[StringRes.esg_performance])
        messy = replaceText(messy, "CONTROVERSY LEVEL", resources[StringRes.controversy_level_header])
        messy = replaceText(messy, "Peers", resources[StringRes.peers])
        messy = replaceText(messy, "Category Average", resources[StringRes.category_average])
        messy = replaceText(messy, "None", resources[StringRes.none])
        messy = replaceText(messy, "Severe", resources[StringRes.severe])

        messy = replaceText(
            messy,
            "ESG data provided by Sustainalytics, Inc.",
            resources[StringRes.esg_data_provider]
        )

        messy = messy.replace("Last updated on", resources[StringRes.last_updated_on])
        messy = replaceText(messy, "Significant", resources[StringRes.significant])
        messy = messy.replace("Controversy level", resources[StringRes.controversy_level])
        // These are plain replacements on suffixes: "85th percentile" becomes "85" followed by the
        // translated th_percentile text.
        messy = messy.replace("th percentile", resources[StringRes.th_percentile])
        messy = messy.replace("st percentile", resources[StringRes.st_percentile])
        messy = messy.replace("rd percentile", resources[StringRes.rd_percentile])

        return messy
    }

}
