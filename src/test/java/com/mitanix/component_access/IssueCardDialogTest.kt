/*
 * Clicks Issue now and records every text the issuing dialog's tip view takes, through a lifecycle
 * callback that attaches a text listener to each new fragment view. It then expects the four tips
 * in order followed by the finished text. It also expects the dialog to be gone and the card state
 * to become Generated.
 */
package com.mitanix.component_access

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.mitanix.baseapp.domain.entity.DeepLinkType
import com.mitanix.component_access.data.repository.AccessMessageRepository
import com.mitanix.swp.AppTest
import eu.dralania.sharryaccess.domain.entity.CardState
import eu.dralania.sharryaccess.manager.hid.HidAccessManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IssueCardDialogTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun issuesFromTheButtonWhileTheDialogGoesThroughItsTips() {
        signUpWithAccess()
        giveNfc()
        get<AccessMessageRepository>().updateStates()
        val activity = openApp(DeepLinkType.INVITE_GUEST)
        waitFor { activity.findViewById<View>(R.id.btnIssueNow)?.isShown == true }
        val tips = mutableListOf<String>()
        val dialogs = currentScreen(activity)!!.childFragmentManager
        // Registered before the click, so the listener is in place when the dialog's view is
        // created. Passing false limits it to this fragment manager's own fragments.
        dialogs.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                v.findViewById<TextView>(R.id.txtTipContent).doAfterTextChanged { tips.add(it.toString()) }
            }
        }, false)

        activity.findViewById<View>(R.id.btnIssueNow).performClick()
        val finished = app.getString(R.string.access_issue_card_generating_finished)
        // The wait ends only when the last recorded text is the finished one and the dialog can no
        // longer be found by its tag.
        waitFor(60000) { tips.lastOrNull() == finished && dialogs.findFragmentByTag("accessCardIssuingDialog") == null }

        // distinct drops repeated texts, since the same text can be set more than once; the order
        // of first appearances is what is compared.
        assertEquals(
            listOf(
                R.string.access_issue_card_generating_tips_open, R.string.access_issue_card_generating_tips_background,
                R.string.access_issue_card_generating_tips_time, R.string.access_issue_card_generating_tips_nfc_only
            ).map { app.getString(it) } + finished,
            tips.distinct()
        )
        waitFor { HidAccessManager.cardState.value is CardState.Generated }
    }
}
