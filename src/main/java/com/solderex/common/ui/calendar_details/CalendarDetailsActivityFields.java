/*
 * Static setters that write values straight into CalendarDetailsActivity fields.
 * setViewModelFactory stores the AppPreferences in appPreferences, and setNavigator stores the
 * MarketDataSource in the field named resources.
 */
package com.solderex.common.ui.calendar_details;

import app.markets.MarketDataSource;

import app.preferences.AppPreferences;

public final class CalendarDetailsActivityFields {

    public static void setViewModelFactory(CalendarDetailsActivity calendarDetailActivity, AppPreferences appPreferences) {
        calendarDetailActivity.appPreferences = appPreferences;
    }

    public static void setNavigator(CalendarDetailsActivity calendarDetailActivity, MarketDataSource marketDataSource) {
        calendarDetailActivity.resources = marketDataSource;
    }
}
