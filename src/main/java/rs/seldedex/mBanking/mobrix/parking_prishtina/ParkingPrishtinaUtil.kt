/*
 * Wires together, for four parking features, a chain of three objects: a network data source, a
 * repository that wraps it, and a use case that wraps the repository. Each factory builds its
 * chain innermost first, because every layer takes the one below it as a constructor argument, and
 * hands back only the outer use case. Nothing is cached or shared, so each call yields a fresh,
 * independent chain.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina

import rs.seldedex.mBanking.mobrix.parking_prishtina.network.FetchActiveParkings.FetchActiveParkingsImpl
import rs.seldedex.mBanking.mobrix.parking_prishtina.network.FetchActiveParkings.FetchActiveParkingsRepoImpl
import rs.seldedex.mBanking.mobrix.parking_prishtina.network.FetchActiveParkings.FetchActiveParkingsUseCaseImpl
import rs.seldedex.mBanking.mobrix.parking_prishtina.network.FetchZones.FetchParkingZonesImpl
import rs.seldedex.mBanking.mobrix.parking_prishtina.network.FetchZones.FetchParkingZonesRepoImpl
import rs.seldedex.mBanking.mobrix.parking_prishtina.network.FetchZones.FetchParkingZonesUseCaseImpl
import rs.seldedex.mBanking.mobrix.parking_prishtina.network.ParkingOverview.ParkingOverviewImpl
import rs.seldedex.mBanking.mobrix.parking_prishtina.network.ParkingOverview.ParkingOverviewRepoImpl
import rs.seldedex.mBanking.mobrix.parking_prishtina.network.ParkingOverview.ParkingOverviewUseCaseImpl
import rs.seldedex.mBanking.mobrix.parking_prishtina.network.Template.TemplateImpl
import rs.seldedex.mBanking.mobrix.parking_prishtina.network.Template.TemplateRepoImpl
import rs.seldedex.mBanking.mobrix.parking_prishtina.network.Template.TemplateUseCaseImpl

/**
 * Holds no state, so callers may invoke any factory in any order and as often as needed.
 */
object ParkingPrishtinaUtil {

    /**
     * Returns the active-parkings chain, whose use case reaches the POST request in
     * FetchActiveParkingsImpl through the repository.
     */
    fun createUseCase(): FetchActiveParkingsUseCaseImpl {
        val fetchActiveParkingsImpl = FetchActiveParkingsImpl()
        val fetchActiveParkingsRepoImpl = FetchActiveParkingsRepoImpl(fetchActiveParkingsImpl)
        return  FetchActiveParkingsUseCaseImpl(fetchActiveParkingsRepoImpl)
    }

    fun createZoneUseCase(): FetchParkingZonesUseCaseImpl {
        val fetchParkingZonesImpl = FetchParkingZonesImpl()
        val fetchParkingZonesRepoImpl = FetchParkingZonesRepoImpl(fetchParkingZonesImpl)
        return FetchParkingZonesUseCaseImpl(fetchParkingZonesRepoImpl)
    }

    /**
     * Returns the ParkingOverview chain; the method name speaks of payment data, but the layers it
     * builds are the overview ones.
     */
    fun createPaymentDataUseCase(): ParkingOverviewUseCaseImpl {
        val fetchParkingOverviewImpl = ParkingOverviewImpl()
        val fetchParkingOverviewRepoImpl = ParkingOverviewRepoImpl(fetchParkingOverviewImpl)
        return ParkingOverviewUseCaseImpl(fetchParkingOverviewRepoImpl)
    }

    fun createTemplateUseCase(): TemplateUseCaseImpl {
        val templateImpl = TemplateImpl()
        val templateRepoImpl = TemplateRepoImpl(templateImpl)
        return TemplateUseCaseImpl(templateRepoImpl)
    }
}
