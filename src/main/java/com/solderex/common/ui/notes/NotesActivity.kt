/*
 * Hosts the notes screen: onCreate builds the toolbar, puts a NotesFragment into the container for
 * the portfolio id passed in the launching intent, and starts a banner ad. The fragment later
 * calls setSubtitle to show the portfolio name, and the toolbar's home button goes back.
 */
package com.solderex.common.ui.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import com.google.android.gms.ads.AdListener
import com.solderex.common.R
import com.solderex.common.ads.admob.AdMobSmartBanner
import app.binding.CoordinatorAppBarBinding as ActivityNotesBinding
import com.solderex.common.ui.notes.fragment.NotesFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotesActivity : Hilt_NotesActivity<ActivityNotesBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityNotesBinding
        get() = ActivityNotesBinding::inflate

    override val activityClass: Class<NotesActivity>
        get() = NotesActivity::class.java

    /**
     * The banner is shown with its animation only after an ad loads, and it is added as a
     * lifecycle observer before loadAd so it follows this activity's lifecycle.
     */
    private fun setupAdBanner() {
        val contentView = findViewById<View>(android.R.id.content)
        val adBanner = AdMobSmartBanner(
            contentView,
            getString(R.string.admob_banner_unit_id)
        )
        adBanner.setListener(object : AdListener() {
            override fun onAdLoaded() {
                adBanner.showWithAnimation()
            }
        })
        lifecycle.addObserver(adBanner)
        adBanner.loadAd()
    }

    private fun addNotesFragment() {
        // Only the portfolio id is forwarded, so the fragment's symbol is null; a missing extra
        // gives -1, which the view model treats as no portfolio filter.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                NotesFragment.newInstance(
                    portfolioId = intent.getLongExtra("ARG_PORTFOLIO_ID", -1)
                )
            )
            .commit()
    }

    private fun setupToolbar() {
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initUi() {
        setupToolbar()
        addNotesFragment()
        setupAdBanner()
    }

    /**
     * Called by NotesFragment once the portfolio is known; firstText is made visible only here.
     */
    fun setSubtitle(subtitle: String) {
        binding.firstText.setText(subtitle)
        binding.firstText.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initUi()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
