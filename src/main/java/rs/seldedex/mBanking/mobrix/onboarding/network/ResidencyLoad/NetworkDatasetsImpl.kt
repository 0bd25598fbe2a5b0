/*
 * Fetches three onboarding datasets (general items, cities and languages) from a remote service
 * for the DataSetsDataSource contract. All three methods follow the same path. Each builds a JSON
 * body around a params object, posts it to Constants.WEB_SERVICE_PATH plus a looked-up suffix, and
 * decodes the reply with a Gson TypeToken into a wrapper model whose items list is returned. No
 * state is kept between calls, because every request builds its own client through
 * createNetworkClient, so the methods can be called in any order.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyLoad

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.NetworkClientImpl
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.client.NetworkErrorMapperImpl
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.client.TimeoutCustomizationInterceptor
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import com.garmeren.mobrix.network.request.NetworkTimeout
import com.garmeren.mobrix.onboardingData.dataSource.DataSetsDataSource
import com.garmeren.mobrix.onboardingData.domain.DatasetItem
import com.garmeren.mobrix.onboardingData.domain.DatasetItemCity
import com.garmeren.mobrix.onboardingData.domain.DatasetItemLanguages
import com.garmeren.mobrix.onboardingData.domain.DatasetType

import okhttp3.Interceptor

import org.json.JSONObject

import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyLoad.model.DatasetItemCityModified
import rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyLoad.model.DatasetItemLanguagesModified
import rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyLoad.model.DatasetItemModified
import rs.seldedex.mBanking.util.Constants

import StringLookup.StringLookup

/**
 * Body keys and values, endpoint suffixes and the host URL all come from StringLookup.lookup with
 * fixed numeric ids, and each method uses its own block of ids.
 */
class NetworkDatasetsImpl: DataSetsDataSource {
    override suspend fun datasetData(type: DatasetType): List<DatasetItem> = try {
        // The same looked-up value is stored under two different param keys below, so it is
        // fetched once into a local.
        val SdkCl = StringLookup.lookup(0x17014)
        // The result has two levels: an outer object with a single entry whose value is the params
        // object. It is serialized to a string before being handed to NetworkRequest.
        val body = JSONObject().apply {
            val params = JSONObject().apply {
                put(StringLookup.lookup(0x17016), StringLookup.lookup(0x17017))
                put(StringLookup.lookup(0x17018), SdkCl)
                put(StringLookup.lookup(0x17019), SdkCl)
            }
            put(StringLookup.lookup(0x1701A), params)
        }.toString()

        val networkRequest = NetworkRequest(
            endpoint = Constants.WEB_SERVICE_PATH+StringLookup.lookup(0x1701B),
            method = HttpMethod.POST,
            body = body,
            timeout = NetworkTimeout(60000, 60000, 60000)
        )

        // The safe call and the elvis operator cover both a null response and a null items list,
        // and either case gives an empty list rather than null.
        createNetworkClient().executeRequest(
            networkRequest,
            object : TypeToken<DatasetItemModified>() {}
        )?.items ?: listOf()
    } catch (e: Throwable) {
        // Any Throwable from a lookup, JSON building, the network call or decoding ends up here.
        // Callers then get an empty list, the same result as a dataset with no items.
        listOf()
    }


    /**
     * Takes the same steps as datasetData, differing only in the lookup ids and in decoding to
     * DatasetItemCityModified.
     */
    override suspend fun datasetDataCity(type: DatasetType): List<DatasetItemCity> = try {
        val SdkCl = StringLookup.lookup(0x1701C)
        val body = JSONObject().apply {
            val params = JSONObject().apply {
                put(StringLookup.lookup(0x1701E), StringLookup.lookup(0x1701F))
                put(StringLookup.lookup(0x17020), SdkCl)
                put(StringLookup.lookup(0x17021), SdkCl)
            }
            put(StringLookup.lookup(0x17022), params)
        }.toString()

        val networkRequest = NetworkRequest(
            endpoint = Constants.WEB_SERVICE_PATH+StringLookup.lookup(0x17023),
            method = HttpMethod.POST,
            body = body,
            timeout = NetworkTimeout(60000, 60000, 60000)
        )

        createNetworkClient().executeRequest(
            networkRequest,
            object : TypeToken<DatasetItemCityModified>() {}
        )?.items ?: listOf()
    } catch (e: Throwable) {
        listOf()
    }

    /**
     * Takes the same steps again with its own ids, decoding to DatasetItemLanguagesModified.
     */
    override suspend fun datasetLanguages(type: DatasetType): List<DatasetItemLanguages> = try {
        val SdkCl = StringLookup.lookup(0x17024)
        val body = JSONObject().apply {
            val params = JSONObject().apply {
                put(StringLookup.lookup(0x17026), StringLookup.lookup(0x17027))
                put(StringLookup.lookup(0x17028), SdkCl)
                put(StringLookup.lookup(0x17029), SdkCl)
            }
            put(StringLookup.lookup(0x1702A), params)
        }.toString()

        val networkRequest = NetworkRequest(
            endpoint = Constants.WEB_SERVICE_PATH+StringLookup.lookup(0x1702B),
            method = HttpMethod.POST,
            body = body,
            timeout = NetworkTimeout(60000, 60000, 60000)
        )

        createNetworkClient().executeRequest(
            networkRequest,
            object : TypeToken<DatasetItemLanguagesModified>() {}
        )?.items ?: listOf()
    } catch (e: Throwable) {
        listOf()
    }

    /**
     * Builds a fresh client for each request: the config, OkHttp provider, Gson instance and
     * executor are created anew on every call and are not shared between the three dataset
     * methods.
     */
    private fun createNetworkClient(): NetworkClient {
        val networkConfig = NetworkConfig(
            logLevel = LogLevel.NONE,
            hostUrl = StringLookup.lookup(0x17013),
        )
        // The interceptors are passed in list order, with HolosNetworkInterceptor first and
        // TimeoutCustomizationInterceptor second.
        val okHttpProvider = OkHttpProvider(
            networkConfig = networkConfig,
            interceptors = listOf<Interceptor>(HolosNetworkInterceptor(),
                TimeoutCustomizationInterceptor())
        )
        val gson = Gson()
        return NetworkClientImpl(
            executor = MobrixRetrofitExecutor(okHttpProvider, networkConfig),
            networkErrorMapper = NetworkErrorMapperImpl(),
            gson = gson
        )
    }
}
