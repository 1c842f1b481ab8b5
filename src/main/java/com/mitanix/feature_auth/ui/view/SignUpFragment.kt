/*
 * Collects a full name and a message and passes them to the view model when Continue is tapped. It
 * shows the full-name error that the view model publishes. Either input scrolls the form to its
 * bottom when it gains focus.
 */
package com.mitanix.feature_auth.ui.view

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import com.mitanix.baseapp.ui.view.fragment.BaseSwpFragment
import com.mitanix.feature_auth.R
import com.mitanix.feature_auth.databinding.SignUpFragmentBinding
import com.mitanix.feature_auth.ui.viewmodel.SignUpViewModel

class SignUpFragment  :
    BaseSwpFragment<SignUpFragmentBinding, SignUpViewModel>(
        viewModelClass = SignUpViewModel::class,
        layoutResId = R.layout.sign_up_fragment
    ) {


    override val analyticsScreenName: String = "Registration_Message"

    private fun submitForm() {
        // Both values are passed as typed, without trimming; any validation is left to the view
        // model.
        viewModel.onClickContinue(
            fullName = binding.inputFullName.text.toString(),
            message = binding.inputMessage.text.toString()
        )
    }

    private fun setupFocusListeners() {
        binding.btnContinue.setOnClickListener { submitForm() }
        // The scroll runs 300 ms after focus rather than at once, so it uses the layout as it
        // stands then. `MAX_VALUE` scrolls as far down as the content allows. Losing focus does
        // nothing.
        val focusScroll = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) binding.scrollViewContent
                .postDelayed({ binding.scrollViewContent.smoothScrollTo(Integer.MAX_VALUE, Integer.MAX_VALUE) }, 300)
        }
        binding.inputFullName.onFocusChangeListener = focusScroll
        binding.inputMessage.onFocusChangeListener = focusScroll
    }

    private fun showFullNameError(messageResId: Int?) {
        // A null resource ID clears the error; a non-null one shows that string under the field.
        binding.inputLayoutFullName.error = messageResId?.let(::getString)
    }

    private fun setUnderlinedNotNowText() {
        val underlined = getString(R.string.registration_mailInput_button_notnow)
        val spannable = SpannableString(underlined).apply {
            setSpan(UnderlineSpan(), 0, underlined.length, 0)
        }
        binding.txtNotNow.text = spannable
    }

    private fun setupObservers() {
        viewModel.fullNameInputError.observe(viewLifecycleOwner) {
            showFullNameError(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUnderlinedNotNowText()
        setupFocusListeners()
        setupObservers()
    }
}
