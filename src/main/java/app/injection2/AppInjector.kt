/*
 * Lists members-injection methods and one child-graph factory that AppComponent inherits, so
 * Dagger serves them through the application graph; each event type here gets its @Inject members
 * only when passed to its matching inject overload.
 */
package app.injection2

import app.detailpage.di.DetailPageSubcomponent
import app.detailpage.di.DetailPageSubcomponentBuilder
import app.vehicle.filter.IntermediateVehiclesEvent
import app.vehicle.filter.OffVehiclesEvent
import app.vehicle.filter.RunningVehiclesEvent
import com.ixlevio.detailpages.DetailPageActivity
import com.ixlevio.landing.landingdashboard.LandingActivity

interface AppInjector {

    fun injectLandingActivity(landingActivity: LandingActivity)
    fun create(builder: DetailPageSubcomponentBuilder) : DetailPageSubcomponent
    fun injectDetailPageActivity(detailPageActivity: DetailPageActivity)
    fun inject(runningVehiclesEvent: RunningVehiclesEvent)
    fun inject(event: OffVehiclesEvent)
    fun inject(event: IntermediateVehiclesEvent)
}
