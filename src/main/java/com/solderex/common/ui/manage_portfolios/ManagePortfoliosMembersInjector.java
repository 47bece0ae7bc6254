package com.solderex.common.ui.manage_portfolios;

import app.backup2.CsvBackup;

public final class ManagePortfoliosMembersInjector {
  // Sets the injected field on the activity.
  public static void injectCsvBackup(ManagePortfoliosActivity activity, CsvBackup csvBackup) {
    // Overwrites any earlier value; the field must not be private.
    activity.csvManager = csvBackup;
  }
}
