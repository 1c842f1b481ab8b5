/*
 * Koin modules that wire the app: an OkHttp client, a Retrofit built by RetrofitFactory, one
 * Retrofit API per interface, singleton repositories, one navigator behind several navigator
 * interfaces, and the view models. Singletons are made on first request. DashboardRepository is a
 * factory, made anew each time with a dashboard type. listOfModules collects every module into one
 * list.
 */
package com.mitanix.swp.di

import android.os.Bundle
import com.babylon.certificatetransparency.CTInterceptorBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.mitanix.base.data.ServerUrlSetting
import com.mitanix.base.device.BaseApp
import com.mitanix.baseapp.data.api.UserApi
import com.mitanix.baseapp.data.repository.AppStateRepository
import com.mitanix.baseapp.data.repository.SignedInUserRepository
import com.mitanix.baseapp.domain.entity.DashboardType
import com.mitanix.baseapp.domain.nav.MenuNavigator
import com.mitanix.component_about.data.api.AboutApi
import com.mitanix.component_access.data.api.AcsApi
import com.mitanix.component_access.data.api.ParkingApi
import com.mitanix.component_access.data.repository.AccessMessageRepository
import com.mitanix.component_access.data.repository.AcsUserPhotoRepository
import com.mitanix.component_access.data.repository.LicensePlateRepository
import com.mitanix.component_access.ui.viewmodel.AccessCardDialogViewModel
import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel
import com.mitanix.component_access.ui.viewmodel.ParkingViewModel
import com.mitanix.component_metrics.data.api.MetricsApi
import com.mitanix.component_settings.data.api.SettingsApi
import com.mitanix.component_settings.data.repository.SettingsRepository
import com.mitanix.feature_about.ui.view.GuideDetailFragment
import com.mitanix.feature_about.ui.viewmodel.AboutAppViewModel
import com.mitanix.feature_about.ui.viewmodel.AboutViewModel
import com.mitanix.feature_about.ui.viewmodel.BuildingInfoViewModel
import com.mitanix.feature_about.ui.viewmodel.GuideDetailViewModel
import com.mitanix.feature_about.ui.viewmodel.GuideListViewModel
import com.mitanix.feature_access.domain.nav.AccessNavigator
import com.mitanix.feature_access.ui.viewmodel.AccessViewModel
import com.mitanix.feature_auth.data.api.AuthApi
import com.mitanix.feature_auth.domain.nav.AuthNavigator
import com.mitanix.feature_auth.ui.viewmodel.BuildingClarificationViewModel
import com.mitanix.feature_dashboard.data.api.DashboardApi
import com.mitanix.feature_dashboard.data.repository.DashboardRepository
import com.mitanix.feature_dashboard.ui.viewmodel.DashboardViewModel
import com.mitanix.swp.device.App
import com.mitanix.swp.di.data.CertificateTransparencyConfigurer
import com.mitanix.swp.di.data.RetrofitFactory
import com.mitanix.swp.di.data.sharedPreferencesModule
import com.mitanix.swp.di.ui.ForbiddenEmailViewModelDefinition
import com.mitanix.swp.di.ui.InternetConnectionErrorViewModelDefinition
import com.mitanix.swp.di.ui.SignUpSuccessViewModelDefinition
import com.mitanix.swp.di.ui.SignUpViewModelDefinition
import com.mitanix.swp.ui.nav.AppNavigator
import com.mitanix.swp.ui.viewmodel.MenuViewModel
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The API client: certificate transparency and the certificate pins for the API's hosts, the signed-in user's
 * Access-Token, and the server setting.
 */
val networkModule = module {
    // One client for the whole app.
    single {
        // Blank pins are skipped, and each remaining pin is added for the host and for one level
        // of its subdomains. Application interceptors run in the order added, so the access token
        // interceptor runs before the optional server URL interceptor. The transparency check is a
        // network interceptor, so it runs only for requests that reach the network.
        OkHttpClient.Builder()
            .addNetworkInterceptor(CTInterceptorBuilder().apply(CertificateTransparencyConfigurer.instance).build())
            .certificatePinner(CertificatePinner.Builder().apply {
                (androidApplication() as BaseApp).certificatePins.filter { it.isNotBlank() }.forEach { add("app.example", it); add("*.app.example", it) }
            }.build())
            .addInterceptor((androidApplication() as App).accessTokenInterceptor)
            .apply { ServerUrlSetting.interceptor()?.let { addInterceptor(it) } }
            .build()
    }
    // RetrofitFactory is invoked with this scope and the definition parameters.
    single { RetrofitFactory(androidApplication() as BaseApp).invoke(this, it) }
    // Each API is a singleton created from the shared Retrofit on first request.
    single { get<Retrofit>().create(AboutApi::class.java) }
    single { get<Retrofit>().create(UserApi::class.java) }
    single { get<Retrofit>().create(SettingsApi::class.java) }
    single { get<Retrofit>().create(AuthApi::class.java) }
    single { get<Retrofit>().create(DashboardApi::class.java) }
    single { get<Retrofit>().create(MetricsApi::class.java) }
    single { get<Retrofit>().create(ParkingApi::class.java) }
    single { get<Retrofit>().create(AcsApi::class.java) }
}

val analyticsModule = module {
    // One analytics instance for the application context.
    single { FirebaseAnalytics.getInstance(androidContext()) }
}

val repositoryModule = module {
    // Singletons, so every class that injects a repository shares its state.
    single { AppStateRepository() }
    single { SignedInUserRepository() }
    single { SettingsRepository() }
    single { AccessMessageRepository() }
    single { AcsUserPhotoRepository() }
    single { LicensePlateRepository() }
    // A factory, so each DashboardViewModel gets its own repository; it has to be resolved with
    // the type as a parameter.
    factory { (dashboardType: DashboardType) -> DashboardRepository(dashboardType) }
}

val navigationModule = module {
    // One AppNavigator instance answers for all three interfaces, so AuthNavigator injections
    // reach the same object.
    single { AppNavigator() } bind MenuNavigator::class bind AccessNavigator::class bind AuthNavigator::class
}

val viewModelModule = module {
    viewModel(definition = SignUpViewModelDefinition)
    viewModel(definition = SignUpSuccessViewModelDefinition)
    viewModel(definition = ForbiddenEmailViewModelDefinition)
    viewModel(definition = InternetConnectionErrorViewModelDefinition)
    // Each viewModel definition gives a new instance for each ViewModel owner.
    viewModel { BuildingClarificationViewModel() }
    viewModel { AccessCardViewModel() }
    viewModel { AccessCardDialogViewModel() }
    viewModel { ParkingViewModel() }
    viewModel { AccessViewModel() }
    viewModel { BuildingInfoViewModel() }
    viewModel { AboutViewModel() }
    viewModel { GuideListViewModel() }
    // Needs the fragment arguments as a parameter; a missing guide id reads as 0 from getLong.
    viewModel { (arguments: Bundle) -> GuideDetailViewModel(arguments.getLong(GuideDetailFragment.EXTRA_GUIDE_ID)) }
    viewModel { AboutAppViewModel() }
    viewModel { MenuViewModel() }
    // Resolved by DashboardFragment with parametersOf(dashboardType).
    viewModel { (dashboardType: DashboardType) -> DashboardViewModel(dashboardType) }
}

val listOfModules = listOf(
    sharedPreferencesModule,
    networkModule,
    analyticsModule,
    repositoryModule,
    navigationModule,
    viewModelModule
)
