/*
 * Handles user actions on digital-commerce banners. URL actions either start another app through
 * an Intent or navigate inside the app through PageController. Dismiss and tap only show a short
 * toast built from the place label and the banner's code. The place string separates the primary
 * and secondary callbacks that each widget creates.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.garmeren.mobrix.digitalCommerceData.domain.BannerId
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.BannerActionsCallback

import rs.seldedex.mBanking.controllers.PageController

import ypncmcas.t

class DemoBannerActionsCallback(
    private val activity: Activity,
    private val context: Context,
    private val place: String
) : BannerActionsCallback {
    companion object {
        init {
            t.a(DemoBannerActionsCallback::class.java, 1871)
        }
    }

    override fun onUrl(id: BannerId, url: String) {
        // URLs with this prefix are parsed into an Intent and handed to the system. Any other
        // value is passed unchanged to PageController as an in-app page target.
        if (url.startsWith(t.a(45739))) {
            val intent = Intent(t.a(45740), Uri.parse(url))
            context.startActivity(intent)
        } else {
            PageController.getInstance().goToPage(activity, url)
        }
    }

    override fun onDismiss(id: BannerId) {
        // The toast text is the place label, a fixed separator and the banner code, so the toast
        // shows which callback fired and for which banner.
        Toast.makeText(context, place + t.a(45734) + id.code, Toast.LENGTH_SHORT).show()
    }

    override fun onTap(id: BannerId) {
        Toast.makeText(context, place + t.a(45736) + id.code, Toast.LENGTH_SHORT).show()
    }
}
