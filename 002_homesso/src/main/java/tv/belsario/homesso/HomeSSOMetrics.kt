/*
 * Logs the two Home SSO analytics events, sign-in requested and TV sign-in status, each built from
 * the core metrics properties plus the SDK version name. The manager creates a fresh instance for
 * every event, so the metrics backend's init runs on each log call.
 */
package tv.belsario.homesso

import android.content.Context
import tv.belsario.api.analytics.MetricsInfoProvider
import tv.belsario.homesso.model.BelsarioSignInInfo
import tv.belsario.homesso.model.BelsarioSignInState
import tv.belsario.homesso.model.BelsarioTVSignInStatus
import tv.belsario.metrics.IMetrics
import tv.belsario.metrics.MetricsEvent
import tv.belsario.metrics.MetricsProperties
import tv.belsario.metrics.BelsarioMetricsProvider

class HomeSSOMetrics(context: Context) {

    private val metrics: IMetrics = BelsarioMetricsProvider.getBelsarioMetrics()

    init {
        metrics.init(false, context)
    }

    fun logSignInRequested(context: Context, signInInfo: BelsarioSignInInfo) {
        val metricsProperties = MetricsInfoProvider().getCoreMetricsProperties()
        metricsProperties.put(MetricsProperties.Key.REMOTE_HOMESSO_SDK_VERSION, BuildConfig.VERSION_NAME)
        metricsProperties.put(MetricsProperties.Key.IS_REMOTE_SIGNED_IN, signInInfo.isSignedIn)
        metricsProperties.put(MetricsProperties.Key.HOMESSO_SIGN_IN_TYPE, signInInfo.signInType)

        metrics.log(
            MetricsEvent.REMOTE_HOMESSO_SIGNIN_REQUESTED.name,
            metricsProperties.getProperties()
        )
    }

    fun logSignInStatus(
        context: Context,
        belsarioTVSignInStatus: BelsarioTVSignInStatus,
        remoteSignInStatus: HashMap<String, Boolean>
    ) {
        val metricsProperties = MetricsInfoProvider().getCoreMetricsProperties()
        metricsProperties.put(MetricsProperties.Key.REMOTE_HOMESSO_SDK_VERSION, BuildConfig.VERSION_NAME)
        // A type the manager never recorded counts as not signed in; for example, with the map
        // {A=true}, TV type A gives true and type B gives false.
        val isRemoteSignedIn = remoteSignInStatus[belsarioTVSignInStatus.signInType] ?: false
        metricsProperties.put(MetricsProperties.Key.IS_REMOTE_SIGNED_IN, isRemoteSignedIn)
        metricsProperties.put(MetricsProperties.Key.HOMESSO_SIGN_IN_TYPE, belsarioTVSignInStatus.signInType)
        metricsProperties.put(MetricsProperties.Key.SCREEN_SIGN_IN_STATUS, belsarioTVSignInStatus.belsarioSignInState.value)
        // True only for SIGN_IN_COMPLETED; every other state logs false here, while its raw value
        // is kept under SCREEN_SIGN_IN_STATUS.
        metricsProperties.put(MetricsProperties.Key.IS_SCREEN_SIGNED_IN, belsarioTVSignInStatus.belsarioSignInState == BelsarioSignInState.SIGN_IN_COMPLETED)

        metrics.log(
            MetricsEvent.REMOTE_HOMESSO_SIGNIN_STATUS.name,
            metricsProperties.getProperties()
        )
    }
}
