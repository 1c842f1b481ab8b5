/*
 * Saves a license plate for the parking screens. Creating builds a new plate with no id, while
 * editing copies the plate stored earlier by setSelectedLicensePlateItem; both then go through
 * save. save shows the blocking progress and clears the earlier error, calls the repository in the
 * background, then hides the progress. On success it runs the caller's callback on the UI thread,
 * and otherwise it posts an error string id for the input field.
 */
package com.mitanix.component_access.ui.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.mitanix.base.device.extension.bgWork
import com.mitanix.base.device.extension.uiWork
import com.mitanix.base.ui.viewmodel.BaseFragmentViewModel
import com.mitanix.component_access.R
import com.mitanix.component_access.data.repository.LicensePlateRepository
import com.mitanix.component_access.domain.entity.LicensePlate
import org.koin.core.component.inject

/**
 * Adds a license plate or edits the selected one.
 */
class ParkingViewModel : BaseFragmentViewModel() {

    private val licensePlateRepository by inject<LicensePlateRepository>()
    private var selectedLicensePlate: LicensePlate? = null

    /**
     * Whether the plate is the one in use; the dialog's switch shows and sets it.
     */
    val enablePlateAsActive = MutableLiveData(false)

    @StringRes
    val licensePlateInputError = MutableLiveData<Int?>()

    fun setSelectedLicensePlateItem(licensePlate: LicensePlate) {
        selectedLicensePlate = licensePlate
    }

    fun onCreateLicensePlateClicked(licensePlate: String, enableLicensePlate: Boolean, onSaved: () -> Unit) =
        save(LicensePlate(licensePlate = licensePlate, default = enableLicensePlate), onSaved)

    /**
     * Does nothing and returns null if no plate was selected. The active flag is read from
     * enablePlateAsActive, and null counts as false.
     */
    fun onEditLicensePlateClicked(licensePlate: String, onSaved: () -> Unit) = selectedLicensePlate?.let {
        save(it.copy(licensePlate = licensePlate, default = enablePlateAsActive.value == true), onSaved)
    }

    /**
     * A plate the API refuses shows an error on the field.
     */
    private fun save(licensePlate: LicensePlate, onSaved: () -> Unit) {
        blockingProgressVisible.value = true
        // Set with setValue, so save must be called on the main thread.
        licensePlateInputError.value = null
        bgWork {
            val saved = licensePlateRepository.save(licensePlate)
            blockingProgressVisible.postValue(false)
            if (saved) uiWork(onSaved) else licensePlateInputError.postValue(R.string.parking_error_license_plate_notSaved)
        }
    }
}
