package app.helpviewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.support.SupportNavigationEvent
import app.helpers.RegionChecker
import com.zalravo.prototype.data.util.AuthUtils
import com.zalravo.prototype.data.util.SharedPreferencesHelper

/**
 * The get-help screen: support opens the help pages of the site the app signs in to. Trial
 * progress is for accounts on the free plan only.
 */
class GetHelpViewModel(private val preferences: SharedPreferencesHelper) : ViewModel() {

    private val supportEventsData = MutableLiveData<SupportNavigationEvent>()

    val supportEvents: LiveData<SupportNavigationEvent>
        get() = supportEventsData

    val isTrialProgressHidden: Boolean?
        get() = !preferences.isFreeUser

    /** Nothing tells the app whether partners can be hired, so the button stays hidden. */
    val isHirePartnerAvailable: Boolean? = null

    fun onSupportClicked(activity: Activity) {
        val base = if (RegionChecker.isRussia()) AuthUtils.BASE_RU_URL else AuthUtils.BASE_COM_URL
        supportEventsData.value = SupportNavigationEvent(AuthUtils.PROTOCOL + AuthUtils.DEF_SUB_DOMAIN + "." + base + "/help/", false, true)
    }
}
