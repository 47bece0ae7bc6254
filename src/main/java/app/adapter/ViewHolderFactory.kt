/*
 * Turns an ItemType into a new row view holder by calling the create function of the matching item
 * class, passing the adapter and parent through unchanged. The single when expression has no else
 * branch, so it must cover every ItemType. Adding a new type does not compile until a branch is
 * added here, and each branch must yield an AdapterViewHolder subclass. Every holder keeps the
 * adapter, so its neighbour checks (previous and next type, first, last, single) read that
 * adapter's items and count; this object keeps no state of its own.
 */
package app.adapter

import android.view.ViewGroup
import app.ui.ItemAdapter
import app.ui.item.AddTagItem
import app.ui.item.AdMobBannerListItem
import app.ui.item.AdMobNativeItem
import app.ui.item.AlertListItem
import app.ui.item.CountryItem
import app.ui.item.DividerItem
import app.ui.item.DividendHeaderItem
import app.ui.item.DividendListItem
import app.ui.item.DividendTotalHeaderItem
import app.ui.item.DraggableStockItem
import app.ui.item.EarningsEventListItem
import app.ui.item.EarningsHeaderViewHolder
import app.ui.item.EarningsListItem
import app.ui.item.EconomicEventItem
import app.ui.item.ExchangeListItem
import app.ui.item.FooterItem
import app.ui.item.HeaderListItem
import app.ui.item.HeaderMoversListItem
import app.ui.item.HelpItem
import app.ui.item.HoldingsListItem
import app.ui.item.HolidayEventItem
import app.ui.item.IconListItem
import app.ui.item.IpoEventListItem
import app.ui.item.MoreListItem
import app.ui.item.NewsListItem
import app.ui.item.NoteItem
import app.ui.item.NoteTagItem
import app.ui.item.PortfolioHeaderItem
import app.ui.item.PortfolioItem
import app.ui.item.PortfolioOverviewHeaderItem
import app.ui.item.PortfolioOverviewHoldingsListItem
import app.ui.item.PortfolioOverviewListItem
import app.ui.item.ProfileExecutiveItem
import app.ui.item.RateItem
import app.ui.item.RateTotalItem
import app.ui.item.RegionsListItem as RegionListItem
import app.ui.item.ScreenerListItem
import app.ui.item.SearchStockItem
import app.ui.item.SectorItem
import app.ui.item.SharesChartHeaderListItem
import app.ui.item.SharesChartListItem
import app.ui.item.ShareHeaderItem
import app.ui.item.ShareItem
import app.ui.item.SmallNoteTagItem
import app.ui.item.SplitEventListItem
import app.ui.item.StockDividendListItem
import app.ui.item.StockHeaderItem
import app.ui.item.StockListItem
import app.ui.item.StockPortfolioItem
import app.ui.item.TableRowListItem
import app.ui.item.TopStocksListItem
import app.currency.search.CurrencySearchItem
import countrysearch.CountrySearchItem
import searchstock.StockListItem as StockSearchItem
import widgets.StockWidgetItem

/**
 * View holder factory.
 *
 */
object ViewHolderFactory {
    /**
     * Returns the object itself, so calls through instance and calls on ViewHolderFactory directly
     * reach the same singleton.
     */
    val instance: ViewHolderFactory get() = this

    /**
     * Builds a new holder on each call; nothing is cached or reused here. The adapter passed in
     * becomes the holder's adapter. AdapterViewHolder casts that adapter's neighbouring items to
     * TypedItem, so the previous and next type lookups succeed only if those neighbouring items
     * are TypedItem entries.
     */
    fun createViewHolder(type: ItemType, adapter: ItemAdapter, parent: ViewGroup): AdapterViewHolder {
        return when (type) {
            ItemType.STOCK_PORTFOLIO -> StockPortfolioItem.ViewHolder.create(adapter, parent)
            // This StockListItem is the app.ui.item class. The search dialog's class with the same
            // simple name is imported as StockSearchItem and used for DIALOG_SEARCH_STOCK, which
            // keeps the two stock rows distinct.
            ItemType.STOCK -> StockListItem.StockViewHolder.create(adapter, parent)
            ItemType.DRAGGABLE_QUOTE -> DraggableStockItem.DraggableStockViewHolder.create(adapter, parent)
            // SEARCH_QUOTE and DIALOG_SEARCH_STOCK are separate types with separate holders, so
            // which holder a search row gets depends on which of the two its item reports.
            ItemType.SEARCH_QUOTE -> SearchStockItem.SearchStockViewHolder.create(adapter, parent)
            ItemType.QUOTE_HEADER -> StockHeaderItem.StockHeaderViewHolder.create(adapter, parent)
            ItemType.HEADER -> HeaderListItem.HeaderViewHolder.create(adapter, parent)
            ItemType.DIVIDER -> DividerItem.DividerViewHolder.create(adapter, parent)
            ItemType.TOP_STOCKS -> TopStocksListItem.TopStocksViewHolder.create(adapter, parent)
            ItemType.NEWS -> NewsListItem.NewsViewHolder.create(adapter, parent)
            ItemType.ICON -> IconListItem.IconViewHolder.create(adapter, parent)
            // PORTFOLIO and PORTFOLIO_OVERVIEW both end in a holder named PortfolioViewHolder, but
            // from different item classes, so the outer class decides which holder is built.
            ItemType.PORTFOLIO -> PortfolioItem.PortfolioViewHolder.create(adapter, parent)
            ItemType.RATE -> RateItem.RateViewHolder.create(adapter, parent)
            ItemType.RATE_TOTAL -> RateTotalItem.RateTotalViewHolder.create(adapter, parent)
            ItemType.DIVIDEND -> DividendListItem.DividendViewHolder.create(adapter, parent)
            ItemType.STOCK_DIVIDEND -> StockDividendListItem.StockDividendViewHolder.create(adapter, parent)
            ItemType.DIVIDEND_HEADER -> DividendHeaderItem.ViewHolder.create(adapter, parent)
            ItemType.DIVIDEND_TOTAL_HEADER -> DividendTotalHeaderItem.DividendTotalHeaderViewHolder.create(adapter, parent)
            ItemType.EARNINGS -> EarningsListItem.EarningsViewHolder.create(adapter, parent)
            // The earnings header holder is imported on its own and called directly, not through a
            // holder nested in an item class.
            ItemType.EARNINGS_HEADER -> EarningsHeaderViewHolder.create(adapter, parent)
            ItemType.MORE -> MoreListItem.MoreViewHolder.create(adapter, parent)
            ItemType.FOOTER -> FooterItem.FooterViewHolder.create(adapter, parent)
            ItemType.DIALOG_SEARCH_STOCK -> StockSearchItem.StockViewHolder.create(adapter, parent)
            ItemType.DIALOG_SEARCH_CURRENCY -> CurrencySearchItem.ViewHolder.create(adapter, parent)
            // Country search reaches its create through a FACTORY member of the holder rather than
            // a create on the holder itself; the arguments are the same.
            ItemType.DIALOG_SEARCH_COUNTRY -> CountrySearchItem.CountrySearchViewHolder.FACTORY.create(adapter, parent)
            ItemType.WIDGET_STOCK -> StockWidgetItem.StockViewHolder.create(adapter, parent)
            ItemType.HELP -> HelpItem.ViewHolder.create(adapter, parent)
            ItemType.ECONOMIC_EVENT -> EconomicEventItem.EconomicEventViewHolder.create(adapter, parent)
            ItemType.EARNINGS_EVENT -> EarningsEventListItem.EarningsEventViewHolder.create(adapter, parent)
            ItemType.SPLIT_EVENT -> SplitEventListItem.SplitEventViewHolder.create(adapter, parent)
            ItemType.IPO_EVENT -> IpoEventListItem.IpoEventViewHolder.create(adapter, parent)
            ItemType.HOLIDAY_EVENT -> HolidayEventItem.HolidayEventViewHolder.create(adapter, parent)
            ItemType.COUNTRY -> CountryItem.CountryViewHolder.create(adapter, parent)
            // RegionListItem here is the import alias for RegionsListItem, so this branch depends
            // on that aliased import.
            ItemType.REGION -> RegionListItem.RegionViewHolder.create(adapter, parent)
            ItemType.HEADER_MOVERS -> HeaderMoversListItem.HeaderMoversViewHolder.create(adapter, parent)
            ItemType.ALERT -> AlertListItem.AlertViewHolder.create(adapter, parent)
            ItemType.SHARE -> ShareItem.ShareViewHolder.create(adapter, parent)
            ItemType.SHARE_HEADER -> ShareHeaderItem.ShareHeaderViewHolder.create(adapter, parent)
            ItemType.SHARES_CHART -> SharesChartListItem.SharesChartViewHolder.create(adapter, parent)
            ItemType.SHARES_CHART_HEADER -> SharesChartHeaderListItem.SharesChartHeaderViewHolder.create(adapter, parent)
            ItemType.PORTFOLIO_HEADER -> PortfolioHeaderItem.PortfolioHeaderViewHolder.create(adapter, parent)
            ItemType.HOLDINGS -> HoldingsListItem.HoldingsViewHolder.create(adapter, parent)
            ItemType.SECTOR -> SectorItem.ViewHolder.create(adapter, parent)
            ItemType.SCREENER -> ScreenerListItem.ScreenerViewHolder.create(adapter, parent)
            ItemType.PROFILE_EXECUTIVE -> ProfileExecutiveItem.ProfileExecutiveViewHolder.create(adapter, parent)
            ItemType.TABLE_ROW -> TableRowListItem.TableRowViewHolder.create(adapter, parent)
            // ADMOB_NATIVE and ADMOB_BANNER map to separate holders, so a list that mixes both ad
            // forms needs each ad item to report the matching type.
            ItemType.ADMOB_NATIVE -> AdMobNativeItem.AdMobViewHolder.create(adapter, parent)
            ItemType.ADMOB_BANNER -> AdMobBannerListItem.AdMobBannerViewHolder.create(adapter, parent)
            ItemType.NOTE -> NoteItem.NoteViewHolder.create(adapter, parent)
            ItemType.NOTE_TAG -> NoteTagItem.NoteTagViewHolder.create(adapter, parent)
            // NOTE_TAG and NOTE_TAG_SMALL map to different item classes, so the small tag row is
            // its own holder rather than a variant of the normal one.
            ItemType.NOTE_TAG_SMALL -> SmallNoteTagItem.SmallNoteTagViewHolder.create(adapter, parent)
            ItemType.ADD_TAG -> AddTagItem.AddTagViewHolder.create(adapter, parent)
            ItemType.EXCHANGE -> ExchangeListItem.ViewHolder.create(adapter, parent)
            ItemType.PORTFOLIO_OVERVIEW_HEADER -> PortfolioOverviewHeaderItem.PortfolioOverviewViewHolder.create(adapter, parent)
            ItemType.PORTFOLIO_OVERVIEW_HOLDINGS -> PortfolioOverviewHoldingsListItem.PortfolioOverviewHoldingsViewHolder.create(adapter, parent)
            ItemType.PORTFOLIO_OVERVIEW -> PortfolioOverviewListItem.PortfolioViewHolder.create(adapter, parent)
        }
    }
}
