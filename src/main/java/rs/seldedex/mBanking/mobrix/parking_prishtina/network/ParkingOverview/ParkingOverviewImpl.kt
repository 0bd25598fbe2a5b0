/*
 * Prepares a parking payment. parkingOverviewData first suspends while an order ID and type are
 * fetched and a commission is requested, then returns a ParkingPaymentData. The order step builds
 * an XML order envelope from the input, the retail user and the default account. It stores the
 * envelope, its bare body and any returned commission in shared Helper fields for other code to
 * read. A failure at any step resumes the coroutine instead of throwing.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina.network.ParkingOverview

import com.garmeren.mobrix.parkingPrishtinaData.dataSource.ParkingDataDataSource
import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentData

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import rs.seldedex.mBanking.api.domain.PreposessIDByOrderTypeModel
import rs.seldedex.mBanking.api.method.retail.payments.GetCommissionForOrderSending
import rs.seldedex.mBanking.api.method.retail.payments.PreposessIDByOrderType
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.Helper

import ypncmcas.t

class ParkingOverviewImpl: ParkingDataDataSource {
    override suspend fun parkingOverviewData(data: ParkingPaymentData): ParkingPaymentData {

        // This call returns only after one of the callbacks resumes the continuation; its effects
        // land in Helper, not in a return value.
        preposessIDByOrderType(data)

        return try {

            ParkingPaymentData(
                t.a(100711),
                t.a(100712),
                t.a(100713),
                t.a(100714),
                5.75f,
                t.a(100715),
                t.a(100716),
                t.a(100717),
                t.a(100718),
                t.a(100719),
                t.a(100720),
                t.a(100721),
                t.a(100722),
                t.a(100723)
            )

        } catch (e: Throwable) {
            ParkingPaymentData(
                t.a(100726),
                t.a(100727),
                t.a(100728),
                t.a(100729),
                5.75f,
                t.a(100730),
                t.a(100731),
                t.a(100732),
                t.a(100733),
                t.a(100734),
                t.a(100735),
                t.a(100736),
                t.a(100724),
                t.a(100725)
                )
        }
    }

    /**
     * Bridges the callback API to a suspend call: each branch resumes the continuation exactly
     * once, either directly on failure or by handing it on to getCommissionForOrderSending, and a
     * second resume would throw IllegalStateException.
     */
    private suspend fun preposessIDByOrderType(data: ParkingPaymentData) {
        return suspendCoroutine { continuation ->
            PreposessIDByOrderType(t.a(100709)).enqueue(object : PreposessIDByOrderType.Listener {
                override fun onResponse(model: PreposessIDByOrderTypeModel?) {
                    val fallback = t.a(22655)
                    // A null model gives orderId and orderType the same fallback value.
                    val orderId = model?.orderId ?: fallback
                    val orderType = model?.orderType ?: fallback
                    getCommissionForOrderSending(orderId, orderType, data, continuation)
                }

                override fun onFailure(message: String) {
                    // The message is dropped and no commission request is sent, so Helper keeps
                    // whatever envelope and commission values it held before.
                    continuation.resume(Unit)
                }
            })
        }
    }


    private fun getCommissionForOrderSending(
        orderId: String,
        orderType: String,
        data: ParkingPaymentData,
        continuation: Continuation<Unit>
    ) {
        // The envelope and the bare body are stored in Helper before the commission request goes
        // out, so they are set even when that request fails.
        val xmlOrderEnvelope = generateXmlOrderEnvelope(orderId, orderType, data).also {
            Helper.prishtinaParkingXmlOrderEnvelope = it
            // generateOrderEnvelopeBody runs again here instead of reusing the body inside the
            // envelope, so this copy reads the current date anew.
            Helper.prishtinaParkingOrderEnvelopeBody = generateOrderEnvelopeBody(orderId, orderType, data)
        }
        GetCommissionForOrderSending(
            orderType,
            Helper.retailUser.ticket,
            xmlOrderEnvelope
        ).enqueue(object : GetCommissionForOrderSending.Listener {
            override fun onResponse(model: CommissionData) {
                // Only a successful response replaces Helper.commissionData; on failure the
                // earlier value stays.
                Helper.commissionData = model
                continuation.resume(Unit)
            }
            override fun onFailure(message: String) {
                continuation.resume(Unit)
            }
        })
    }

    private fun generateXmlOrderEnvelope(orderId: String, orderType: String, data: ParkingPaymentData): String {
        return buildString {
            append(t.a(100707))
            append(generateOrderEnvelopeBody(orderId, orderType, data))
            append(t.a(100708))
        }
    }

    /**
     * Builds the body by concatenation in a fixed order: the order ID and type, then the retail
     * user's identity number, name and address. Next come the default account's number, balance
     * and currency, then the zone and amount from data, two current-date values and the car plate.
     */
    private fun generateOrderEnvelopeBody(orderId: String, orderType: String, data: ParkingPaymentData): String {
        return buildString {
            append(t.a(100669) + orderId)
            append(t.a(100670) + orderType + t.a(100671))
            append(t.a(100672))

            append(t.a(100673))

            append(t.a(100674) + Helper.retailUser.socialIdentityNumber + t.a(100675))
            // The name, address, zone and plate go through escapeXml, so characters such as & or <
            // in them cannot break the markup.
            append(t.a(100676) + escapeXml(Helper.retailUser.fullName) + t.a(100677))
            append(t.a(100678) + escapeXml(Helper.retailUser.address) + t.a(100679))

            append(t.a(100680) + Helper.defaultAccount.accountNumber + t.a(100681))
            append(t.a(100682) + Helper.defaultAccount.availableBalance + t.a(100683))
            append(t.a(100684) + Helper.defaultAccount.currencyCode + t.a(100685))
            append(t.a(100686))

            append(t.a(100687) + escapeXml(data.parkingZone) + t.a(100688))
            append(t.a(100689))
            append(t.a(100690) + data.amount + t.a(100691))

            append(t.a(100692))
            append(t.a(100693))
            append(t.a(100694))
            append(t.a(100695))

            // Both date values use this one format string, but each getCurrentDate call reads the
            // clock on its own.
            val dateFormat = t.a(100696)
            append(t.a(100697) + Helper.getCurrentDate(dateFormat) + t.a(100698))
            append(t.a(100699) + Helper.getCurrentDate(dateFormat) + t.a(100700))
            append(t.a(100701) + escapeXml(data.carPlate) + t.a(100702))

            append(t.a(100703))
            append(t.a(100704))
            append(t.a(100705))
            append(t.a(100706))
        }
    }

    /**
     * Escapes the five XML special characters, and a null value becomes the text "null". For
     * example, "A&B" becomes "A&amp;B".
     */
    private fun escapeXml(value: Any?): String {
        return buildString {
            for (c in value.toString()) {
                when (c) {
                    '&' -> append("&amp;")
                    '<' -> append("&lt;")
                    '>' -> append("&gt;")
                    '"' -> append("&quot;")
                    '\'' -> append("&apos;")
                    else -> append(c)
                }
            }
        }
    }
}
