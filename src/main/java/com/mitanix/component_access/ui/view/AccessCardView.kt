/*
 * Renders a mobile access card inside a FrameLayout and swaps its whole content whenever the card
 * state from an injected view model changes class. On construction it reads a styleable flag, asks
 * the view model to check the card, and registers forever-observers on card state, user messages
 * and opening events. Each state leads to one of several layouts: not granted, request access,
 * loading, or a created or error card chosen from the access error list. On a created card, taps
 * switch the content between a name layout and a slide-to-unlock layout. Sliding sends an
 * open-door action, and the opening result settles the slider again.
 */
package com.mitanix.component_access.ui.view

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.nfc.NfcAdapter
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.mitanix.base.device.extension.isDeviceConnected
import com.mitanix.base.domain.BuildingConfig
import com.mitanix.base.ui.extension.getColorCompat
import com.mitanix.base.ui.extension.setGone
import com.mitanix.base.ui.extension.setVisible
import com.mitanix.base.ui.view.BaseActivity
import com.mitanix.baseapp.domain.utils.loadImage
import com.mitanix.baseapp.ui.view.view.createDialog
import com.mitanix.component_access.R
import com.mitanix.component_access.data.repository.AccessMessageRepository.ActionMessageState
import com.mitanix.component_access.data.repository.AccessMessageRepository.IndicatorState
import com.mitanix.component_access.domain.entity.Message
import com.mitanix.component_access.domain.entity.MessageAction
import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel
import eu.dralania.sharryaccess.DralaniaAccess
import eu.dralania.sharryaccess.domain.entity.AccessActions
import eu.dralania.sharryaccess.domain.entity.CardProvider
import eu.dralania.sharryaccess.domain.entity.CardState
import eu.dralania.sharryaccess.domain.entity.UserMessage
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.find
import org.jetbrains.anko.findOptional
import org.jetbrains.anko.runOnUiThread
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import splitties.resources.color
import splitties.toast.createToast

/**
 * The JvmOverloads constructor lets the layout inflater build this view from XML with attrs, and
 * KoinComponent supplies the view model by injection.
 */
@SuppressLint("InlinedApi")
class AccessCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Resolved lazily through the Koin delegate on first access, which happens in init when
     * checkCard is called.
     */
    private val viewModel by inject<AccessCardViewModel>()
    /**
     * Set once from the is_card_generated attribute; when true, every state change goes to the
     * created or error card path instead of the request and loading flow.
     */
    private var cardGenerated = false

    /**
     * Invoked when the request layout's main area or a created card's layoutCardCreated is tapped.
     */
    var onGeneratedCardClicked: (() -> Unit)? = null
    /**
     * Invoked just before the ISSUE_CARD action is sent to the access SDK.
     */
    var onIssueCardClicked: (() -> Unit)? = null
    /**
     * The state last rendered; only its class is compared, so a new instance of the same state
     * class does not rebuild the layout.
     */
    private var cardState: CardState? = null
    /**
     * Kept so the previous state's error observer can be removed before a new one is registered.
     */
    private var accessErrorsObserver: Observer<List<Message>>? = null
    /**
     * Kept so each new swipe layout replaces the Bluetooth observer rather than adding another.
     */
    private var bluetoothStateObserver: Observer<IndicatorState>? = null

    /**
     * One listener shared by the card content area; each tap toggles between the name and swipe
     * layouts.
     */
    private val cardClickListener = OnClickListener {
        onCardClicked(it)
    }

    /**
     * Sends CANCEL_CARD for whichever provider the view model reports when invoked.
     */
    private val cancelCardClickedCallback: () -> Unit = {
        DralaniaAccess.performAccessAction(viewModel.accessCardProvider, AccessActions.CANCEL_CARD)
    }

    /**
     * Sends REVOKE_CARD for whichever provider the view model reports when invoked.
     */
    private val revokeCardClickedCallback: () -> Unit = {
        DralaniaAccess.performAccessAction(viewModel.accessCardProvider, AccessActions.REVOKE_CARD)
    }

    init {
        // The attribute defaults to false, and the TypedArray is recycled once read, so it must
        // not be used after this block.
        context.obtainStyledAttributes(attrs, R.styleable.AccessCardView).apply {
            cardGenerated =
                getBoolean(
                    R.styleable.AccessCardView_is_card_generated,
                    false
                )
            recycle()
        }
        // checkCard runs before the observers are registered; observeForever still delivers
        // LiveData's latest value on registration, so a state already set is rendered.
        viewModel.checkCard()
        observeState()
    }

    /**
     * Handles each opening event: it stops the slider's cursor animation, passes the boolean
     * result to completeSlider, then resets the hint text to the stand-nearby message.
     */
    private fun onOpeningResult(openingEvent: Boolean) {
        findOptional<SlideToUnlockView>(R.id.slideToUnlock)?.let {
            it.finishCursorAnimation()
            it.completeSlider(openingEvent)
        }

        showSaltoMessage(false)
    }

    /**
     * Shown when the user lacks access card permission; the caller has already cleared the view.
     */
    private fun showNotGrantedLayout() {
        val contentView = LayoutInflater.from(context).inflate(
            R.layout.item_access_card_not_granted,
            this,
            false
        )
        addView(contentView)
    }

    /**
     * Registers a forever-observer on the access error list and renders from it together with the
     * captured cardState.
     */
    private fun observeAccessErrors(cardState: CardState) {
        // The observer keeps the cardState it was given; a change of state removes it before the
        // new state's layout is built.
        accessErrorsObserver = Observer<List<Message>> { errors ->
            val error = errors.find { it.state == ActionMessageState.ERROR }
            // The created card is kept only when no message is in ERROR state and the state is
            // Generated; DifferentDevice or DifferentUser with no error still lead to the error
            // card.
            if (error == null && cardState is CardState.Generated) {
                // If the created card is already present it is rebound in place, so repeated error
                // updates do not reinflate it.
                findOptional<MaterialCardView>(R.id.cardCreated)?.let {
                    setupCreatedCardView(it)
                } ?: run {
                    removeAllViews()
                    val view =
                        LayoutInflater.from(context)
                            .inflate(R.layout.item_access_card_created, this, false)
                    addView(view)
                    // Binding is posted so it runs on a later pass of the message queue, after
                    // addView.
                    view.post {
                        setupCreatedCardView(view)
                    }
                }
            } else {
                removeAllViews()
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_access_card_error_message, this, false)
                addView(view)

                // The device and user mismatch states take fixed messages ahead of the list;
                // Generated with an ERROR message uses that message, while Revoked with no error
                // gets null, and the inflated text is left as it is.
                val msg = when {
                    cardState == CardState.DifferentDevice -> Message(
                        11, ActionMessageState.ERROR,
                        R.string.access_card_error_other_device,
                        actions = listOf(
                            MessageAction(
                                R.string.access_action_reissueOnDevice,
                                R.drawable.ic_arrow_right,
                                Gravity.END
                            ) {
                                // Reissue on this device: revoke the card, then show the loading
                                // layout in place of the error card.
                                viewModel.revokeCard()
                                removeAllViews()
                                showCardLoadingLayout()
                            }
                        )
                    )
                    cardState == CardState.DifferentUser -> Message(
                        10, ActionMessageState.ERROR,
                        R.string.access_card_error_other_user,
                        null
                    )
                    else -> error
                }

                view.post {
                    bindErrorMessageActions(view, msg)
                }
            }
        }.also { viewModel.accessErrorState.observeForever(it) }
    }

    /**
     * Binds up to two message actions to the optional action views, makes the whole card run the
     * first action, and sets the message text.
     */
    private fun bindErrorMessageActions(
        view: View,
        msg: Message?
    ) {
        view.findOptional<TextView>(R.id.btnAction)?.also { tvAction ->
            msg?.actions?.firstOrNull()?.let {
                bindActionButton(tvAction, it)
            }
        }

        view.findOptional<TextView>(R.id.btnSecondAction)?.also { tvAction ->
            msg?.actions?.getOrNull(1)?.let {
                bindActionButton(tvAction, it)
            }
        }

        // The root is cast to MaterialCardView, so any error layout whose message has actions must
        // have that type at its root.
        msg?.actions?.firstOrNull()?.let { safeAction ->
            (view as MaterialCardView).setOnClickListener {
                invokeSafeAction(safeAction, it)
            }
        }

        // txtMessage is looked up with find, not findOptional, so the error layout must contain it
        // whenever a message carries a text resource.
        msg?.messageResId?.let {
            view.find<TextView>(R.id.txtMessage).apply {
                setText(it)
            }
        }
    }

    private fun invokeSafeAction(
        safeAction: MessageAction,
        view: View
    ) {
        safeAction.action()
    }

    /**
     * Used both to rebind a created card already on screen and to bind a newly inflated one.
     */
    private fun setupCreatedCardView(view: View) {
        applyWhiteTextColors(view)
        bindCreatedCard(view)
    }

    /**
     * Appends the loading layout without clearing, so callers clear the view first where needed.
     */
    private fun showCardLoadingLayout() {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_access_card_loading, this, false)
        addView(view)
        var numOfDots = 1
        val timer = Timer()
        // The task first runs immediately and then every 150 ms on the Timer's own thread. View
        // access is therefore posted to the UI thread. Closing the screen detaches the loading
        // layout without removing it, so that stops the timer too.
        view.addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) = timer.cancel()
        })
        // A delay of 0 and a period of 150 give ticks at 0, 150, 300 ms and so on, until one of
        // the cancel paths stops the timer.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // An exception thrown while posting a tick is printed, and the timer keeps its
                // schedule because the task itself does not throw.
                try {
                    context.runOnUiThread {
                        // stop animating once the loading layout has been removed
                        if (view.parent == null) {
                            timer.cancel()
                        } else {
                            numOfDots++
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 0, 150)
    }

    /**
     * Inflating with a root attaches the layout and returns that root, so the binds below search
     * all of accessCardContent.
     */
    private fun showCardNameLayout(accessCardContent: LinearLayout) {
        accessCardContent.removeAllViews()
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_access_card_name,
            accessCardContent
        )
        bindCardDetails(view)
        bindUserInfo(view)
        applyWhiteTextColors(view)
    }

    /**
     * The swipe layout replaces the card content, and the slider listener is attached on a posted
     * pass, looking it up from the whole card.
     */
    private fun showCardSwipeLayout(accessCardContent: LinearLayout) {
        accessCardContent.removeAllViews()
        LayoutInflater.from(context).inflate(
            R.layout.layout_access_card_swipe, accessCardContent,
        ).post {
            setupSlideToUnlock(
                this
            )
        }
    }

    /**
     * Each completed slide sends OPEN_DOOR for the current provider and switches the hint to
     * connecting; onOpeningResult switches it back.
     */
    private fun setupSlideToUnlock(cardView: AccessCardView) {
        cardView.findOptional<SlideToUnlockView>(R.id.slideToUnlock)?.setOnDoorOpeningListener {
            DralaniaAccess.performAccessAction(cardView.viewModel.accessCardProvider, AccessActions.OPEN_DOOR)
            cardView.showSaltoMessage(true)
        }
    }

    /**
     * The parameters let another request layout and issue button id be used; the defaults are the
     * standard request card.
     */
    private fun showRequestAccessLayout(
        @LayoutRes requestAccessLayoutId: Int = R.layout.item_access_card_request,
        @IdRes actionButtonViewId: Int = R.id.btnIssueNow
    ) {
        val contentView = LayoutInflater.from(context).inflate(
            requestAccessLayoutId,
            this,
            false
        )

        addView(contentView)

        // Setup is posted so it runs after the content view has been added.
        post {
            setupRequestAccessLayout(this, contentView, actionButtonViewId)
        }
    }

    /**
     * Takes the card view explicitly so the posted setup can reach its view model and callbacks.
     */
    private fun setupRequestAccessLayout(
        cardView: AccessCardView,
        contentView: View,
        actionButtonViewId: Int
    ) {
        cardView.applyWhiteTextColors(contentView)
        contentView.findOptional<ConstraintLayout>(R.id.requestingMainLayout)?.setOnClickListener {
            notifyGeneratedCardClicked(cardView, it)
        }
        contentView.findOptional<TextView>(R.id.txtMobileAccess)?.setGone()
        contentView.findOptional<TextView>(R.id.txtMobileAccessContent)?.apply {
            // Bold covers characters 0 to the bold string's length. For example, a 5-character
            // bold part makes indices 0 to 5 bold, and the space and description stay regular.
            val boldText =
                SpannableString(context.getString(R.string.access_card_info_issue_description_bold) + " " + context.getString(R.string.access_card_info_issue_description))
            boldText.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                context.getString(R.string.access_card_info_issue_description_bold).length,
                0
            )
            text = boldText
        }
        // `or` does not short-circuit, so isBleLocationPermissionRequired is always called; the
        // button shows if either check holds, and a null NFC value counts as false.
        if ((cardView.viewModel.isNfcSupported.value == true) or cardView.viewModel.isBleLocationPermissionRequired()) {
            with(contentView.find<MaterialButton>(actionButtonViewId)) {
                setVisible()
                isClickable = true
                isFocusable = true
                setOnClickListener {
                    onIssueButtonClicked(cardView, this, it)
                }
            }
        } else {
            // find, not findOptional, is used in both branches, so the layout must contain the
            // button id.
            contentView.find<View>(actionButtonViewId).setGone()
        }
    }

    private fun notifyGeneratedCardClicked(cardView: AccessCardView, view: View?) {
        cardView.onGeneratedCardClicked?.invoke()
    }

    /**
     * Refuses to issue while a card is already Issuing, or when the device has neither a Bluetooth
     * nor an NFC adapter, and shows a toast giving the reason.
     */
    private fun onIssueButtonClicked(
        cardView: AccessCardView,
        issueButton: MaterialButton,
        clickedView: View
    ) {
        val state = cardView.viewModel.accessCardState.value
        // Only a missing adapter counts here; an adapter that exists but is switched off does not
        // block this path.
        if (state == CardState.Issuing || (BluetoothAdapter.getDefaultAdapter() == null && NfcAdapter.getDefaultAdapter(
                issueButton.context
            ) == null)
        ) {
            issueButton.context?.let { context ->
                if (cardView.viewModel.accessCardState.value == CardState.Issuing) {
                    context.createToast(context.getString(R.string.access_label_issuingCard), Toast.LENGTH_LONG).show()
                } else {
                    if (BluetoothAdapter.getDefaultAdapter() == null) {
                        context.createToast(context.getString(R.string.access_card_label_bluetoothDisabled), Toast.LENGTH_LONG)
                            .show()
                    } else if (NfcAdapter.getDefaultAdapter(context) == null) {
                        context.createToast(context.getString(R.string.access_card_label_nfcOff), Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        } else {
            // Without a network connection the issue action is not sent, and a no-network toast is
            // shown instead.
            if (isDeviceConnected()) {
                cardView.issueCard(clickedView)
            } else {
                issueButton.context?.let {context ->
                    context.createToast(context.getString(R.string.global_error_noNetwork), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Sets the provider logo. For the two providers handled together it may also show the swipe
     * layout and make the content toggle on tap; other providers get no content handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindCardProviderView(parentView: View) {
        when (viewModel.accessCardProvider) {
            CardProvider.HID -> {
                parentView.findOptional<ImageView>(R.id.imgCardProviderLogo)
                    ?.setImageResource(R.drawable.ic_hid_access_card_provider_logo)
            }
            CardProvider.SALTO, CardProvider.BIOSTAR -> {
                parentView.findOptional<ImageView>(R.id.imgCardProviderLogo)?.apply {
                    setImageResource(if (viewModel.accessCardProvider == CardProvider.SALTO) R.drawable.ic_salto_access_card_provider_logo else R.drawable.ic_biostar_access_card_provider_logo)
                }

                parentView.findOptional<LinearLayout>(R.id.layoutAccessCardContent)?.let { accessCardContent ->
                    if (viewModel.bluetoothState.value == IndicatorState.ON) {
                        showCardSwipeLayout(accessCardContent)

                        observeBluetoothOff(accessCardContent)
                    }

                    accessCardContent.setOnClickListener(cardClickListener)
                }
            }
            else -> Unit
        }

        // Whatever the provider, a tap on layoutCardCreated forwards to onGeneratedCardClicked.
        parentView.findOptional<ConstraintLayout>(R.id.layoutCardCreated)?.setOnClickListener {
            notifyCardCreatedClicked(this, it)
        }
    }

    /**
     * Bluetooth going OFF falls back to the name layout. Turning it back ON does not restore the
     * swipe layout; only a card tap does. Each switch to the swipe layout replaces the observer.
     */
    private fun observeBluetoothOff(accessCardContent: LinearLayout) {
        bluetoothStateObserver?.let { viewModel.bluetoothState.removeObserver(it) }
        bluetoothStateObserver = Observer<IndicatorState> { status ->
            if (status == IndicatorState.OFF) {
                showCardNameLayout(accessCardContent)
            }
        }.also { viewModel.bluetoothState.observeForever(it) }
    }

    private fun notifyCardCreatedClicked(cardView: AccessCardView, view: View?) {
        cardView.onGeneratedCardClicked?.invoke()
    }

    private fun bindCardDetails(parentView: View) {
        parentView.findOptional<TextView>(R.id.txtCardId)?.apply {
            // Prefers the API card's virtual number, then the SDK card's number; if neither
            // exists, the text is set to null.
            text = viewModel.accessCardState.value?.let { state ->
                state.apiCard?.virtualCardNumber ?: state.sdkCard?.cardNumber
            }?.let {
                context.getString(R.string.access_label_card, it)
            }
        }

        // For the mismatch and Revoked states the description is the state class's simple name,
        // and !! holds because a null value cannot match the list. Otherwise the date comes from
        // the API card's createdAt, else the SDK card's beginDate, else now, in short date format.
        parentView.findOptional<TextView>(R.id.txtCardDescription)?.let { descriptionTextView ->
            descriptionTextView.text =
                if (listOf(
                        CardState.DifferentUser,
                        CardState.DifferentDevice,
                        CardState.Revoked
                    ).contains(
                        viewModel.accessCardState.value
                    )
                ) viewModel.accessCardState.value!!::class.java.simpleName else context.getString(
                    R.string.access_card_activation_date,
                    DateTimeFormat.shortDate()
                        .print(viewModel.accessCardState.value?.apiCard?.createdAt ?: viewModel.accessCardState.value?.sdkCard?.beginDate?.let { DateTime(it) } ?: DateTime())
                )
        }

        // Loads the building logo URL from BuildingConfig with an empty completion lambda.
        parentView.findOptional<ImageView>(R.id.imgBuildingIcon)?.loadImage(
            BuildingConfig.getBuildingImageUrl(
                BuildingConfig.BuildingImageType.BUILDING_LOGO_ABOUT
            )
        ) { }
    }

    /**
     * The provider is bound first and may replace the content with the swipe layout; the details
     * and user binds that follow use findOptional, so replaced views are simply not found.
     */
    private fun bindCreatedCard(parentView: View) {
        bindCardProviderView(parentView)
        bindCardDetails(parentView)
        bindUserInfo(parentView)
    }

    /**
     * Tints the text views and provider logo white wherever they exist; the wireless icon shows
     * success only for Generated, so Revoked, for example, gets the error icon.
     */
    private fun applyWhiteTextColors(parentView: View) {
        val colorResId = R.color.color_white
        parentView.findOptional<TextView>(R.id.txtMobileAccessContent)
            ?.apply { setTextColor(context.color(colorResId)) }

        parentView.findOptional<TextView>(R.id.txtMobileAccess)
            ?.apply { setTextColor(context.color(colorResId)) }

        parentView.findOptional<TextView>(R.id.txtCardDescription)
            ?.apply { setTextColor(context.color(colorResId)) }

        parentView.findOptional<TextView>(R.id.txtUsername)
            ?.apply { setTextColor(context.color(colorResId)) }

        parentView.findOptional<TextView>(R.id.txtCardId)
            ?.apply { setTextColor(context.color(colorResId)) }

        parentView.findOptional<ImageView>(R.id.imgCardProviderLogo)
            ?.setImageTintList(ColorStateList.valueOf(context.getColorCompat(colorResId)))

        parentView.findOptional<ImageView>(R.id.imgWireless)?.setImageResource(
            if (viewModel.accessCardState.value is CardState.Generated) R.drawable.ic_access_card_success_state else R.drawable.ic_access_card_error_state
        )
    }

    private fun bindUserInfo(parentView: View) {
        // `with` runs on a nullable user, so with nobody signed in each text becomes null; the
        // photo URL is still requested from the view model.
        with(viewModel.signedInUser.value) {
            parentView.findOptional<TextView>(R.id.txtBuilding)?.text = this?.company?.location
            parentView.findOptional<TextView>(R.id.txtCompany)?.text = this?.company?.name
            parentView.findOptional<TextView>(R.id.txtUsername)?.text = this?.formattedUserTitle
            viewModel.loadUserPhotoUrl { url ->
                parentView.findOptional<ImageView>(R.id.imgUserPhoto)?.loadImage(url)
            }
        }
    }

    /**
     * Without an icon the existing compound drawables stay. A gravity other than START or END
     * binds neither side and so clears them.
     */
    private fun bindActionButton(textView: TextView, messageAction: MessageAction) {
        textView.setText(messageAction.actionMessageResId)
        messageAction.iconDrawableRes?.let { icon ->
            val drawable = ContextCompat.getDrawable(textView.context, icon)
            val startDrawable =
                if (messageAction.iconGravity == Gravity.START) drawable else null
            val endDrawable =
                if (messageAction.iconGravity == Gravity.END) drawable else null
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                startDrawable,
                null,
                endDrawable,
                null
            )
        }
        textView.setVisible()
        textView.setOnClickListener {
            invokeMessageAction(messageAction, it)
        }
    }

    private fun invokeMessageAction(
        messageAction: MessageAction,
        view: View?
    ) {
        messageAction.action()
    }

    /**
     * Called with true when a slide is sent and with false when its opening result arrives.
     */
    private fun showSaltoMessage(show: Boolean) {
        findOptional<TextView>(R.id.txtSaltoMessage)?.apply {
            setText(if (show) R.string.salto_access_description_connecting else R.string.salto_access_description_stand_nearby)
        }
    }

    /**
     * Only Generated cards toggle: a present slider switches to the name layout, and otherwise the
     * swipe layout appears only while Bluetooth is ON, so a tap with Bluetooth OFF does nothing.
     */
    private fun onCardClicked(view: View?) {
        if (viewModel.accessCardState.value is CardState.Generated) {
            findOptional<LinearLayout>(R.id.layoutAccessCardContent)?.let { accessCardContent ->
                if (findOptional<SlideToUnlockView>(R.id.slideToUnlock) != null) {
                    showCardNameLayout(accessCardContent)
                } else {
                    if (viewModel.bluetoothState.value == IndicatorState.ON) {
                        showCardSwipeLayout(accessCardContent)
                        observeBluetoothOff(accessCardContent)
                    }
                }
            }
        }
    }

    /**
     * The clicked button's listener is removed after ISSUE_CARD is sent, so further taps on it do
     * nothing.
     */
    private fun issueCard(clickedButton: View?) {
        onIssueCardClicked?.invoke()
        DralaniaAccess.performAccessAction(viewModel.accessCardProvider, AccessActions.ISSUE_CARD)
        clickedButton?.setOnClickListener(null)
    }

    /**
     * All three observers are registered once from init with observeForever, tied to no lifecycle
     * owner.
     */
    private fun observeState() {
        viewModel.accessCardState.observeForever { cardState ->
            onCardStateChanged(cardState)
        }

        viewModel.userMessage.observeForever { userMessage ->
            onUserMessage(userMessage)
        }

        viewModel.openingEvent.observeForever {
            onOpeningResult(it)
        }
    }

    /**
     * Rebuilds only when the state class changes. Generated(a) followed by Generated(b) is
     * ignored, while Generated to Revoked removes the old error observer and clears the view
     * first. The first call always rebuilds because the stored state is null.
     */
    private fun onCardStateChanged(cardState: CardState) {
        if (this.cardState?.javaClass != cardState.javaClass) {
            this.cardState = cardState
            accessErrorsObserver?.let { viewModel.accessErrorState.removeObserver(it) }
            removeAllViews()
            // With the attribute set, a state that is not Generated is wrapped in Generated with
            // the signed-in user's id, which may be null; Revoked, for example, then shows the
            // created card unless an ERROR message is listed.
            if (cardGenerated) {
                observeAccessErrors(
                    if (cardState is CardState.Generated) cardState else CardState.Generated(
                        viewModel.signedInUser.value?.id
                    )
                )
            } else {
                if (!viewModel.isAccessCardPermissionGranted) {
                    showNotGrantedLayout()
                } else {
                    // Ready, failed and retry states get the request layout, Unknown and Issuing
                    // get loading, and mismatch, Revoked and Generated go to the error-driven
                    // path; any other state leaves the view empty.
                    if (listOf(
                            CardState.ReadyToGenerate,
                            CardState.IssuingFailed,
                            CardState.WaitingForRetryIssuing
                        ).contains(cardState)
                    ) {
                        showRequestAccessLayout()
                    } else if (listOf(
                            CardState.Unknown,
                            CardState.Issuing
                        ).contains(cardState)
                    ) {
                        showCardLoadingLayout()
                    } else if (listOf(
                            CardState.DifferentUser,
                            CardState.DifferentDevice,
                            CardState.Revoked
                        ).contains(cardState) || cardState is CardState.Generated
                    ) {
                        observeAccessErrors(cardState)
                    }
                }
            }
        }
    }

    /**
     * Unlock results show short toasts; API errors and issuing failures show a dialog only when
     * the context is a BaseActivity, and otherwise nothing appears.
     */
    private fun onUserMessage(userMessage: UserMessage) {
        when (userMessage) {
            UserMessage.Unlocked -> {
                Toast.makeText(
                    context,
                    R.string.access_label_unlocking,
                    Toast.LENGTH_SHORT
                ).show()
            }
            UserMessage.FailedToUnlock -> {
                Toast.makeText(
                    context,
                    R.string.access_label_locked,
                    Toast.LENGTH_SHORT
                ).show()
            }
            is UserMessage.ApiErrorUserMessage -> {
                (context as? BaseActivity)?.createDialog(
                    context?.getString(R.string.global_label_warning),
                    userMessage.message.user_message,
                    true,
                    positiveAction = Triple(
                        context.getString(R.string.global_action_ok),
                        R.drawable.ic_done,
                        { }
                    )
                )?.show()
            }
            is UserMessage.IssuingCardFailed -> {
                (context as? BaseActivity)?.createDialog(
                    context?.getString(R.string.global_label_error),
                    context?.getString(R.string.access_generating_error_failed),
                    true,
                    positiveAction = Triple(
                        context.getString(R.string.global_action_ok),
                        R.drawable.ic_done,
                        { }
                    )
                )?.show()
            }
            else -> Unit
        }
    }

    /**
     * Reading the property forces the lazy Koin delegate, and the value is discarded.
     */
    private fun touchViewModel() {
        viewModel
    }

    /**
     * Public hook for owners tearing down the screen; it only delegates to touchViewModel.
     */
    fun destroyView() {
        touchViewModel()
    }
}
